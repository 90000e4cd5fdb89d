/*
 * Takes a snapshot of Firebase Remote Config values, read once in the constructor. The same config
 * builds the legal-modal data, the promo-banner data and the app-update model, and supplies three
 * boolean feature flags. Fetching or activating new Remote Config values later does not change an
 * existing instance, so a new one has to be built to see them.
 */
package com.welrovan.jimmyjohns.api.remoteconfig.models;

import androidx.annotation.NonNull;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.welrovan.jimmyjohns.api.remoteconfig.models.AppUpdate.AppUpdate;
import com.welrovan.jimmyjohns.api.remoteconfig.models.AppUpdate.AppVersionUpdate;

@SuppressWarnings("WeakerAccess")
public class JJRemoteConfig {

    /**
     * These strings must match the Remote Config parameter names exactly, including their mixed
     * camelCase and snake_case styles.
     */
    private static final String REMOTE_CONFIG_SHOW_CATEGORY_IMAGES_KEY = "showRegularCategoryImages";
    private static final String REMOTE_CONFIG_SHOW_ENTER_PROMO_CODE_SECTION = "showEnterPromoCodeSection";
    private static final String REMOTE_CONFIG_SHOW_MENU_CHEVRONS = "show_menu_chevrons";

    @NonNull
    private AppUpdate appUpdate;
    @NonNull
    private LegalData legalData;
    @NonNull
    private PromoBannerData promoBannerData;
    private boolean showRegularCategoryImages;
    private boolean showEnterPromoCodeSection;
    private boolean showMenuChevrons;

    public JJRemoteConfig(FirebaseRemoteConfig firebaseRemoteConfig) {
        legalData = new LegalData(firebaseRemoteConfig);
        promoBannerData = new PromoBannerData(firebaseRemoteConfig);
        // Building the app-update model is left to the AppVersionUpdate factory rather than a
        // constructor here.
        appUpdate = AppVersionUpdate.fromFirebaseRemoteConfig(firebaseRemoteConfig);
        // FirebaseRemoteConfig.getBoolean returns false for a key with no value, so a missing flag
        // hides its feature.
        showRegularCategoryImages = firebaseRemoteConfig.getBoolean(REMOTE_CONFIG_SHOW_CATEGORY_IMAGES_KEY);
        showEnterPromoCodeSection = firebaseRemoteConfig.getBoolean(REMOTE_CONFIG_SHOW_ENTER_PROMO_CODE_SECTION);
        showMenuChevrons = firebaseRemoteConfig.getBoolean(REMOTE_CONFIG_SHOW_MENU_CHEVRONS);
    }

    @NonNull
    public AppUpdate getAppUpdate() {
        return appUpdate;
    }

    @NonNull
    public LegalData getLegalData() {
        return legalData;
    }

    @NonNull
    public PromoBannerData getPromoBannerData() {
        return promoBannerData;
    }

    public boolean shouldShowEnterPromoCodeSection() {
        return showEnterPromoCodeSection;
    }

    public boolean shouldShowMenuChevrons() {
        return showMenuChevrons;
    }

    public boolean shouldShowRegularCategoryImages() {
        return showRegularCategoryImages;
    }
}
