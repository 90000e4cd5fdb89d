/*
 * Snapshot of remote config values taken in the constructor. The legal modal, promo, promo banner
 * and app update sections are each built from the same FirebaseRemoteConfig, and two boolean flags
 * are read by key through firebaseRemoteConfig.a. Every field is assigned only in the constructor,
 * and JJRemoteConfigApi builds a new snapshot after each activation.
 */
package com.welrovan.jimmyjohns.api.firebase.remoteconfig.models;

import androidx.annotation.NonNull;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.welrovan.jimmyjohns.api.firebase.remoteconfig.models.AppUpdate.AppUpdate;
import com.welrovan.jimmyjohns.api.firebase.remoteconfig.models.AppUpdate.AppVersionUpdate;

/**
 * JJRemoteConfig contains data read from the Firebase Remote Config API.
 */
@SuppressWarnings("WeakerAccess")
public class JJRemoteConfig {

    private static final String REMOTE_CONFIG_SHOW_CATEGORY_IMAGES_KEY = "showRegularCategoryImages";

    private static final String REMOTE_CONFIG_SHOW_ENTER_PROMO_CODE_SECTION = "showEnterPromoCodeSection";

    @NonNull
    private LegalData legalData;

    @NonNull
    private PromoData promoData;

    @NonNull
    private PromoBannerData promoBannerData;

    @NonNull
    private AppUpdate appUpdate;

    private boolean showRegularCategoryImages;

    private boolean showEnterPromoCodeSection;

    public JJRemoteConfig(FirebaseRemoteConfig firebaseRemoteConfig) {
        this.legalData = new LegalData(firebaseRemoteConfig);
        this.promoData = new PromoData(firebaseRemoteConfig);
        this.promoBannerData = new PromoBannerData(firebaseRemoteConfig);
        // The app update section comes from a static factory on AppVersionUpdate rather than from
        // a constructor.
        this.appUpdate = AppVersionUpdate.fromFirebaseRemoteConfig(firebaseRemoteConfig);
        // Both flags keep whatever firebaseRemoteConfig.a returns for their key at construction
        // time.
        this.showRegularCategoryImages = firebaseRemoteConfig.a(REMOTE_CONFIG_SHOW_CATEGORY_IMAGES_KEY);
        this.showEnterPromoCodeSection = firebaseRemoteConfig.a(REMOTE_CONFIG_SHOW_ENTER_PROMO_CODE_SECTION);
    }

    @NonNull
    public AppUpdate getAppUpdate() {
        return appUpdate;
    }

    @NonNull
    public LegalData getLegalData() {
        return this.legalData;
    }

    @NonNull
    public PromoBannerData getPromoBannerData() {
        return this.promoBannerData;
    }

    @NonNull
    public PromoData getPromoData() {
        return this.promoData;
    }

    public boolean isShowRegularCategoryImages() {
        return showRegularCategoryImages;
    }

    public boolean isShowEnterPromoCodeSection() {
        return showEnterPromoCodeSection;
    }
}
