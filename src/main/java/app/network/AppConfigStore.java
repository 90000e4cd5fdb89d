/*
 * Keeps app feature flags and cached screen content in a private SharedPreferences file, and takes
 * some answers from a remote session object instead. Home and rewards screen content are stored as
 * Gson JSON. Their getters parse the JSON once per instance and fall back to an empty object when
 * the key is missing or the JSON is malformed. Their setters update the in-memory copy and persist
 * in the background. The three boolean flags are written synchronously by applyRemoteConfig and
 * read with defaults of false. One lazily created instance is shared through getInstance.
 */
package app.network;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.welrovan.jimmyjohns.api.cms.HomescreenContent;
import com.welrovan.jimmyjohns.api.cms.RewardsScreenContent;
import com.welrovan.jimmyjohns.api.image.ImageLoader2;
import com.welrovan.jimmyjohns.api.internal.customer.Customer;
import com.welrovan.jimmyjohns.api.remoteconfig.models.JJRemoteConfig;

import java.util.List;

import analytics.OptimizelyAnalyticsApi;
import app.messages.TextPlacement;
import app.resources.AppContext;

public final class AppConfigStore {

    /**
     * Returned while no value has been stored under the matching flag key; all three start false.
     */
    private static boolean defaultCategoryImages = false;
    private static boolean defaultPromoEntry = false;
    private static boolean defaultMenuChevrons = false;
    /**
     * Built from the application context on the first getInstance call.
     */
    private static AppConfigStore instance;
    private final SharedPreferences prefs;
    private final OptimizelyAnalyticsApi session;
    private HomescreenContent homeScreenContent;
    private RewardsScreenContent rewardsScreenContent;

    private AppConfigStore(Context context, OptimizelyAnalyticsApi session) {
        prefs = context.getSharedPreferences("featureState", Context.MODE_PRIVATE);
        this.session = session;
    }

    public static AppConfigStore getInstance() {
        if (instance == null) {
            instance =
                    new AppConfigStore(AppContext.getApplication(), OptimizelyAnalyticsApi.getInstance());
        }
        return instance;
    }

    public HomescreenContent getHomeScreenContent() {
        // Cached after the first read, so on this instance later changes show up only through
        // setHomeScreenContent.
        if (homeScreenContent == null) {
            String json = prefs.getString("HOME_SCREEN_CONTENT", null);
            if (json != null) {
                try {
                    homeScreenContent =
                            new Gson().fromJson(json, HomescreenContent.class);
                } catch (JsonSyntaxException ignore) {
                    // Malformed JSON is treated like a missing key: an empty content object is
                    // cached and the stored string is left in place.
                    homeScreenContent = new HomescreenContent();
                }
            } else {
                homeScreenContent = new HomescreenContent();
            }
        }
        return homeScreenContent;
    }

    public TextPlacement getRewardsRepository() {
        // Returns the session's text placement; nothing is read from the rewards content here.
        return session.getTextPlacement();
    }

    public RewardsScreenContent getRewardsScreenContent() {
        if (rewardsScreenContent == null) {
            String json = prefs.getString("REWARDS_SCREEN_CONTENT", null);
            if (json != null) {
                try {
                    rewardsScreenContent =
                            new Gson().fromJson(json, RewardsScreenContent.class);
                } catch (JsonSyntaxException ignore) {
                    rewardsScreenContent = new RewardsScreenContent();
                }
            } else {
                rewardsScreenContent = new RewardsScreenContent();
            }
        }
        return rewardsScreenContent;
    }

    public List getFaqs() {
        // These three list getters go through getRewardsScreenContent, so the first one called
        // loads and caches the stored content.
        return getRewardsScreenContent().getDisplayedFaqs();
    }

    public List getHowItWorks() {
        return getRewardsScreenContent().getHowItWorks();
    }

    public List getRewardPerks() {
        return getRewardsScreenContent().getRewardPerks();
    }

    public boolean isMenuChevronsEnabled() {
        return prefs.getBoolean("MENU_CHEVRONS_ENABLED_KEY", defaultMenuChevrons);
    }

