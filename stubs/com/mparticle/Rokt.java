// Stand-in for the mParticle SDK's Rokt placements entry point (not served here): no offers are
// fetched or shown, so no placement event is ever emitted.
package com.mparticle;

import com.mparticle.rokt.RoktEmbeddedView;

import java.lang.ref.WeakReference;
import java.util.Map;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

public class Rokt {
    public void selectPlacements(String identifier, Map<String, String> attributes,
                                 Map<String, WeakReference<RoktEmbeddedView>> embeddedViews) {
    }

    public Flow<RoktEvent> events(String identifier) {
        return FlowKt.emptyFlow();
    }
}
