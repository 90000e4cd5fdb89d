package config;

/**
 * Build flags read by the app's code.
 */
public final class BuildConfig {
    public static final boolean ENABLE_CRASHLYTICS_NON_FATAL = true;
}
