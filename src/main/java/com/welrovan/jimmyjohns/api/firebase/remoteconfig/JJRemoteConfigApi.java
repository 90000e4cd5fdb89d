/*
 * Keeps one lazily created wrapper around FirebaseRemoteConfig, whose constructor applies a
 * one-hour minimum fetch interval and the bundled defaults from R.xml.remote_config_defaults.
 * fetchRemoteConfigOrDefault chains fetch, activate and the construction of a JJRemoteConfig
 * snapshot inside an Observable. A failed fetch raises an error, and onErrorResumeWith turns it
 * into a second Observable that only activates and builds the snapshot. A subscriber therefore
 * receives a JJRemoteConfig instead of an error when the fetch fails.
 */
package com.welrovan.jimmyjohns.api.firebase.remoteconfig;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.jimmyjohns.R;
import com.welrovan.jimmyjohns.api.remoteconfig.models.JJRemoteConfig;
import com.welrovan.jimmyjohns.api.internal.JimmyJohnsException;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;

/**
 * JJRemoteConfigApi is a wrapper for the Google Firebase Remote Config API, which is essentially
 * a key-value store synced from the cloud.
 */
public final class JJRemoteConfigApi {

    /**
     * In seconds, 3600 is one hour; the value is used both as the minimum fetch interval and as
     * the cache expiration passed to each fetch.
     */
    private final long cacheExpiration = 3600;
    private static final long DEFAULT_CACHE_EXPIRATION = 3600;

    private static JJRemoteConfigApi instance;

    private final FirebaseRemoteConfig firebaseRemoteConfig;

    /**
     * Returns the shared instance of the remote config API, creating it on first use.
     *
     * @return an instance of JJRemoteConfigApi
     */
    @NonNull
    public static JJRemoteConfigApi defaultApi() {
        // Creation is locked on the class so that two first callers cannot build two instances.
        synchronized (JJRemoteConfigApi.class) {
            if (instance == null) {
                instance = new JJRemoteConfigApi();
            }
        }
        return instance;
    }

    private JJRemoteConfigApi() {
        firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        FirebaseRemoteConfigSettings.Builder configSettings = new FirebaseRemoteConfigSettings.Builder();
        configSettings.setMinimumFetchIntervalInSeconds(cacheExpiration);
        // Settings and defaults are applied asynchronously, and the constructor does not wait for
        // either to finish.
        firebaseRemoteConfig.setConfigSettingsAsync(configSettings.build());

        firebaseRemoteConfig.setDefaultsAsync(R.xml.remote_config_defaults);
    }

    /**
     * Fetches the remote configuration and activates it. If the fetch fails, the values
     * available locally are activated and returned instead.
     *
     * @return the JJRemoteConfig object
     */
    @SuppressWarnings({"WeakerAccess", "Convert2Diamond"})
    public Observable<JJRemoteConfig> fetchRemoteConfigOrDefault() {
        return new Observable<JJRemoteConfig>() {
            @Override
            protected void subscribeActual(Observer<? super JJRemoteConfig> emitter) {
                // Each subscription starts a new fetch, and the one-hour expiration lets values
                // fetched recently satisfy it without a new network round trip.
                firebaseRemoteConfig
                        .fetch(cacheExpiration)
                        .addOnCompleteListener((OnCompleteListener<Void>) task -> {
                            if (task.isSuccessful()) {
                                firebaseRemoteConfig
                                        .activate()
                                        .addOnCompleteListener((OnCompleteListener<Boolean>) activation -> {
                                            emitter.onNext(new JJRemoteConfig(firebaseRemoteConfig));
                                            emitter.onComplete();
                                        });
                            } else {
                                // This error is not delivered to subscribers; it is what switches
                                // the chain to the fallback below.
                                emitter.onError(new JimmyJohnsException("Failed to retrieve current remote config."));
                            }
                        });
            }
        }.onErrorResumeWith(
                new Observable<JJRemoteConfig>() {
                    @Override
                    protected void subscribeActual(Observer<? super JJRemoteConfig> emitter) {
                        // The fallback activates whatever values are already held locally,
                        // including the defaults, and emits a snapshot of them.
                        firebaseRemoteConfig
                                .activate()
                                .addOnCompleteListener((OnCompleteListener<Boolean>) task -> {
                                    emitter.onNext(new JJRemoteConfig(firebaseRemoteConfig));
                                    emitter.onComplete();
                                });
                    }
                });
    }

}
