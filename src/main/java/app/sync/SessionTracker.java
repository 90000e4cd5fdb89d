/*
 * Holds a static linked list and two static methods, record and reset, whose bodies are empty, so
 * calls to them have no effect.
 */
package app.sync;

import android.util.Pair;

import java.util.LinkedList;
import java.util.List;

public abstract class SessionTracker {

    private static List pending = new LinkedList<>();

    public static void record(Pair session) {
    }

    public static void reset() {
    }
}
