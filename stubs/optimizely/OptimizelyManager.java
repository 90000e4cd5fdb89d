// Stand-in for the Optimizely Android SDK's OptimizelyManager (com.optimizely.ab:android-sdk, not
// served here). It builds the client (the app's copy, optimizely.OptimizelyWrapper) with core-api
// from a datafile the caller gives, with an event handler that sends nothing. With no datafile the
// client holds no Optimizely instance, so it is never ready.
package optimizely;

import android.content.Context;

import com.optimizely.ab.Optimizely;

import org.slf4j.LoggerFactory;

public class OptimizelyManager {
    private final String sdkKey;
    private OptimizelyWrapper client;

    public OptimizelyManager(String sdkKey) {
        this.sdkKey = sdkKey;
    }

    public OptimizelyWrapper initialize(Context context, String datafile) {
        Optimizely optimizely = datafile == null ? null
                : Optimizely.builder(datafile, logEvent -> { }).build();
        client = new OptimizelyWrapper(optimizely, LoggerFactory.getLogger(OptimizelyWrapper.class), sdkKey);
        return client;
    }

    /** Null until initialize has run. */
    public OptimizelyWrapper getOptimizely() {
        return client;
    }
}
