// Stands in for the geocoding web service (the app's GoogleGeocodingClient under geocode/): forward
// geocoding of address text, reverse geocoding of coordinates and place-id lookup over data/places.json.
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import server.BackendServer.Reply;
import server.BackendServer.Req;

import static server.BackendServer.map;
import static server.BackendServer.ok;

final class Geo {

    private static final Map<String, String> SHORT = Map.of("street", "st", "avenue", "ave", "east", "e", "west", "w",
            "north", "n", "south", "s", "square", "sq", "illinois", "il");
    private static final Set<String> IGNORED = Set.of("usa", "us", "united", "states");
    private final List<JsonObject> places = new ArrayList<>();

    Geo() {
        for (JsonElement e : BackendServer.data("places.json").getAsJsonArray("places")) places.add(e.getAsJsonObject());
    }

    Reply handle(Req r) {
        // No API key is read, so any request is served; the Geocoding API answers a request
        // without a valid key with status REQUEST_DENIED.
        if (!r.is("GET", "json")) return null;
        List<JsonObject> found;
        if (r.q.containsKey("address")) found = search(r.q.get("address"));
        else if (r.q.containsKey("latlng")) {
            String[] ll = r.q.get("latlng").split(",");
            double lat, lng;
            try {
                lat = Double.parseDouble(ll[0].trim());
                lng = Double.parseDouble(ll[1].trim());
            } catch (RuntimeException e) {
                return ok(map("status", "INVALID_REQUEST", "error_message", "Invalid latlng parameter", "results", List.of()));
            }
            found = places.stream().filter(p -> distance(p, lat, lng) <= 10)
                    .sorted(Comparator.comparingDouble(p -> distance(p, lat, lng) + (p.has("number") ? 0 : 5))).limit(3).collect(Collectors.toList());
        } else if (r.q.containsKey("place_id")) {
            found = places.stream().filter(p -> p.get("place_id").getAsString().equals(r.q.get("place_id"))).collect(Collectors.toList());
            if (found.isEmpty()) return ok(map("status", "NOT_FOUND", "results", List.of()));
        } else return ok(map("status", "INVALID_REQUEST", "error_message", "Missing address, latlng or place_id", "results", List.of()));
        return ok(map("status", found.isEmpty() ? "ZERO_RESULTS" : "OK", "results", found.stream().map(Geo::result).collect(Collectors.toList())));
    }

    /** Coordinates of the best match for an address text, or null. */
    double[] locate(String text) {
        List<JsonObject> found = search(text);
        return found.isEmpty() ? null : new double[]{found.get(0).get("lat").getAsDouble(), found.get(0).get("lng").getAsDouble()};
    }

    /** Places whose address holds every word of the text, the closest fit first. */
    private List<JsonObject> search(String text) {
        Set<String> words = words(text);
        if (words.isEmpty()) return List.of();
        return places.stream().filter(p -> words(formatted(p)).containsAll(words))
                .sorted(Comparator.comparingInt(p -> words(formatted(p)).size())).collect(Collectors.toList());
    }

    private static Set<String> words(String text) {
        return Arrays.stream(text.toLowerCase(Locale.US).split("[^a-z0-9]+")).filter(w -> !w.isEmpty() && !IGNORED.contains(w))
                .map(w -> SHORT.getOrDefault(w, w)).collect(Collectors.toCollection(LinkedHashSet::new));
    }

    private static String formatted(JsonObject p) {
        String street = p.has("number") ? p.get("number").getAsString() + " " + p.get("route").getAsString() + ", " : "";
        return street + p.get("city").getAsString() + ", " + p.get("state").getAsString() + " " + p.get("zip").getAsString() + ", USA";
    }

    private static double distance(JsonObject p, double lat, double lng) {
        return BackendServer.miles(lat, lng, p.get("lat").getAsDouble(), p.get("lng").getAsDouble());
    }

    private static Map<String, Object> result(JsonObject p) {
        List<Map<String, Object>> parts = new ArrayList<>();
        if (p.has("number")) {
            parts.add(part(p.get("number").getAsString(), p.get("number").getAsString(), "street_number"));
            parts.add(part(p.get("route").getAsString(), p.get("route").getAsString(), "route"));
        }
        parts.add(part(p.get("city").getAsString(), p.get("city").getAsString(), "locality", "political"));
        parts.add(part(p.get("state").getAsString(), p.get("state").getAsString(), "administrative_area_level_1", "political"));
        parts.add(part(p.get("zip").getAsString(), p.get("zip").getAsString(), "postal_code"));
        parts.add(part("United States", "US", "country", "political"));
        // partial_match is always false, since search only keeps places whose address holds every
        // word of the text; the Geocoding API sets it true when it matched only part of the
        // requested address.
        return map("address_components", parts, "formatted_address", formatted(p), "place_id", p.get("place_id").getAsString(),
                "partial_match", false, "types", List.of(p.has("number") ? "street_address" : "postal_code"),
                "geometry", map("location", map("lat", p.get("lat").getAsDouble(), "lng", p.get("lng").getAsDouble()),
                        "location_type", p.get("type").getAsString()));
    }

    private static Map<String, Object> part(String longName, String shortName, String... types) {
        return map("long_name", longName, "short_name", shortName, "types", List.of(types));
    }
}
