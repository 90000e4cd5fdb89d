/*
 * Converts a past-order response into the internal RecentOrder. toRecentOrder gathers derived
 * pieces: a status mapped from exact strings, a placed date parsed from timeplaced, a ready time
 * set at the store's hour offset, a ledger with positive fees only, and items from both available
 * and unavailable products. It also takes an order type from deliverymode, custom fields filtered
 * by that type, and an arrival status. The products and unavailableproducts getters write an empty
 * list back into their field the first time they find null.
 */
package com.welrovan.jimmyjohns.api.olo.models;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welrovan.jimmyjohns.api.internal.customer.DeliveryAddress;
import com.welrovan.jimmyjohns.api.internal.order.CustomEntryField;
import com.welrovan.jimmyjohns.api.internal.order.CustomerArrivalStatus;
import com.welrovan.jimmyjohns.api.internal.order.Fee;
import com.welrovan.jimmyjohns.api.internal.order.Ledger;
import com.welrovan.jimmyjohns.api.internal.order.OrderItem;
import com.welrovan.jimmyjohns.api.internal.order.OrderType;
import com.welrovan.jimmyjohns.api.internal.order.RecentOrder;
import com.welrovan.jimmyjohns.api.internal.order.RecentOrderStatus;
import com.welrovan.jimmyjohns.api.internal.order.ScheduledTime;
import com.welrovan.jimmyjohns.api.internal.store.Store;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

import org.threeten.bp.LocalDate;
import org.threeten.bp.LocalDateTime;
import org.threeten.bp.ZoneOffset;
import org.threeten.bp.ZonedDateTime;

import org.threeten.bp.format.DateTimeFormatter;

/**
 * Response model for a past order, turned into the internal RecentOrder by toRecentOrder. Missing
 * numbers read as 0.0 or 0, and string getters pass through defaultString.
 */
public class OloRecentOrder {
    /**
     * getRecentOrderStatus matches these status strings exactly, case included.
     */
    private static final String STATUS_VALUE_PENDING_MANUAL_FIRE = "Pending Manual Fire";

    private static final String STATUS_VALUE_IN_PROGRESS = "In Progress";

    private static final String STATUS_VALUE_CANCELED = "Canceled";

    private static final String STATUS_VALUE_TRANSMITTING = "Transmitting";

    private static final String STATUS_VALUE_COMPLETED = "Completed";

    private static final String STATUS_VALUE_SCHEDULED = "Scheduled";

    /**
     * The amount charged for the order handoff
     */
    @Nullable
    private Double customerhandoffcharge;

    /**
     * A DeliveryAddress object containing the delivery address of the order
     */
    @Nullable
    private OloDeliveryAddress deliveryaddress;

    /**
     * Delivery mode for the order, such as "delivery", "curbside", "drivethru" or "pickup"
     */
    @Nullable
    private String deliverymode;

    /**
     * Discount on the order
     */
    @Nullable
    private Double discount;

    /**
     * A list of Fee objects
     */
    @Nullable
    private List<OloFee> fees;

    /**
     * Order id
     */
    @Nullable
    private String id;

    /**
     * Unique order id from OLO
     */
    @Nullable
    private String oloid;

    /**
     * A list of Product objects.
     */
    @Nullable
    private List<OloOrderStatusProduct> products;

    /**
     * Order ready time, formatted as "yyyyMMdd HH:mm"
     */
    @Nullable
    private String readytime;

    /**
     * Sales tax of the order
     */
    @Nullable
    private Double salestax;

    /**
     * Order status.
     */
    @Nullable
    private String status;

    /**
     * Order subtotal.
     */
    @Nullable
    private Double subtotal;

    /**
     * Determines whether the order is scheduled or placed as soon as possible ("asap").
     */
    @Nullable
    private String timemode;

    /**
     * The time that the order was placed. Uses a timezone-less parsable date format string, "yyyyMMdd HH:mm"
     */
    @Nullable
    private String timeplaced;

    /**
     * The total tip amount of the order.
     */
    @Nullable
    private Double tip;

    /**
     * Order total.
     */
    @Nullable
    private Double total;

    /**
     * Order Tracking event subscription id.
     */
    @Nullable
    private String trackingeventsubscriptionid;

    /**
     * A list of Product objects that are unavailable.
     */
    @Nullable
    private List<OloOrderStatusProduct> unavailableproducts;

    /**
     * Vendor id
     */
    @Nullable
    private Long vendorid;

    /**
     * Details of any custom fields associated with this order
     */
    @Nullable
    private List<OloBasketCustomField> customfields;

    /**
     * Customer's arrival status of the order.
     */
    @Nullable
    private String arrivalstatus;

