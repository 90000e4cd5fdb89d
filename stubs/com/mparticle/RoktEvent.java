// Stand-in for the mParticle SDK's Rokt placement events (not served here): the two the app reads.
package com.mparticle;

public abstract class RoktEvent {
    public static final class PlacementReady extends RoktEvent {
        public final String placementId;

        public PlacementReady(String placementId) {
            this.placementId = placementId;
        }
    }

    public static final class PlacementFailure extends RoktEvent {
        public final String placementId;

        public PlacementFailure(String placementId) {
            this.placementId = placementId;
        }
    }
}
