/*
 * Carries the reply to an order submission: status and timing, money totals, taxes, discounts,
 * products, custom fields, delivery details and vendor data. It has no constructor or setters.
 * Every getter except getTrackingeventsubscriptionid turns a missing value into a default, so
 * callers can read it without null checks: an empty string for text, 0 for numbers, false for
 * flags, an empty list for lists, and an address built from two nulls for the delivery address.
 */
package com.welrovan.jimmyjohns.api.olo.models.response;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welrovan.jimmyjohns.api.olo.models.OloCustomField;
import com.welrovan.jimmyjohns.api.olo.models.OloDeliveryAddress;
import com.welrovan.jimmyjohns.api.olo.models.OloDiscount;
import com.welrovan.jimmyjohns.api.olo.models.OloOrderStatusProduct;
import com.welrovan.jimmyjohns.api.olo.models.OloTaxResult;

import java.util.ArrayList;
import java.util.List;

import util.StringUtils;

public class OrderSubmitResponse {
    private String arrivalstatus;
    private String billingaccountid;
    private List<String> billingaccountids;
    private Double customerhandoffcharge;
    private List<OloCustomField> customfields;
    private OloDeliveryAddress deliveryaddress;
    private String deliverymode;
    private Double discount;
    private List<OloDiscount> discounts;
    private Boolean hasolopass;
    private String id;
    private Boolean iseditable;
    private String oloid;
    private String orderref;
    private String posreferenceresponse;
    private List<OloOrderStatusProduct> products;
    private String readytime;
    private Double salestax;
    private String status;
    private Double subtotal;
    private List<OloTaxResult> taxes;
    private Double total;
    private String trackingeventsubscriptionid;
    private String vendorextref;
    private Long vendorid;
    private String vendorname;
    private String mode;
    private String timemode;
    private String timeplaced;

    @NonNull
    public String getArrivalstatus() {
        return StringUtils.nullToEmpty(arrivalstatus);
    }

    @NonNull
    public String getBillingaccountid() {
        return StringUtils.nullToEmpty(billingaccountid);
    }

    @NonNull
    public List<String> getBillingaccountids() {
        // The new empty list is stored back into the field, as in the other list getters, so later
        // calls return the same instance and anything a caller adds to it stays in this response.
        if (billingaccountids == null) {
            billingaccountids = new ArrayList<>();
        }
        return billingaccountids;
    }

    @NonNull
    public Double getCustomerhandoffcharge() {
        // The int literal 0 is widened to double, so a missing charge reads as 0.0; the other
        // Double getters work the same way.
        return customerhandoffcharge != null ? customerhandoffcharge : 0;
    }

    @NonNull
    public List<OloCustomField> getCustomfields() {
        if (customfields == null) {
            customfields = new ArrayList<>();
        }
        return customfields;
    }

    @NonNull
    public OloDeliveryAddress getDeliveryaddress() {
        // The fallback address is built fresh on each call and not stored, unlike the lists, so
        // two calls give different objects and changes to the fallback are lost.
        return deliveryaddress != null ? deliveryaddress : new OloDeliveryAddress(null, null);
    }

    @NonNull
    public String getDeliverymode() {
        return StringUtils.nullToEmpty(deliverymode);
    }

    @NonNull
    public Double getDiscount() {
        return discount != null ? discount : 0;
    }

    @NonNull
    public List<OloDiscount> getDiscounts() {
        if (discounts == null) {
            discounts = new ArrayList<>();
        }
        return discounts;
    }

    @NonNull
    public Boolean hasolopass() {
        // A missing flag reads as false, so an absent value can't be told apart from an explicit
        // false; iseditable behaves the same.
        return hasolopass == null ? false : hasolopass;
    }

    @NonNull
    public String getId() {
        return StringUtils.nullToEmpty(id);
    }

    @NonNull
    public Boolean iseditable() {
        return iseditable == null ? false : iseditable;
    }

    @NonNull
    public String getOloid() {
        return StringUtils.nullToEmpty(oloid);
    }

    @NonNull
    public String getOrderref() {
        return StringUtils.nullToEmpty(orderref);
    }

    @NonNull
    public String getPosreferenceresponse() {
        return StringUtils.nullToEmpty(posreferenceresponse);
    }

    @NonNull
    public List<OloOrderStatusProduct> getProducts() {
        if (products == null) {
            products = new ArrayList<>();
        }
        return products;
    }

    @NonNull
    public String getReadytime() {
        return StringUtils.nullToEmpty(readytime);
    }

    @NonNull
    public Double getSalestax() {
        return salestax != null ? salestax : 0;
    }

    @NonNull
    public String getStatus() {
        return StringUtils.nullToEmpty(status);
    }

    @NonNull
    public Double getSubtotal() {
        return subtotal != null ? subtotal : 0;
    }

    @NonNull
    public List<OloTaxResult> getTaxes() {
        if (taxes == null) {
            taxes = new ArrayList<>();
        }
        return taxes;
    }

    @NonNull
    public Double getTotal() {
        // The total is returned as received; nothing here recomputes it from subtotal, tax or
        // discount.
        return total != null ? total : 0;
    }

    @Nullable
    public String getTrackingeventsubscriptionid() {
        // The only getter with no default, so callers must handle null when no tracking
        // subscription id came back.
        return trackingeventsubscriptionid;
    }

    @NonNull
    public String getVendorextref() {
        return StringUtils.nullToEmpty(vendorextref);
    }

    @NonNull
    public Long getVendorid() {
        // Here 0 is widened to long, so a missing vendor id reads as 0L, the same as a real zero.
        return vendorid != null ? vendorid : 0;
    }

    @NonNull
    public String getVendorname() {
        return StringUtils.nullToEmpty(vendorname);
    }

    @NonNull
    public String getMode() {
        return StringUtils.nullToEmpty(mode);
    }

    @NonNull
    public String getTimemode() {
        return StringUtils.nullToEmpty(timemode);
    }

    @NonNull
    public String getTimeplaced() {
        return StringUtils.nullToEmpty(timeplaced);
    }
}
