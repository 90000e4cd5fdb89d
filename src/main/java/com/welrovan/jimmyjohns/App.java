/*
 * Application subclass that sets up the app's process-wide services in onCreate, acts as the Coil
 * image-loader factory and tracks activity state through lifecycle callbacks. onCreate first
 * publishes itself to AppContext, because later steps read the application back through
 * AppContext.getApplication(): createAppSettingsIntent, the Firebase instance-ID call and
 * ProviderInstaller. The activity callbacks keep a weak reference to the last resumed activity and
 * a started-minus-stopped counter. They also save and restore SessionManager state through the
 * activity bundles. Connectivity changes and the session, ordering and card-scanner listeners all
 * use the default EventBus.
 */
package com.welrovan.jimmyjohns;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;

import androidx.core.provider.FontRequest;
import androidx.emoji.text.EmojiCompat;
import androidx.emoji.text.FontRequestEmojiCompatConfig;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;

import apptentive.com.android.feedback.Apptentive;
import apptentive.com.android.feedback.ApptentiveConfiguration;

import app.analytics.QuantumMetricTracker;
import app.network.OrderingService;
import app.resources.AppContext;
import app.resources.ArrayIds;
import app.resources.Flags;
import app.resources.StringIds;
import app.session.ApiConfig;
import app.session.SessionManager;

import app.svg.SvgDecoder;

import coil3.ComponentRegistry;
import coil3.ImageLoader;
import coil3.SingletonImageLoader;
import coil3.util.DebugLogger;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.security.ProviderInstaller;
import com.google.android.libraries.places.api.Places;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.FirebaseApp;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.dalvitro.mobile_sdk.DalviTro;
import com.dalvitro.mobile_sdk.main.policy.HSAutomaticInterceptorType;
import com.dalvitro.mobile_sdk.main.policy.HSPolicy;
import com.welrovan.jimmyjohns.events.NetworkConnectionChangedEvent;
import com.welrovan.jimmyjohns.utils.CrashLogger;
import com.welrovan.jimmyjohns.utils.CardScanner;
import com.welrovan.jimmyjohns.utils.DebugLog;
import com.welrovan.jimmyjohns.utils.NetworkMonitor;
import com.welrovan.jimmyjohns.utils.NotificationChannels;
import com.welrovan.jimmyjohns.utils.ThemeUtils;
import com.mparticle.MParticle;
import com.mparticle.MParticleOptions;

import io.reactivex.rxjava3.exceptions.UndeliverableException;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import startup.ModuleInitializer;

import org.greenrobot.eventbus.EventBus;

import tracking.AnalyticsManager;

import analytics.OptimizelyAnalyticsApi;

