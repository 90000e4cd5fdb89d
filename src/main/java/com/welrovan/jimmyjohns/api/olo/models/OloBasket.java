/*
 * Maps a basket received from the ordering service into the app's Order through toOrder, which is
 * the only public conversion. toOrder builds a Ledger from the amount fields and derives the order
 * type from the delivery mode string. It resolves the scheduled and earliest times with the
 * pattern yyyyMMdd HH:mm and converts products through OloBasketProduct. It keeps only custom
 * fields whose scope covers the derived order type, and attaches at most one applied reward plus
 * the coupon if present. Most getters substitute empty strings, zeros, false or empty lists for
 * absent values.
 */
package com.welrovan.jimmyjohns.api.olo.models;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;
import com.welrovan.jimmyjohns.api.internal.order.AppliedPromoCodeInfo;
import com.welrovan.jimmyjohns.api.internal.order.CustomEntryField;
import com.welrovan.jimmyjohns.api.internal.order.Fee;
import com.welrovan.jimmyjohns.api.internal.order.Ledger;
import com.welrovan.jimmyjohns.api.internal.order.Order;
import com.welrovan.jimmyjohns.api.internal.order.OrderItem;
import com.welrovan.jimmyjohns.api.internal.order.OrderType;
import com.welrovan.jimmyjohns.api.internal.order.ScheduledTime;
import com.welrovan.jimmyjohns.api.internal.rewards.AppliedRewardInfo;
import com.welrovan.jimmyjohns.api.internal.store.Store;

import java.util.ArrayList;
import java.util.List;

import util.StringUtils;

import org.threeten.bp.LocalDateTime;
import org.threeten.bp.ZoneOffset;
import org.threeten.bp.ZonedDateTime;

import org.threeten.bp.format.DateTimeFormatter;

public class OloBasket {
  /**
   * Primitive, so a basket without this value reads as false; it is passed to the order as
   * showTip.
   */
  private boolean allowstip;

  private Double customerhandoffcharge;
  private String earliestreadytime;
  private String timemode;
  private Double subtotal;
  private Long vendorid;
  private String deliverymode;
  private Double salestax;
  private Boolean vendoronline;
  /**
   * Read from the JSON key coupon and left null when the basket has none, in which case toOrder
   * attaches no promo code info.
   */
  @SerializedName("coupon") @Nullable private OloCoupon appliedOloCoupon;
  private Double tip;
  private String timewanted;
  private List<OloFee> fees;
  private List<OloAppliedReward> appliedrewards;
  private List<OloBasketCustomField> customfields;
  private List<OloBasketProduct> products;
  private String contactnumber;
  private List<OloTaxResult> taxes;
  private String id;
  private String trackingeventsubscriptionid;
  private OloDeliveryAddress deliveryaddress;
  private Double total;
  /**
   * Primitive, unlike the other amounts, so a basket without a discount reads as 0.0 through the
   * Java default.
   */
  private double discount;

  /**
   * A field scoped DeliveryOrdersOnly is dropped from a pickup basket, and a field with an
   * unrecognised scope has no supported types, so it is always dropped. A null field list yields
   * an empty result.
   */
  private List<CustomEntryField> getCustomEntryFields() {
    List<CustomEntryField> customEntryFields = new ArrayList<>();
    for (OloBasketCustomField cf : customfields != null ? customfields : new ArrayList<OloBasketCustomField>()) {
      if (cf.supportedOrderTypes().contains(getOrderType())) {
        customEntryFields.add(cf.toCustomEntryField());
      }
    }
    return customEntryFields;
  }

  private LocalDateTime getEarliestTime() {
    // Expects earliestreadytime as yyyyMMdd HH:mm and returns it without a zone. An absent value
    // becomes an empty string, which this parse rejects with DateTimeParseException, so the basket
    // must carry it.
    return LocalDateTime.parse(getEarliestreadytime(), DateTimeFormatter.ofPattern("yyyyMMdd HH:mm"));
  }

  private OrderType getOrderType() {
    // Matching is exact and case-sensitive, so an empty, unknown or differently cased mode such as
    // Delivery falls to the default and becomes PICKUP.
    switch (getDeliverymode()) {
      case "pickup":
        return OrderType.PICKUP;
      case "delivery":
        return OrderType.DELIVERY;
      case "curbside":
        return OrderType.CURBSIDE;
      case "drivethru":
        return OrderType.DRIVE_THRU;
      default:
        return OrderType.PICKUP;
    }
  }

  private ScheduledTime getScheduledTime(@NonNull Store store) {
    // ASAP in any letter case, or an empty wanted time, yields an unscheduled ScheduledTime with
    // no date. Otherwise timewanted is parsed with the same pattern as the earliest time.
    if (getTimemode().equalsIgnoreCase("asap") || "".equals(getTimewanted())) {
      return new ScheduledTime(null, true);
    } else {
      final LocalDateTime scheduledDateTime = LocalDateTime
          .parse(getTimewanted(), DateTimeFormatter.ofPattern("yyyyMMdd HH:mm"));
      // The store's time zone is applied as a fixed whole-hour offset from UTC, which pins the
      // parsed wall-clock time to that offset.
      return new ScheduledTime(
          ZonedDateTime.of(scheduledDateTime, ZoneOffset.ofHours(store.getTimeZone())), false);
    }
  }

