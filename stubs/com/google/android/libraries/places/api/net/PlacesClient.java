// Stand-in for the Places SDK client (not served here): address predictions come from the app's
// geocoding service (the geocoding stand-in server), one for each address it finds for the query.
package com.google.android.libraries.places.api.net;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import app.session.ApiConfig;

public class PlacesClient {
    private static final Executor EXECUTOR = Executors.newCachedThreadPool();

    public Task<FindAutocompletePredictionsResponse> findAutocompletePredictions(FindAutocompletePredictionsRequest request) {
        String url = ApiConfig.getInstance().getGeocodingUrl() + "json?address="
                + URLEncoder.encode(request.getQuery(), StandardCharsets.UTF_8);
        // Runs on a cached pool, so the task completes off the caller's thread; a network or parse
        // error fails the task with that exception, not with the SDK's ApiException.
        return Tasks.call(EXECUTOR, () -> {
            List<AutocompletePrediction> predictions = new ArrayList<>();
            try (Reader reader = new InputStreamReader(new URL(url).openStream(), StandardCharsets.UTF_8)) {
                for (JsonElement result : JsonParser.parseReader(reader).getAsJsonObject().getAsJsonArray("results")) {
                    JsonObject place = result.getAsJsonObject();
                    predictions.add(new AutocompletePrediction(place.get("place_id").getAsString(),
                            place.get("formatted_address").getAsString()));
                }
            }
            return new FindAutocompletePredictionsResponse(predictions);
        });
    }
}
