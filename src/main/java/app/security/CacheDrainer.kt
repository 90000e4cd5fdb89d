/*
 * Under the tracker's mutex, moves the samples recorded for key into inputList and leaves an empty
 * list so recording continues; an absent key yields null, and an exception yields Unit.
 */
package app.security

import kotlinx.coroutines.sync.withLock
import java.util.ArrayList

class CacheDrainer(private val key: String, private val inputList: ArrayList<OrientationSample>) {
  suspend fun drain(): Unit? = OrientationTracker.mutex.withLock {
    try {
      OrientationTracker.recordsByKey[key]?.let { samples ->
        inputList.addAll(samples)
        OrientationTracker.recordsByKey[key] = arrayListOf()
      }
    } catch (e: Exception) {
      Unit
    }
  }
}