  @Nullable
  public OloCoupon getAppliedOloCoupon() {
    return appliedOloCoupon;
  }

  @NonNull
  public String getContactnumber() {
    return StringUtils.orEmpty(contactnumber);
  }

  @NonNull
  public double getCustomerhandoffcharge() {
    if (customerhandoffcharge != null) {
      return customerhandoffcharge;
    }
    return 0;
  }

  @Nullable
  public OloDeliveryAddress getDeliveryaddress() {
    return deliveryaddress;
  }

  @NonNull
  public String getDeliverymode() {
    return StringUtils.orEmpty(deliverymode);
  }

  public double getDiscount() {
    return discount;
  }

  @NonNull
  public String getEarliestreadytime() {
    return StringUtils.orEmpty(earliestreadytime);
  }

  public List<Fee> getFees() {
    List<Fee> feeList = new ArrayList<>();
    // Only positive amounts become Fee entries, so zero and negative fees stay out of the ledger;
    // a null list gives an empty one.
    for (OloFee fee : fees != null ? fees : new ArrayList<OloFee>()) {
      if (fee.getAmount() > 0) {
        feeList.add(new Fee(fee.getAmount(), fee.getDescription()));
      }
    }
    return feeList;
  }

  @NonNull
  public String getId() {
    return StringUtils.orEmpty(id);
  }

  @NonNull
  public List<OloBasketProduct> getProducts() {
    if (products == null) {
      products = new ArrayList<>();
    }
    return products;
  }

  @NonNull
  public Double getSalestax() {
    return salestax != null ? salestax : 0.0;
  }

  @NonNull
  public Double getSubtotal() {
    return subtotal != null ? subtotal : 0.0;
  }

  public List<OloTaxResult> getTaxes() {
    return taxes;
  }

  @NonNull
  public String getTimemode() {
    return StringUtils.orEmpty(timemode);
  }

  @NonNull
  public String getTimewanted() {
    return StringUtils.orEmpty(timewanted);
  }

  @NonNull
  public Double getTip() {
    return tip != null ? tip : 0.0;
  }

  @NonNull
  public Double getTotal() {
    return total != null ? total : 0.0;
  }

  @NonNull
  public String getTrackingEventSubscriptionId() {
    return StringUtils.orEmpty(trackingeventsubscriptionid);
  }

  @NonNull
  public Long getVendorid() {
    return vendorid != null ? vendorid : 0L;
  }

  @NonNull
  public Boolean isVendoronline() {
    return vendoronline != null ? vendoronline : Boolean.FALSE;
  }

  @NonNull
  public Order toOrder(@NonNull Store store) {
    // Amounts come through the null-safe getters, so a missing handoff charge, subtotal, tax, tip
    // or total enters as 0. Tax is taken from salestax, and the per-rate taxes list is not read
    // here.
    Ledger ledger = new Ledger.Builder()
        .deliveryCharge(getCustomerhandoffcharge())
        .discount(getDiscount())
        .subtotal(getSubtotal())
        .fees(getFees())
        .tax(getSalestax())
        .tip(getTip())
        .total(getTotal())
        .build();
    Order.Builder orderBuilder = new Order.Builder()
        .id(getId())
        .scheduledTime(getScheduledTime(store))
        .store(store)
        .showTip(allowstip)
        .ledger(ledger)
        .orderType(getOrderType())
        .customEntryFields(getCustomEntryFields());
    // The address is converted only when the basket has one; otherwise the builder's delivery
    // address is left unset.
    if (getDeliveryaddress() != null) {
      orderBuilder.deliveryAddress(getDeliveryaddress().getInternalDeliveryAddress());
    }

    List<OrderItem> orderItems = new ArrayList<>();
    for (OloBasketProduct oloBasketProduct : getProducts()) {
      orderItems.add(oloBasketProduct.toOrderItem());
    }
    orderBuilder.orderItems(orderItems);
    // getEarliestTime throws on an absent or malformed earliestreadytime, which aborts the whole
    // conversion before any order is built.
    orderBuilder.earliestTime(getEarliestTime());

    // Only the first reward that has a reference and is flagged applied is used, and the break
    // ignores any later ones. When none qualifies, null is passed to the builder.
    AppliedRewardInfo appliedRewardInfo = null;
    for (OloAppliedReward r : appliedrewards != null ? appliedrewards : new ArrayList<OloAppliedReward>()) {
      if(r.isValid() && r.isApplied()) {
        long rewardId = r.getRewardId();
        String reward = r.getReference();
        appliedRewardInfo = new AppliedRewardInfo(reward, rewardId);
        break;
      }
    }
    orderBuilder.appliedRewardInfo(appliedRewardInfo);

    // The coupon's code and description become the promo code info; without a coupon the builder's
    // value is left unset.
    OloCoupon appliedOloCoupon = getAppliedOloCoupon();
    if (appliedOloCoupon != null) {
      orderBuilder.appliedPromoCodeInfo(new AppliedPromoCodeInfo(appliedOloCoupon.getCouponcode(),
          appliedOloCoupon.getDescription()));
    }

    return orderBuilder.build();
  }

}
