// Stand-in for the Branch attribution SDK (not served here): no Branch service; a session reports no link and events go nowhere.
package io.branch.referral.util;

/** Stand-in for the Branch SDK's standard commerce event names. */
public enum BRANCH_STANDARD_EVENT {
    ADD_TO_CART, ADD_TO_WISHLIST, VIEW_CART, INITIATE_PURCHASE, ADD_PAYMENT_INFO, PURCHASE, VIEW_ITEM, VIEW_ITEMS,
    COMPLETE_REGISTRATION
}
