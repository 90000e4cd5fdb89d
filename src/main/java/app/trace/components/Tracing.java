/*
 * Static helpers that open and close a named android.os.Trace section; calls must be paired.
 */
package app.trace.components;

import android.os.Trace;

public abstract class Tracing {
    public static void endTrace() {
        Trace.endSection();
    }

    public static void beginTrace(String traceName) {
        Trace.beginSection(traceName);
    }
}