    /**
     * A null arrivalstatus and any text that matches none of the three keys both give
     * NOT_APPLICABLE. The match ignores case and surrounding spaces, so " arrived " gives ARRIVED.
     */
    @NonNull
    private CustomerArrivalStatus getArrivalStatus() {
        if (arrivalstatus == null) return CustomerArrivalStatus.NOT_APPLICABLE;

        if (arrivalStatusFuzzyMatchesOloKey("Order Placed")) {
            return CustomerArrivalStatus.ORDER_PLACED;
        } else if (arrivalStatusFuzzyMatchesOloKey("Arrived")) {
            return CustomerArrivalStatus.ARRIVED;
        } else if (arrivalStatusFuzzyMatchesOloKey("Picked Up")) {
            return CustomerArrivalStatus.PICKED_UP;
        }

        return CustomerArrivalStatus.NOT_APPLICABLE;
    }

    /**
     * Keeps only the custom fields whose supported order types include this order's type.
     * A null customfields list gives an empty list.
     */
    @NonNull
    private List<CustomEntryField> getCustomEntryFields() {
        List<CustomEntryField> customEntryFields = new ArrayList<>();
        if (customfields == null) return customEntryFields;
        // getOrderType() is evaluated for each field, and a field is kept only when its supported
        // types include that result.
        for (OloBasketCustomField basketCustomField : customfields) {
            if (basketCustomField.supportedOrderTypes().contains(getOrderType())) {
                customEntryFields.add(basketCustomField.toCustomEntryField());
            }
        }

        return customEntryFields;
    }

    @Nullable
    private DeliveryAddress getInternalDeliveryAddress() {
        // A missing delivery address stays null instead of becoming an empty address.
        OloDeliveryAddress oloDeliveryAddress = getDeliveryaddress();
        return oloDeliveryAddress == null ? null : oloDeliveryAddress.getInternalDeliveryAddress();
    }

    @NonNull
    private Ledger getLedger() {
        // Each amount comes from a getter that turns null into 0.0. The handoff charge goes in as
        // the delivery charge, and fees arrive already filtered to positive amounts.
        return new Ledger.Builder()
                .deliveryCharge(getCustomerhandoffcharge())
                .subtotal(getSubtotal())
                .fees(getFees())
                .tax(getSalestax())
                .tip(getTip())
                .discount(getDiscount())
                .total(getTotal())
                .build();
    }

    @NonNull
    private LocalDate getPlacedDate() {
        // Expects timeplaced in the form "yyyyMMdd HH:mm" and keeps only the date. An empty or
        // differently shaped value makes parse throw DateTimeParseException, which propagates out
        // of toRecentOrder.
        return LocalDateTime.parse(
                getTimeplaced(),
                DateTimeFormatter.ofPattern("yyyyMMdd HH:mm")
        ).toLocalDate();
    }

    @Nullable
    private RecentOrderStatus getRecentOrderStatus() {
        // getStatus() never returns null, so the switch cannot throw. Unknown text, different case
        // such as "completed", or an empty status all return null.
        switch (getStatus()) {
            case STATUS_VALUE_CANCELED:
                return RecentOrderStatus.CANCELED;
            case STATUS_VALUE_COMPLETED:
                return RecentOrderStatus.COMPLETED;
            case STATUS_VALUE_IN_PROGRESS:
                return RecentOrderStatus.IN_PROGRESS;
            case STATUS_VALUE_PENDING_MANUAL_FIRE:
                return RecentOrderStatus.PENDING_MANUAL_FIRE;
            case STATUS_VALUE_SCHEDULED:
                return RecentOrderStatus.SCHEDULED;
            case STATUS_VALUE_TRANSMITTING:
                return RecentOrderStatus.TRANSMITTING;
            default:
                return null;
        }
    }

    @NonNull
    private ScheduledTime getScheduledTime(@NonNull Store store) {
        // An empty readytime gives a null time. Otherwise the local time is pinned to the store's
        // offset, read as whole hours, so a getTimeZone() of -5 gives -05:00.
        ZonedDateTime scheduledTime = "".equals(getReadytime()) ? null : ZonedDateTime.of(
                LocalDateTime.parse(getReadytime(), DateTimeFormatter.ofPattern("yyyyMMdd HH:mm")),
                ZoneOffset.ofHours(store.getTimeZone())
        );

        // The order counts as asap only when timemode equals "asap" ignoring case. An empty
        // timemode gives false.
        return new ScheduledTime(scheduledTime, getTimemode().equalsIgnoreCase("asap"));
    }

    @NonNull
    public Double getCustomerhandoffcharge() {
        return customerhandoffcharge != null ? customerhandoffcharge : 0.0;
    }

