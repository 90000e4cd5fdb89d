/*
 * Turns app actions such as viewing menu items, adding to cart, adding payment info and purchasing
 * into analytics events sent through the Branch SDK. Each public method picks a standard event
 * type and a set of AnalyticsProperty values. The private track() then maps each property onto a
 * field or custom-data entry of a new BranchEvent and logs it against the given activity.
 * Item-level events look up the item's menu section name from the session's active menu, and send
 * an empty category when no menu is active. setTrackingLevel changes the SDK's attribution level
 * and sends no event.
 */
package app.analytics;

import android.app.Activity;

import app.analytics5.AnalyticsProperty;
import app.analytics5.CheckoutStep;
import app.analytics5.DoubleValueProperty;
import app.analytics5.HandoffMethodProperty;
import app.analytics5.KeyValueProperty;
import app.analytics5.LabelProperty;
import app.analytics5.ModelProperty;
import app.analytics5.PaymentMethodProperty;
import app.analytics5.PaymentTypeProperty;
import app.analytics5.ProductCategoryProperty;
import app.analytics5.ProductIdProperty;
import app.analytics5.ProductNameProperty;
import app.analytics5.SecondDoubleValueProperty;
import app.analytics5.TextProperty;
import app.analytics5.ThirdDoubleValueProperty;

import io.branch.referral.Branch;
import io.branch.referral.Defines.BranchAttributionLevel;
import io.branch.referral.util.BRANCH_STANDARD_EVENT;
import io.branch.referral.util.BranchEvent;
import io.branch.referral.util.CurrencyType;

import app.session.SessionManager;

import com.welrovan.jimmyjohns.api.internal.menu.Menu;
import com.welrovan.jimmyjohns.api.internal.menu.MenuItem;
import com.welrovan.jimmyjohns.api.internal.menu.MenuSection;
import com.welrovan.jimmyjohns.api.internal.order.Order;
import com.welrovan.jimmyjohns.api.internal.order.OrderItem;
import com.welrovan.jimmyjohns.api.internal.payment.GiftCard;
import com.welrovan.jimmyjohns.api.internal.payment.Payment;
import com.welrovan.jimmyjohns.utils.CurrencyFormatter;

import java.util.ArrayList;
import java.util.List;

/**
 * Sends analytics events. Each one is built from AnalyticsProperty values that track() copies onto
 * a BranchEvent.
 */
public class EventTracker {
    /**
     * Source of the active menu used to resolve item categories; it is read again on each call, so
     * a menu change between events is picked up.
     */
    private final SessionManager session;

    public EventTracker(SessionManager sessionManager) {
        this.session = sessionManager;
    }

    /**
     * Formats a money amount for the "price" custom-data entries; the two flags go unchanged to
     * the formatter.
     */
    private String formatPrice(double amount) {
        return CurrencyFormatter.formatAmount(amount, false, true);
    }

    /**
     * Builds one event per call and logs it straight away. The type checks run top to bottom and
     * the first match wins, so each property is copied at most once, and one that matches none of
     * the checks adds nothing. A null varargs array, like an empty one, still logs a bare event of
     * the given type.
     */
    private void track(Activity activity, BRANCH_STANDARD_EVENT event, AnalyticsProperty... properties) {
        BranchEvent builder = new BranchEvent(event);
        if (properties != null) {
            for (AnalyticsProperty property : properties) {
                if (property instanceof LabelProperty) {
                    builder.setTransactionID(((LabelProperty) property).getValue());
                } else if (property instanceof ModelProperty) {
                    builder.setCurrency(((ModelProperty) property).getModel());
                } else if (property instanceof DoubleValueProperty) {
                    builder.setRevenue(((DoubleValueProperty) property).getValue());
                } else if (property instanceof ThirdDoubleValueProperty) {
                    builder.setTax(((ThirdDoubleValueProperty) property).getValue());
                } else if (property instanceof SecondDoubleValueProperty) {
                    builder.setShipping(((SecondDoubleValueProperty) property).getValue());
                } else if (property instanceof TextProperty) {
                    builder.setAffiliation(((TextProperty) property).getValue());
                } else if (property instanceof CheckoutStep) {
                    // Checkout steps carry their own key, so they become a custom-data entry named
                    // by the step rather than by a fixed key.
                    CheckoutStep step = (CheckoutStep) property;
                    builder.addCustomDataProperty(step.getStepKey(), step.getValue());
                } else if (property instanceof KeyValueProperty) {
                    KeyValueProperty keyValue = (KeyValueProperty) property;
                    builder.addCustomDataProperty(keyValue.getKey(), keyValue.getValue());
                }
            }
        }
        // Sending is left to the SDK; nothing here waits for or inspects the outcome.
        builder.logEvent(activity);
    }

    public void trackRegistrationComplete(Activity activity) {
        track(activity, BRANCH_STANDARD_EVENT.COMPLETE_REGISTRATION);
    }

    /**
     * The order must have a ledger and a store, since both are dereferenced without checks. The
     * ledger total is reported as revenue in US dollars, and the store name goes under
     * "store_number".
     */
    public void trackAddPaymentInfo(Activity activity, Payment payment, GiftCard giftCard, Order order) {
        track(activity, BRANCH_STANDARD_EVENT.ADD_PAYMENT_INFO,
                CheckoutStep.PAYMENT_SELECTED,
                new ModelProperty(CurrencyType.USD),
                new DoubleValueProperty(order.getLedger().getTotal()),
                new KeyValueProperty("store_number", order.getStore().getName()),
                new PaymentTypeProperty(payment, giftCard),
                new PaymentMethodProperty(payment, giftCard),
                new ProductCategoryProperty(order.getOrderItems(), this.session.getActiveMenu()),
                new ProductNameProperty(order.getOrderItems()),
                new ProductIdProperty(order.getOrderItems()));
    }

