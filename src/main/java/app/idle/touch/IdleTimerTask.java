/*
 * A timer task that, when it fires, sets IdleMonitor's state to IDLE_WITHOUT_TOUCH through its
 * static setter.
 */
package app.idle.touch;

import java.util.TimerTask;

public final class IdleTimerTask extends TimerTask {
    @Override // java.util.TimerTask, java.lang.Runnable
    public final void run() {
        IdleMonitor idleMonitor = IdleMonitor.INSTANCE;
        IdleMonitor.setState(TouchPhase.IDLE_WITHOUT_TOUCH);
    }
}
