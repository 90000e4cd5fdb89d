/*
 * Forwards "RoktExperience" placement events to a listener while the activity is at least STARTED.
 * repeatOnLifecycle cancels collection on stop and starts it again on each restart.
 */
package app.raltetia

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.mparticle.MParticle
import com.mparticle.RoktEvent
import kotlinx.coroutines.launch

object RoktPlacementObserver {
    fun collectPlacementEvents(owner: AppCompatActivity, callback: RoktListener) {
        owner.lifecycleScope.launch {
            owner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Nothing is collected if there is no MParticle instance or no Rokt(). Event types
                // other than the two handled below are ignored.
                MParticle.getInstance()?.Rokt()?.events("RoktExperience")?.collect {
                    when (it) {
                        is RoktEvent.PlacementReady -> {
                            callback.onPlacementReady()
                        }

                        is RoktEvent.PlacementFailure -> {
                            callback.onPlacementFailure()
                        }
                    }
                }
            }
        }
    }
}