    // Customers without a rewards account or with an unknown program type use the remote flag.
    public boolean isRewardsEnabledFor(Customer customer) {
        // Example: a customer with a rewards account and a known, non-legacy program gets true. A
        // known program where hasLegacyProgram yields anything but false gets false. In both cases
        // the remote flag is never consulted.
        if (isNoRewardsAccount(customer) || hasUnknownProgram(customer)) {
            return session.isRewardsProgramEnabled();
        } else {
            return hasNonLegacyRewards(customer);
        }
    }

    private boolean hasNonLegacyRewards(Customer customer) {
        return customer.hasRewardsAccount() && customer.getRewardsInfo().programTypeKnown()
                && customer.getRewardsInfo().hasLegacyProgram() == Boolean.FALSE;
    }

    private boolean hasUnknownProgram(Customer customer) {
        return customer.hasRewardsAccount() && !customer.getRewardsInfo().programTypeKnown();
    }

    private boolean isNoRewardsAccount(Customer customer) {
        // A null customer counts as having no account. This check runs first in
        // isRewardsEnabledFor, so the other helpers never see null.
        return customer == null || !customer.hasRewardsAccount();
    }

    public boolean isPromoCodeEntryEnabled() {
        return prefs.getBoolean("PROMO_CODE_ENTRY_ENABLED_KEY", defaultPromoEntry);
    }

    public boolean isRegularMenuCategoryImagesEnabled() {
        return prefs.getBoolean("REGULAR_MENU_CATEGORY_IMAGES_ENABLED_KEY", defaultCategoryImages);
    }

    public void applyRemoteConfig(JJRemoteConfig config) {
        // Each setter calls commit, so the three flag writes are stored synchronously, one after
        // another, on the calling thread.
        setRegularMenuCategoryImagesEnabled(config.shouldShowRegularCategoryImages());
        setPromoCodeEntryEnabled((config.shouldShowEnterPromoCodeSection()));
        setMenuChevronsEnabled(config.shouldShowMenuChevrons());
    }

    public void setHomeScreenContent(HomescreenContent homeScreenContent) {
        this.homeScreenContent = homeScreenContent;
        Gson gson = new Gson();
        // apply persists in the background, unlike the flag setters' commit. The field is already
        // set, so getHomeScreenContent returns the new value at once. Images for the new content
        // are then prefetched.
        prefs.edit().putString("HOME_SCREEN_CONTENT", gson.toJson(homeScreenContent)).apply();
        ImageLoader2.prefetchHomescreenImages(homeScreenContent,
                AppContext.getApplication());
    }

    public void setMenuChevronsEnabled(boolean enabled) {
        prefs.edit().putBoolean("MENU_CHEVRONS_ENABLED_KEY", enabled).commit();
    }

    public void setPromoCodeEntryEnabled(boolean enabled) {
        prefs.edit().putBoolean("PROMO_CODE_ENTRY_ENABLED_KEY", enabled).commit();
    }

    public void setRegularMenuCategoryImagesEnabled(boolean enabled) {
        prefs.edit().putBoolean("REGULAR_MENU_CATEGORY_IMAGES_ENABLED_KEY", enabled).commit();
    }

    public void setRewardsScreenContent(RewardsScreenContent rewardsScreenContent) {
        this.rewardsScreenContent = rewardsScreenContent;
        Gson gson = new Gson();
        // Same pattern as the home content: the memory copy is set first, then the JSON is
        // persisted with apply.
        prefs.edit().putString("REWARDS_SCREEN_CONTENT", gson.toJson(rewardsScreenContent)).apply();
    }

    public boolean isToastedOption(String keyName) {
        // Only this one option name, compared case-insensitively after trimming, defers to the
        // session flag; every other name gives false. A null keyName throws at trim.
        if ("Do You Want Your Sandwich Toasted?".equalsIgnoreCase(keyName.trim())) {
            return session.isToastedOptionEnabled();
        }
        return false;
    }
}