    /**
     * Sends a separate add-to-cart event for each item, past items first and then current ones.
     * Either list may be null and is then skipped, so two null lists send nothing. The unit price
     * is the line price divided by quantity: an item priced 9.0 with quantity 3 reports 3.0 per
     * unit before formatting.
     */
    public void trackAddToCart(Activity activity, List pastOrderItems, List orderItems) {
        ArrayList allItems = new ArrayList();
        if (pastOrderItems != null) {
            allItems.addAll(pastOrderItems);
        }
        if (orderItems != null) {
            allItems.addAll(orderItems);
        }
        for (Object obj : allItems) {
            OrderItem item = (OrderItem) obj;
            Menu menu = this.session.getActiveMenu();
            // With no active menu the category is sent as an empty string rather than left out.
            String category = menu != null ? menu.getMenuSectionNameForMenuItem(item.getMenuItemId()) : "";
            track(activity, BRANCH_STANDARD_EVENT.ADD_TO_CART,
                    new ModelProperty(CurrencyType.USD),
                    new KeyValueProperty("item_id", item.getMenuItemId()),
                    new KeyValueProperty("item_name", item.getName()),
                    new KeyValueProperty("item_category", category),
                    new KeyValueProperty("quantity", String.valueOf(item.getQuantity())),
                    new KeyValueProperty("price", formatPrice(item.getPrice() / item.getQuantity())));
        }
    }

    public void trackInitiatePurchase(Activity activity) {
        track(activity, BRANCH_STANDARD_EVENT.INITIATE_PURCHASE);
    }

    /**
     * Has the same per-item shape as add-to-cart, plus the list name under "fave_name". Here
     * orderItems is iterated directly, so it must not be null.
     */
    public void trackAddToWishlist(Activity activity, List orderItems, String wishlistName) {
        for (Object obj : orderItems) {
            OrderItem item = (OrderItem) obj;
            Menu menu = this.session.getActiveMenu();
            String category = menu != null ? menu.getMenuSectionNameForMenuItem(item.getMenuItemId()) : "";
            track(activity, BRANCH_STANDARD_EVENT.ADD_TO_WISHLIST,
                    new ModelProperty(CurrencyType.USD),
                    new KeyValueProperty("fave_name", wishlistName),
                    new KeyValueProperty("item_id", item.getMenuItemId()),
                    new KeyValueProperty("item_name", item.getName()),
                    new KeyValueProperty("item_category", category),
                    new KeyValueProperty("quantity", String.valueOf(item.getQuantity())),
                    new KeyValueProperty("price", formatPrice(item.getPrice() / item.getQuantity())));
        }
    }

    /**
     * The only event that carries a transaction id, tax, delivery charge, store id (as
     * affiliation) and the order type as handoff method. Revenue is the full ledger total, with
     * tax and delivery reported beside it rather than subtracted from it.
     */
    public void trackPurchase(Activity activity, Order order, String transactionId) {
        track(activity, BRANCH_STANDARD_EVENT.PURCHASE,
                new LabelProperty(transactionId),
                new ModelProperty(CurrencyType.USD),
                new DoubleValueProperty(order.getLedger().getTotal()),
                new ThirdDoubleValueProperty(order.getLedger().getTax()),
                new SecondDoubleValueProperty(order.getLedger().getDeliveryCharge()),
                new TextProperty(order.getStore().getId()),
                new ProductCategoryProperty(order.getOrderItems(), this.session.getActiveMenu()),
                new KeyValueProperty("store_number", order.getStore().getName()),
                new ProductIdProperty(order.getOrderItems()),
                new HandoffMethodProperty(order.getOrderType()),
                new ProductNameProperty(order.getOrderItems()));
    }

    public void trackViewCart(Activity activity) {
        track(activity, BRANCH_STANDARD_EVENT.VIEW_CART);
    }

    /**
     * Viewing a single item always reports quantity "1" and uses the caller's price as given, with
     * no division.
     */
    public void trackViewItem(Activity activity, MenuItem menuItem, double price) {
        Menu menu = this.session.getActiveMenu();
        String category = menu != null ? menu.getMenuSectionNameForMenuItem(menuItem.getId()) : "";
        track(activity, BRANCH_STANDARD_EVENT.VIEW_ITEM,
                new ModelProperty(CurrencyType.USD),
                new KeyValueProperty("item_id", menuItem.getId()),
                new KeyValueProperty("item_name", menuItem.getName()),
                new KeyValueProperty("item_category", category),
                new KeyValueProperty("quantity", "1"),
                new KeyValueProperty("price", formatPrice(price)));
    }

    /**
     * Sends only the section name, with no currency or item fields.
     */
    public void trackViewItems(Activity activity, MenuSection menuSection) {
        track(activity, BRANCH_STANDARD_EVENT.VIEW_ITEMS,
                new KeyValueProperty("item_category", menuSection.getName()));
    }

    /**
     * true sets full attribution and false sets none. The setting goes to the shared Branch
     * instance, so it applies to every later event, not only to this tracker's.
     */
    public void setTrackingLevel(boolean enabled) {
        Branch.getInstance().setConsumerProtectionAttributionLevel(enabled ? BranchAttributionLevel.FULL : BranchAttributionLevel.NONE);
    }
}
