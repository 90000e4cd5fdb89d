/*
 * A lazily created singleton around Firebase Remote Config. The constructor sets the minimum fetch
 * interval and loads defaults from a raw resource. observeConfig returns an Observable that
 * fetches and activates on each subscription, emits one config wrapper and completes. If that
 * fails, the error is replaced by a second Observable that activates whatever was fetched earlier
 * and emits the wrapper regardless of how activation went.
 */
package app.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.welrovan.jimmyjohns.api.internal.JimmyJohnsException;
import com.welrovan.jimmyjohns.api.remoteconfig.models.HomeScreenBackground;
import com.welrovan.jimmyjohns.api.remoteconfig.models.JJRemoteConfig;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;

import app.resources.Flags;
import app.resources.RawIds;

public final class RemoteConfigManager {
    private static RemoteConfigManager instance;
    private final FirebaseRemoteConfig remoteConfig;

    private RemoteConfigManager() {
        // When Flags.defaultFlag is true, fetches are not throttled (0 seconds). Otherwise a new
        // fetch happens at most once per 3600 seconds.
        long fetchInterval = Flags.defaultFlag.booleanValue() ? 0L : 3600L;
        this.remoteConfig = FirebaseRemoteConfig.getInstance();
        this.remoteConfig.setConfigSettingsAsync(new FirebaseRemoteConfigSettings.Builder().setMinimumFetchIntervalInSeconds(fetchInterval).build());
        this.remoteConfig.setDefaultsAsync(RawIds.remoteConfigDefaults);
    }

    /**
     * A static accessor that lets the anonymous Observables below reach remoteConfig.
     */
    static FirebaseRemoteConfig getRemoteConfig(RemoteConfigManager remoteConfigManager) {
        return remoteConfigManager.remoteConfig;
    }

    public static RemoteConfigManager getInstance() {
        // The check and the creation run under the class lock, so concurrent first callers all get
        // one instance.
        synchronized (RemoteConfigManager.class) {
            if (instance == null) {
                instance = new RemoteConfigManager();
            }
        }
        return instance;
    }

    public HomeScreenBackground getHomeScreenBackground() {
        return new HomeScreenBackground(remoteConfig);
    }

    public Observable<JJRemoteConfig> observeConfig() {
        return new Observable() {
            private void emitResult(Observer observer, Task task) {
                if (task.isSuccessful()) {
                    observer.onNext(new JJRemoteConfig(getRemoteConfig(RemoteConfigManager.this)));
                    observer.onComplete();
                    return;
                }
                // This error does not reach subscribers: onErrorResumeWith switches them to the
                // activate-only fallback.
                observer.onError(new JimmyJohnsException("Failed to retrieve current remote config."));
            }

            @Override
            protected void subscribeActual(Observer observer) {
                getRemoteConfig(RemoteConfigManager.this).fetchAndActivate().addOnCompleteListener(task -> emitResult(observer, task));
            }
        }.onErrorResumeWith(new Observable() {
            // Emits the config in place whatever the outcome of the task.
            private void emitResult(Observer observer, Task task) {
                observer.onNext(new JJRemoteConfig(getRemoteConfig(RemoteConfigManager.this)));
                observer.onComplete();
            }

            @Override
            protected void subscribeActual(Observer observer) {
                getRemoteConfig(RemoteConfigManager.this).activate().addOnCompleteListener(task -> emitResult(observer, task));
            }
        });
    }
}
