/*
 * Reports app state and user actions to the Apptentive SDK, either as custom person data or as
 * engagement events, through one lazily created shared instance. The public setters turn each
 * value into an add of a custom person data key, or into a removal of that key when the value is
 * absent; the log methods pass a fixed or computed event name to engage. Every SDK call goes
 * through four private helpers, and each helper does nothing while trackingEnabled is false. That
 * flag is read from the default shared preferences when the instance is built, and
 * setTrackingEnabled changes both the field and the stored preference.
 */
package app.analytics3;

import android.preference.PreferenceManager;

import apptentive.com.android.feedback.Apptentive;

import app.resources.AppContext;

import com.welrovan.jimmyjohns.api.internal.menu.MenuItem;
import com.welrovan.jimmyjohns.api.internal.menu.MenuSection;
import com.welrovan.jimmyjohns.api.internal.rewards.Reward;
import com.welrovan.jimmyjohns.api.internal.rewards.RewardsBadge;
import com.welrovan.jimmyjohns.api.internal.store.Store;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class ApptentiveTracker {
    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static ApptentiveTracker instance;
    /**
     * The field initializer runs inside the private constructor, so the stored preference is read
     * each time an instance is built; after that only setTrackingEnabled changes it.
     */
    private boolean trackingEnabled = readTrackingEnabled();

    private ApptentiveTracker() {

    }

    /**
     * The null check and the construction share the class lock, so two threads racing on the first
     * call still build one instance; the return happens outside the lock.
     */
    public static ApptentiveTracker getInstance() {
        synchronized (ApptentiveTracker.class) {
            if (null == instance) {
                instance = new ApptentiveTracker();
            }
        }
        return instance;
    }

    /**
     * Defaults to true when the key has never been written, so tracking is on until something
     * turns it off; the Boolean is unboxed into the primitive field.
     */
    private static Boolean readTrackingEnabled() {
        return PreferenceManager.getDefaultSharedPreferences(AppContext.getApplication())
                .getBoolean("APPTENTIVE_TRACKING_ENABLED", true);
    }

    private static void saveTrackingEnabled(boolean value) {
        // apply() writes in the background; setTrackingEnabled sets the field first, so later
        // calls in this process follow the new value at once.
        PreferenceManager.getDefaultSharedPreferences(AppContext.getApplication())
                .edit()
                .putBoolean("APPTENTIVE_TRACKING_ENABLED", value)
                .apply();
    }

    public void setTrackingEnabled(boolean trackingEnabled) {
        // Turning tracking off does not remove data that was already sent; it only makes later
        // put, remove and engage calls do nothing.
        this.trackingEnabled = trackingEnabled;
        saveTrackingEnabled(trackingEnabled);
    }

    public void setFavesAvailable(Boolean favesAvailable) {
        // A null value clears the key, so the SDK sees one of three states: true, false or no
        // value.
        if (favesAvailable != null) {
            putPersonBoolean("faves_available", favesAvailable);
        } else {
            removePersonData("faves_available");
        }
    }

    public void setGooglePayEnabled(boolean enabled) {
        putPersonBoolean("google_pay_enabled", enabled);
    }

    public void setLastStoreUsed(Store store) {
        if (store != null) {
            // Only the store id is reported, not the whole Store.
            putPersonString("last_store_used", store.getId());
        } else {
            removePersonData("last_store_used");
        }
    }

    public void setOrderTrackerEnabled(boolean enabled) {
        putPersonBoolean("order_tracker_enabled", enabled);
    }

    public void setRewardsAccountEnabled(boolean enabled) {
        putPersonBoolean("rewards_account_enabled", enabled);
    }

    public void setRewardsCount(int rewardsCount) {
        putPersonInt("rewards_count", rewardsCount);
    }

    public void setRewardsIdList(List<Reward> rewardsIdList) {
        // Example: rewards with ids 12 and 40 produce "[12], [40]", and a single reward with id 7
        // produces "[7]"; a null or empty list removes the key.
        if (rewardsIdList != null && !rewardsIdList.isEmpty()) {
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < rewardsIdList.size(); i++) {
                if (i > 0) {
                    builder.append(", ");
                }
                builder.append("[" + rewardsIdList.get(i).getId() + "]");
            }
            putPersonString("rewards_id_list", builder.toString());
        } else {
            removePersonData("rewards_id_list");
        }
    }

    public void setTierCode(String tierCode) {
        // Unlike the other nullable setters, this one has no removal branch; the given string goes
        // straight to putPersonString.
        putPersonString("tier_code", tierCode);
    }

    public void setVisitsUntilNextReward(Integer visitsUntilNextReward) {
        // A null Integer removes the key; any other value is unboxed and sent through the int
        // overload.
        if (visitsUntilNextReward != null) {
            putPersonInt("visits_until_next_reward", visitsUntilNextReward);
        } else {
            removePersonData("visits_until_next_reward");
        }
    }

    /**
     * StringUtils.isNotBlank decides whether the address is sent or the key is removed.
     */
    public void setEmail(String email) {
        // null, "" and "   " all remove the key instead of sending a value.
        if (StringUtils.isNotBlank(email)) {
            putPersonString("email", email);
        } else {
            removePersonData("email");
        }
    }

    public void setDeviceLocation(String location) {
        // Only null removes the key here; an empty string is sent as it is.
        if (location != null) {
            putPersonString("device_location", location);
        } else {
            removePersonData("device_location");
        }
    }

    private void putPersonString(String key, String value) {
        // All four data helpers and engage check this flag, and that check is what makes every
        // public method a no-op while tracking is off.
        if (trackingEnabled) {
            Apptentive.addCustomPersonData(key, value);
        }
    }

    private void removePersonData(String key) {
        if (trackingEnabled) {
            Apptentive.removeCustomPersonData(key);
        }
    }

    private void putPersonInt(String key, int value) {
        if (trackingEnabled) {
            // Calls the int overload of addCustomPersonData, so the value is sent as a number
            // rather than as text.
            Apptentive.addCustomPersonData(key, value);
        }
    }

    private void putPersonBoolean(String key, Boolean value) {
        if (trackingEnabled) {
            // Calls the Boolean overload of addCustomPersonData.
            Apptentive.addCustomPersonData(key, value);
        }
    }

    private void engage(String e) {
        if (trackingEnabled) {
            // Passes null as the second argument, so no extra data goes with the event.
            Apptentive.engage(e, null);
        }
    }

    public void logAddFoodTapped() {
        engage("add_food_tapped");
    }

    public void logHomePickupTapped() {
        engage("home_pickup_tapped");
    }

    public void logHomeDeliveryTapped() {
        engage("home_delivery_tapped");
    }

    public void logAddItemToOrderSuccess() {
        engage("add_item_to_order_success");
    }

    public void logAddSidesCategorySaveTapped() {
        engage("add_sides_category_save_tapped");
    }

    public void logBadgeEvent(RewardsBadge badge) {
        // The event name depends on the badge and is built by BadgeEvents.badgeEventName.
        engage(BadgeEvents.badgeEventName(badge));
    }

    public void logBadgeCarouselTapped(RewardsBadge badge) {
        // Carousel and modal badge names combine the badge's status and name; see EventNames for
        // the exact format.
        engage(EventNames.badgeCarouselTappedName(badge));
    }

    public void logBadgeCarouselViewed(RewardsBadge badge) {
        engage(EventNames.badgeCarouselViewedName(badge));
    }

    public void logBadgeModalViewed(RewardsBadge badge) {
        engage(EventNames.badgeModalViewedName(badge));
    }

    public void logBadgesAlertModalScreenAppear() {
        engage("badges_alert_modal_screen_appear");
    }

    public void logCartScreenAppear() {
        engage("cart_screen_appear");
    }

    public void logCartScreenDismiss() {
        engage("cart_screen_dismiss");
    }

    public void logCategoryDismiss(String name) {
        // The category name is normalized by EventNames.toEventKey before it is used in the event
        // name.
        engage(EventNames.categoryDismissName(name));
    }

    public void logCategoryTapped(MenuSection section) {
        engage(EventNames.categoryTappedName(section));
    }

    public void logCheckoutPlaceOrderSuccess() {
        engage("checkout_place_order_success");
    }

    public void logCheckoutValidationSuccess() {
        engage("checkout_validation_success");
    }

    public void logConfirmAddressSuccess() {
        engage("confirm_address_success");
    }

    public void logCurbsideCheckInSuccess() {
        engage("curbside_check_in_success");
    }

    public void logCustomizeSaveTapped() {
        engage("customize_save_tapped");
    }

    public void logCustomizeScreenDismiss() {
        engage("customize_screen_dismiss");
    }

    public void logCustomizeTapped() {
        engage("customize_tapped");
    }

    public void logFaveNameValidationDismiss() {
        engage("fave_name_validation_dismiss");
    }

    public void logFaveNameValidationSuccess() {
        engage("fave_name_validation_success");
    }

    public void logFindAJjsPermissionHandlingSuccess() {
        engage("find_a_jjs_permission_handling_success");
    }

    public void logFindAJjsScreenAppear() {
        engage("find_a_jjs_screen_appear");
    }

    public void logHomeScreenAppear() {
        engage("home_screen_appear");
    }

    public void logItemDismiss(MenuItem item) {
        engage(EventNames.itemDismissName(item));
    }

    public void logItemTapped(MenuItem item) {
        engage(EventNames.itemTappedName(item));
    }

    public void logMakeComboYesTapped() {
        engage("make_combo_yes_tapped");
    }

    public void logMenuScreenAppear() {
        engage("menu_screen_appear");
    }

    public void logMoreScreenAppear() {
        engage("more_screen_appear");
    }

    public void logOrderConfirmationScreenAppear() {
        engage("order_confirmation_screen_appear");
    }

    public void logOrderConfirmationScreenDismiss() {
        engage("order_confirmation_screen_dismiss");
    }

    public void logPickupCurbsideTapped() {
        // The three pickup events add a "pickup_type_" prefix that the method names do not have.
        engage("pickup_type_curbside_tapped");
    }

    public void logPickupDriveThruTapped() {
        engage("pickup_type_drive_thru_tapped");
    }

    public void logPickupInStoreTapped() {
        engage("pickup_type_in_store_tapped");
    }

    public void logPromoCodeApplySuccess() {
        engage("promo_code_apply_success");
    }

    public void logRedeemRewardSuccess() {
        engage("redeem_reward_success");
    }

    public void logRedeemRewardTapped() {
        engage("redeem_reward_tapped");
    }

    public void logRepeatOrderStartSuccess() {
        engage("repeat_order_start_success");
    }

    public void logRewardsScreenAppear() {
        engage("rewards_screen_appear");
    }

    public void logRewardsSignUpSuccess() {
        engage("rewards_sign_up_success");
    }

    public void logStartOverModalYesTapped() {
        engage("start_over_modal_yes_tapped");
    }

    public void logStoreSelectionTapped() {
        engage("store_selection_tapped");
    }

    public void logYourAccountScreenAppear() {
        engage("your_account_screen_appear");
    }

    public void logYourAccountScreenDismiss() {
        engage("your_account_screen_dismiss");
    }
}