public class App
        extends Application
        implements Application.ActivityLifecycleCallbacks, SingletonImageLoader.Factory, DefaultLifecycleObserver {
    /**
     * Set on every resume and never cleared; weak so that a finished activity can still be
     * collected, in which case getCurrentActivity returns null.
     */
    private WeakReference currentActivityRef;
    /**
     * Raised in onActivityStarted and lowered in onActivityStopped. Opening B over A gives start A
     * (1), start B (2), stop A (1).
     */
    private int activeActivityCount;
    /**
     * Changed only through setInForeground; nothing in this class sets it on its own.
     */
    private boolean inForeground;

    private void observeNetworkChanges() {
        // The listener posts sticky events, so a subscriber that registers after a change still
        // receives the latest connectivity state.
        NetworkMonitor.addListener(new NetworkMonitor.Listener() {
            @Override
            public void onConnectionChanged(boolean isOnline) {
                // Each connectivity change is reposted as an event to EventBus.getDefault(), the
                // same instance that initSessionComponents hands to SessionManager.
                EventBus.getDefault().postSticky(new NetworkConnectionChangedEvent(isOnline));
            }
        });
    }

    /**
     * Opens the system app-details settings screen for this package. The data URI is "package:"
     * plus the package name read through AppContext, so AppContext must already hold the
     * application, which onCreate sets first.
     */
    public static Intent createAppSettingsIntent() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setData(Uri.parse("package:" + AppContext.getApplication().getPackageName()));
        return intent;
    }

    private void registerApptentive() {
        ApptentiveConfiguration config = new ApptentiveConfiguration("YOUR_APPTENTIVE_APP_KEY", "YOUR_APPTENTIVE_APP_SIGNATURE");

        Apptentive.register(App.this, config);
    }

    /**
     * Under Flags.defaultFlag, debug logging and debug tracking are switched on before
     * AnalyticsManager.initialize is called.
     */
    private void initFirebaseAnalytics() {
        if (Flags.defaultFlag) {
            AnalyticsManager.enableDebugLogging();
            AnalyticsManager.enableDebugTracking();
        }

        // Initialize analytics.
        AnalyticsManager.initialize(this);

        // Get Firebase Analytics Instance ID.
        FirebaseAnalytics.getInstance(AppContext.getApplication())
                .getAppInstanceId()
                .addOnCompleteListener(task -> {
                    // The instance ID arrives asynchronously. On success it is stored as a user
                    // attribute on the AnalyticsManager singleton, which initialize has already
                    // set up; on failure only an error is logged.
                    if (task.isSuccessful()) {
                        String instanceId = task.getResult();
                        AnalyticsManager.getInstance().setUserAttribute("$firebase_app_instance_id", instanceId);
                        Log.d("Firebase Analytics", "Analytics Instance ID: " + instanceId);
                    } else {
                        Log.e("Firebase Analytics", "Unable to get Firebase Analytics Instance ID");
                    }
                });
    }

    /**
     * The emoji font is loaded as a downloadable font from the Google Play services font provider,
     * checked against the certificates in ArrayIds.fontCerts. setReplaceAll(true) makes
     * EmojiCompat render every emoji with that font, not only the ones the system lacks.
     */
    private void initEmojiCompat() {
        // Create font request for Noto Color Emoji Compat
        FontRequest fontRequest = new FontRequest("com.google.android.gms.fonts",
                "com.google.android.gms",
                "Noto Color Emoji Compat",
                ArrayIds.fontCerts);

        EmojiCompat.Config config = new FontRequestEmojiCompatConfig(this, fontRequest)
                .setReplaceAll(true);

        EmojiCompat.init(config);
    }

    /**
     * All three components receive the same EventBus.getDefault() instance.
     */
    private static void initSessionComponents() {
        SessionManager.getInstance().setEventBus(EventBus.getDefault());
        OrderingService.getInstance().setListener(EventBus.getDefault());
        CardScanner.INSTANCE.setListener(EventBus.getDefault());
    }

    private void initLoggingAndLocale() {
        // Runs first so that the Crashlytics call below and initFirebaseAnalytics, which follows
        // it, find a default FirebaseApp.
        FirebaseApp.initializeApp(this);

        if (Flags.trueFlag) {
            FirebaseCrashlytics.getInstance().setCustomKey("Locale", Locale.getDefault().toString());
        }
    }

    /**
     * Order matters: FirebaseApp is initialized by initLoggingAndLocale before the analytics setup
     * uses Firebase Analytics.
     */
    private void initStartupTasks() {
        initLoggingAndLocale();
        initFirebaseAnalytics();
    }

    /**
     * Builds a DalviTro policy from ApiConfig and starts it. Requests to the API root host are
     * intercepted and retried. The hybrid web policy covers two string-resource domains plus that
     * same host.
     */
    private void startDalviTro() {
        ApiConfig apiConfig = ApiConfig.getInstance();

        String pxsKey = apiConfig.getPxsKey();
        // Without a key, DalviTro is never started.
        if (pxsKey == null) return;
        HSPolicy hsPolicy = new HSPolicy();

        // Scheme and path are dropped, so only the host name is matched.
        String rootDomain = Uri.parse(apiConfig.getRootUrl()).getHost();

        Set<String> domainSet = new HashSet<>();

        domainSet.add(rootDomain);
        hsPolicy.getAutomaticInterceptorPolicy()
                .setInterceptorType(HSAutomaticInterceptorType.INTERCEPT_AND_RETRY_REQUEST);

        hsPolicy.getAutomaticInterceptorPolicy().setInterceptedDomains(domainSet, pxsKey);

        // A set, so if a resource domain equals the root host it is stored once.
        Set<String> webRootDomains = new HashSet<>();
        webRootDomains.add(getString(StringIds.webRootDomain));
        webRootDomains.add(getString(StringIds.webRootDomainSecondary));
        webRootDomains.add(rootDomain);

        hsPolicy.getHybridAppPolicy().setWebRootDomains(webRootDomains, pxsKey);

        // A start failure is logged and swallowed so that onCreate goes on with the remaining
        // setup.
        try {
            DalviTro.INSTANCE.start(this, pxsKey, hsPolicy);
        } catch (Exception e) {
            DebugLog.errorThrowable(e);
            CrashLogger.logMessage("Failed to start Human SDK. Error: " + e.getMessage());
        }
    }

    /**
     * The environment follows Flags.defaultFlag: Development when it is set, otherwise Production.
     * The log level is VERBOSE in both cases.
     */
    private void startMParticle() {
        MParticle.start(MParticleOptions.builder(this)
                .credentials("YOUR_MPARTICLE_API_KEY",
                        "YOUR_MPARTICLE_API_SECRET")
                .environment(Flags.defaultFlag ? MParticle.Environment.Development :
                        MParticle.Environment.Production)
                .logLevel(MParticle.LogLevel.VERBOSE)
                .dataplan("web_app_digital_plan", 2)
                .build());
    }

    private void startPerformanceMonitoring() {
        QuantumMetricTracker.getInstance().startIfEnabled();
    }

    /**
     * Installs the process-wide RxJava handler for errors that could not be delivered to a
     * subscriber.
     */
    private void registerErrorHandler() {
        RxJavaPlugins.setErrorHandler(throwable -> {
            Throwable error = (Throwable) throwable;
            if (error instanceof UndeliverableException) {
                // Only one level of UndeliverableException is unwrapped.
                error = error.getCause();
            }
            // NullPointerException, IllegalArgumentException and IllegalStateException go to the
            // current thread's uncaught-exception handler; everything else, or anything when no
            // handler is returned, is only logged. For example, an UndeliverableException wrapping
            // an IllegalStateException is unwrapped and forwarded, while one wrapping an
            // IOException is logged.
            Thread t = Thread.currentThread();
            Thread.UncaughtExceptionHandler handler = t.getUncaughtExceptionHandler();
            if (handler != null &&
                    ((error instanceof NullPointerException) ||
                            (error instanceof IllegalArgumentException) ||
                            (error instanceof IllegalStateException))) {
                // Let the thread's uncaught exception handler handle these exception types.
                handler.uncaughtException(t, error);
            } else {
                CrashLogger.logThrowable(error);
            }
        });
    }

    /**
     * Order matters. The Rx error handler is installed before any service starts, and DalviTro
     * starts before Firebase and the others. Lifecycle callbacks and the process observer are
     * registered near the end.
     */
    @Override
    public void onCreate() {
        super.onCreate();

        // Set the global Application for AppContext.
        AppContext.setApplication(this);

        registerErrorHandler();

        startDalviTro();

        initStartupTasks();

        ModuleInitializer.initialize(this);

        // Init places api.
        Places.initialize(this, getString(StringIds.placesApiKey));

        if (Flags.defaultFlag) {
            OrderingService.initialize(ApiConfig.getInstance());
        }

        // Updates the security provider through Google Play services; if that fails, the error is
        // only logged and startup continues.
        try {
            ProviderInstaller.installIfNeeded(AppContext.getApplication());
        } catch (GooglePlayServicesRepairableException | GooglePlayServicesNotAvailableException e) {
            DebugLog.errorThrowable(e);
        }

        initEmojiCompat();

        // Enable debug logging in debug builds.
        DebugLog.setEnabled(Flags.defaultFlag);

        NotificationChannels.createChannels(this);
        // Activity callbacks feed the counter and the current-activity reference. The process
        // observer receives onStart for the app as a whole.
        registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
        observeNetworkChanges();
        // Runs after observeNetworkChanges, so the session, ordering and card-scanner listeners
        // share the EventBus that receives connectivity events.
        initSessionComponents();
        ThemeUtils.applySavedTheme();
        registerApptentive();

        startPerformanceMonitoring();

        // Init the mParticle SDK.
        startMParticle();
    }

    /**
     * Called by Coil's SingletonImageLoader to create the shared loader; registering
     * SvgDecoder.Factory lets it decode SVG images.
     */
    @Override
    public ImageLoader newImageLoader(Context context) {
        // Builds the image loader; DebugLogger is attached only when the debug flag is set.
        ComponentRegistry builder = new ComponentRegistry().newBuilder().add(new SvgDecoder.Factory()).build();

        ImageLoader.Builder loaderBuilder = new ImageLoader.Builder(context).components(builder);

        if (Flags.defaultFlag) {
            loaderBuilder.logger(new DebugLogger());
        }

        return loaderBuilder.build();
    }

    /**
     * Returns null before any activity has resumed, or once the last resumed one has been
     * collected.
     */
    public Activity getCurrentActivity() {
        Reference ref = currentActivityRef;
        return ref == null ? null : (Activity) ref.get();
    }

    public boolean isInForeground() {
        return inForeground;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        DebugLog.debugTagged("ActivityState", "Created " + activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        DebugLog.debugTagged("ActivityState", "Destroyed " + activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        DebugLog.debugTagged("ActivityState", "Paused " + activity);
    }

    /**
     * Runs before the activity's own onCreate, so the session is restored from the saved bundle
     * first. A fresh launch with no bundle leaves the session untouched.
     */
    @Override
    public void onActivityPreCreated(Activity activity, Bundle savedInstanceState) {
        DebugLog.debugTagged("ActivityState", "PreCreated " + activity);
        if (savedInstanceState != null) {
            SessionManager.getInstance().restoreSession(savedInstanceState);
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        DebugLog.debugTagged("ActivityState", "Resumed " + activity);
        // Replaced on each resume and not cleared on pause or destroy, so it can point to a paused
        // activity until another one resumes or it is collected.
        currentActivityRef = new WeakReference<>(activity);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        DebugLog.debugTagged("ActivityState", "SaveState " + activity + ", Total Active: " + activeActivityCount);
        // Pairs with onActivityPreCreated: session state written to outState here is restored from
        // savedInstanceState when the activity is recreated.
        SessionManager.getInstance().saveSession(outState);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        ++activeActivityCount;
        DebugLog.debugTagged("ActivityState", "Started " + activity + ", Total Active: " + activeActivityCount);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        --activeActivityCount;
        DebugLog.debugTagged("ActivityState", "Stopped " + activity + ", Total Active: " + activeActivityCount);
    }

    /**
     * True while at least one activity is between onStart and onStop.
     */
    public boolean hasActiveActivities() {
        return activeActivityCount > 0;
    }

    public void setInForeground(boolean inForeground) {
        this.inForeground = inForeground;
    }

    /**
     * Delivered through the ProcessLifecycleOwner observer when the process as a whole moves to
     * started, not once per activity; it notifies OptimizelyAnalyticsApi that the app has started.
     */
    @Override
    public void onStart(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onStart(owner);

        OptimizelyAnalyticsApi.getInstance().onAppStart();
    }
}
