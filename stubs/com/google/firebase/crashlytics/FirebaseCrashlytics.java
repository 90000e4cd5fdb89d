// Stand-in for Firebase Crashlytics (no registry serves it here): the members the app calls, and
// nothing is sent anywhere.
package com.google.firebase.crashlytics;

public class FirebaseCrashlytics {
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    public static FirebaseCrashlytics getInstance() {
        // Works with no FirebaseApp set up, where Crashlytics' getInstance throws without one.
        return INSTANCE;
    }

    public void log(String message) {}

    public void recordException(Throwable throwable) {}

    public void setCustomKey(String key, String value) {}
}
