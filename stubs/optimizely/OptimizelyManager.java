// Stand-in for the Optimizely Android SDK's OptimizelyManager (com.optimizely.ab:android-sdk, not
// served here). It builds the client (the app's copy, optimizely.OptimizelyWrapper) with core-api
// from a datafile, with an event handler that sends nothing. Given no datafile, it fetches the one
// for its SDK key, as the SDK does from the flag service, from the backend stand-in (datafiles/,
// under the app's backend URL setting). With no datafile to be had the client holds no Optimizely
// instance, so it is never ready.
package optimizely;

import android.content.Context;

import com.optimizely.ab.Optimizely;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.slf4j.LoggerFactory;

import app.session.ApiConfig;

public class OptimizelyManager {
    private final String sdkKey;
    private OptimizelyWrapper client;

    public OptimizelyManager(String sdkKey) {
        this.sdkKey = sdkKey;
    }

    public OptimizelyWrapper initialize(Context context, String datafile) {
        if (datafile == null) {
            datafile = fetchDatafile();
        }
        Optimizely optimizely = datafile == null ? null
                : Optimizely.builder(datafile, logEvent -> { }).build();
        client = new OptimizelyWrapper(optimizely, LoggerFactory.getLogger(OptimizelyWrapper.class), sdkKey);
        return client;
    }

    /** Null until initialize has run. */
    public OptimizelyWrapper getOptimizely() {
        // Unlike the SDK's manager, which hands out a client that is not yet valid before
        // initialize.
        return client;
    }

    /** The datafile for the SDK key, or null when the backend has none or can't be reached. */
    private String fetchDatafile() {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(
                    ApiConfig.getInstance().getBackendUrl() + "datafiles/" + sdkKey + ".json").openConnection();
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            try (InputStream in = connection.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            return null;
        }
    }
}
