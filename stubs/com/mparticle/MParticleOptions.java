// Stand-in for the mParticle SDK's start options (not served here): the builder calls the app makes.
package com.mparticle;

import android.content.Context;

public class MParticleOptions {
    private MParticleOptions() {
    }

    public static Builder builder(Context context) {
        return new Builder();
    }

    public static class Builder {
        public Builder credentials(String apiKey, String apiSecret) {
            return this;
        }

        public Builder environment(MParticle.Environment environment) {
            return this;
        }

        public Builder logLevel(MParticle.LogLevel logLevel) {
            return this;
        }

        public Builder dataplan(String dataplanId, Integer dataplanVersion) {
            return this;
        }

        /**
         * Keeps none of the builder's settings, which the SDK's options carry into start.
         */
        public MParticleOptions build() {
            return new MParticleOptions();
        }
    }
}
