/*
 * Holds a process-wide connection status guarded by stateLock; each accepted setState call posts a
 * change notice to the main thread.
 */
package app.session3

import android.os.Handler
import android.os.Looper
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

internal object ConnectionState {
    val stateLock = ReentrantLock()
    var currentState = ConnectionStatus.UNKNOWN

    fun setState(state: ConnectionStatus) {
        stateLock.withLock {
            // UNKNOWN is never stored, and CONNECTION_ERROR never replaces PINNING_ERROR, so that
            // pair leaves the state unchanged and posts nothing.
            if (state != ConnectionStatus.UNKNOWN) {
                if (currentState != ConnectionStatus.PINNING_ERROR || state != ConnectionStatus.CONNECTION_ERROR) {
                    currentState = state
                    Handler(Looper.getMainLooper()).post { notifyStateChanged() }
                }
            }
        }
    }

    fun notifyStateChanged() {
    }
}
