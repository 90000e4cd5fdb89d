/*
 * Mutable touch-tracking state that starts in WAITING_FOR_TOUCHES with an empty raw map of active
 * pointers.
 */
package app.idle.touch;

import java.util.HashMap;

public final class TouchState {
    public final HashMap activePointers;
    public TouchPhase state;

    public TouchState() {
        StartupState startupState = StartupState.READY;
        this.state = TouchPhase.WAITING_FOR_TOUCHES;
        this.activePointers = new HashMap();
    }
}
