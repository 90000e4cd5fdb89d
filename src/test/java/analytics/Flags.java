/*
 * A static-only test helper; the private constructor keeps it from being instantiated.
 */
package analytics;

/**
 * Serves an experiment flag on or off from the stand-in's flag service and restarts the app's
 * experiment client with it, as a launch does. The client lives for the whole test run, so a test
 * that needs a flag's other branch serves it and serves it back afterwards.
 */
public final class Flags {

    private Flags() {
    }

    public static void serve(String key, boolean enabled) {
        server.BackendServer.shared().setFlagEnabled(key, enabled);
        // blockingFirst() holds the test until the client has reinitialized, so the very next line
        // already sees the new flag value.
        OptimizelyAnalyticsApi.getInstance().initialize().blockingFirst();
    }
}