    @Nullable
    public OloDeliveryAddress getDeliveryaddress() {
        return deliveryaddress;
    }

    @NonNull
    public String getDeliverymode() {
        return StringUtils.defaultString(deliverymode);
    }

    @NonNull
    public Double getDiscount() {
        return discount != null ? discount : 0.0;
    }

    /**
     * Drops fees whose amount is zero or negative. A null fees list gives an empty list.
     */
    @NonNull
    public List<Fee> getFees() {
        List<Fee> feeList = new ArrayList<>();
        if (fees == null) return feeList;
        for (OloFee fee : fees) {
            if(fee.getAmount() > 0){
                feeList.add(new Fee(fee.getAmount(), fee.getDescription()));
            }
        }
        return feeList;
    }

    @NonNull
    public String getId() {
        return StringUtils.defaultString(id);
    }

    @NonNull
    public String getOloid() {
        return StringUtils.defaultString(oloid);
    }

    @NonNull
    public List<OrderItem> getOrderItems() {
        // Available products come first, then unavailable ones appended to the same list, each
        // converted by toOrderItem().
        List<OrderItem> orderItems = new ArrayList<>();
        for (OloOrderStatusProduct product : getProducts()) {
            orderItems.add(product.toOrderItem());
        }

        for (OloOrderStatusProduct product : getUnavailableproducts()) {
            orderItems.add(product.toOrderItem());
        }

        return orderItems;
    }

    @Nullable
    public OrderType getOrderType() {
        // Matches only these lowercase values. "pickup", any unknown value and the empty string
        // all give PICKUP.
        switch (getDeliverymode()) {
            case "delivery":
                return OrderType.DELIVERY;
            case "curbside":
                return OrderType.CURBSIDE;
            case "drivethru":
                return OrderType.DRIVE_THRU;
            case "pickup":
            default:
                return OrderType.PICKUP;
        }
    }

    @NonNull
    public List<OloOrderStatusProduct> getProducts() {
        // The new empty list is stored in the field, so later calls return that same list, and
        // anything a caller adds to it stays.
        if (products == null) {
            products = new ArrayList<>();
        }

        return products;
    }

    @NonNull
    public String getReadytime() {
        return StringUtils.defaultString(readytime);
    }

    @NonNull
    public Double getSalestax() {
        return salestax != null ? salestax : 0.0;
    }

    @NonNull
    public String getStatus() {
        return StringUtils.defaultString(status);
    }

    @NonNull
    public Double getSubtotal() {
        return subtotal != null ? subtotal : 0.0;
    }

    @NonNull
    public String getTimemode() {
        return StringUtils.defaultString(timemode);
    }

    @NonNull
    public String getTimeplaced() {
        return StringUtils.defaultString(timeplaced);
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
    public String getTrackingeventsubscriptionid() {
        return StringUtils.defaultString(trackingeventsubscriptionid);
    }

    @NonNull
    public List<OloOrderStatusProduct> getUnavailableproducts() {
        if (unavailableproducts == null) {
            unavailableproducts = new ArrayList<>();
        }

        return unavailableproducts;
    }

    @NonNull
    public Long getVendorid() {
        return vendorid != null ? vendorid : 0L;
    }

    @NonNull
    public RecentOrder toRecentOrder(
            Store store,
            @Nullable String trackingEventSubscriptionId
    ) {
        // The store supplies both the time zone for the scheduled time and the store attached to
        // the result. A tracking id passed by the caller wins over the response's own, which may
        // be empty. showTip is set only when the tip is above zero, and validated is always true.
        return new RecentOrder.Builder()
                .confirmationNumber(getOloid())
                .status(getRecentOrderStatus())
                .placedDate(getPlacedDate())
                .scheduledTime(getScheduledTime(store))
                .id(getId())
                .deliveryAddress(getInternalDeliveryAddress())
                .store(store)
                .orderItems(getOrderItems())
                .showTip(getTip() > 0)
                .ledger(getLedger())
                .orderType(getOrderType())
                .customEntryFields(getCustomEntryFields())
                .customerArrivalStatus(getArrivalStatus())
                .trackingEventSubscriptionId(
                        trackingEventSubscriptionId == null
                                ? getTrackingeventsubscriptionid()
                                : trackingEventSubscriptionId
                )
                .validated(true)
                .build();
    }

    // Compares ignoring surrounding whitespace and case
    private boolean arrivalStatusFuzzyMatchesOloKey(@NonNull String oloKey) {
        // Guard kept so the helper can be called on its own, even though getArrivalStatus already
        // checks for null.
        if (arrivalstatus == null) return false;
        String source = arrivalstatus.trim();
        String key = oloKey.trim();
        return source.equalsIgnoreCase(key);
    }
}
