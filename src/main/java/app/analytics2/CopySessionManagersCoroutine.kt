/*
 * Holds the sessions mutex while storing a shallow copy of the shared session manager list in the
 * caller's ref.
 */
package app.analytics2

import app.analytics.Analytics
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.sync.withLock

class CopySessionManagersCoroutine(private val target: Ref.ObjectRef<ArrayList<Any>>) {
    suspend fun run() {
        Analytics.sessionsMutex.withLock {
            target.element = Analytics.sessionManagers.clone() as ArrayList<Any>
        }
    }
}
