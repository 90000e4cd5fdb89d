/*
 * Passes account input from the host app (an outgoing URL, extra data and the user id) to the
 * tracker that Analytics holds for an app id. Each method calls Analytics.ensureStarted, then
 * looks up the tracker and throws a START_WAS_NOT_CALLED error if there is none. The state shared
 * between the methods is the stored USER_ID preference, keyed by the tracker's config app id:
 * setUserId rewrites it, and setAdditionalData reads it.
 */
package com.dalvitro.mobile_sdk.main

import app.rewards.order.CookieLock
import app.analytics2.AdditionalDataSubmitter
import analytics.Analytics
import app.analytics2.CallWithConfigCoroutine
import app.analytics2.EventSendJob
import app.analytics2.ReleaseLockLambda
import androidx.annotation.Keep
import com.dalvitro.mobile_sdk.DalviTroErrorType
import of.f1_2
import of.i_2
import of.q0_2
import app.preferences.PrefKey
import sdk.ReducedMotionUtils
import app.state.ManualChallengeFlag

@Keep
object HSAccountDefender {

    @Throws(Exception::class)
    fun registerOutgoingUrlRequest(
        url: String, appId: String?,
    ) {
        Analytics.ensureStarted(appId)
        val tracker = Analytics.getTracker(appId)
            ?: throw Exception(DalviTroErrorType.START_WAS_NOT_CALLED.message())
        tracker.registerUrl(url)
    }


    @Throws(Exception::class)
    fun setAdditionalData(parameters: HashMap<String, String>, appId: String?) {
        Analytics.ensureStarted(appId)
        // Both flags are set before the tracker lookup, so they stay enabled even when that lookup
        // throws. The safe-call chain below does nothing if instance, settings or
        // challengeMetadata is null.
        ManualChallengeFlag.isEnabled = true
        ReducedMotionUtils.instance?.settings?.challengeMetadata?.isEnabled = true
        val tracker = Analytics.getTracker(appId) ?: throw Exception(DalviTroErrorType.START_WAS_NOT_CALLED.message())
        // The job gets a new map, not the caller's own map object.
        val data = hashMapOf<String, String>()
        for ((key, value) in parameters) {
            data[key] = value
        }
        i_2.f(null, AdditionalDataSubmitter(tracker, data, null), 1, null)
        // An EventSendJob is queued only when a non-empty user id is already stored. An empty
        // stored string counts as absent.
        tracker.preferences.read(PrefKey.USER_ID, tracker.config.appId)?.takeIf { it.isNotEmpty() }?.let { userId ->
            i_2.d(q0_2.a(f1_2.a()), null, null, EventSendJob(tracker, CookieLock(userId, null, null), null), 3, null)
        }
    }

    @Throws(Exception::class)
    fun setUserId(userId: String?, appId: String?) {
        Analytics.ensureStarted(appId)
        val tracker = Analytics.getTracker(appId) ?: throw Exception(DalviTroErrorType.START_WAS_NOT_CALLED.message())
        // Empty strings are treated like null for both ids, so passing "" clears the user id just
        // as null does.
        val newUserId = userId?.takeIf { it.isNotEmpty() }
        val oldUserId = tracker.preferences.read(PrefKey.USER_ID, tracker.config.appId)?.takeIf { it.isNotEmpty() }
        // There are three cases. For a first id, the id is stored and a CallWithConfigCoroutine is
        // queued. For a changed id, the old id moves to OLD_USER_ID, the new id is stored, and a
        // ReleaseLockLambda carrying both ids is queued. For the same id, nothing happens.
        if (newUserId != null) {
            if (oldUserId == null) {
                tracker.preferences.write(newUserId, PrefKey.USER_ID, tracker.config.appId)
                i_2.d(q0_2.a(f1_2.a()), null, null, CallWithConfigCoroutine(tracker, CookieLock(newUserId, null, null), null), 3, null)
            } else if (newUserId != oldUserId) {
                // Keep the previous user id before storing the new one
                tracker.preferences.write(oldUserId, PrefKey.OLD_USER_ID, tracker.config.appId)
                tracker.preferences.write(newUserId, PrefKey.USER_ID, tracker.config.appId)
                i_2.d(q0_2.a(f1_2.a()), null, null, ReleaseLockLambda(tracker, CookieLock(newUserId, oldUserId, null), null), 3, null)
            }
        } else if (oldUserId != null) {
            // On clearing, the old id is kept under OLD_USER_ID, USER_ID is written as null, and
            // no job is queued.
            tracker.preferences.write(oldUserId, PrefKey.OLD_USER_ID, tracker.config.appId)
            tracker.preferences.write(null, PrefKey.USER_ID, tracker.config.appId)
        }
    }
}
