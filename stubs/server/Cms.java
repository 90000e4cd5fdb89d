// Stands in for the CMS content delivery API (what the CDA client library requests under cms/: the space,
// its locales, content types and entries with linked entries and assets included), from data/cms.json.
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import server.BackendServer.Reply;
import server.BackendServer.Req;

import static server.BackendServer.map;
import static server.BackendServer.ok;

final class Cms {

    private final JsonObject data = BackendServer.data("cms.json");
    private final String locale = data.get("locale").getAsString();
    private final Map<String, JsonObject> entries = new LinkedHashMap<>();
    private final Map<String, JsonObject> assets = new LinkedHashMap<>();

    Cms() {
        for (JsonElement e : data.getAsJsonArray("entries")) entries.put(e.getAsJsonObject().get("id").getAsString(), e.getAsJsonObject());
        for (JsonElement e : data.getAsJsonArray("assets")) assets.put(e.getAsJsonObject().get("id").getAsString(), e.getAsJsonObject());
    }

    Reply handle(Req r) {
        String space = data.get("space").getAsString();
        // No access token is read from the request, so every caller is answered; the delivery API
        // itself answers a request without a valid access token with status 401.
        if (r.seg.length < 2 || !r.method.equals("GET") || !r.seg[0].equals("spaces")) return null;
        if (r.seg.length == 2) return ok(map("sys", sys("Space", r.seg[1]), "name", space, "locales", List.of(localeItem())));
        if (r.seg.length != 5 || !r.seg[2].equals("environments")) return null;
        switch (r.seg[4]) {
            case "locales": return ok(array(List.of(localeItem()), Map.of()));
            case "content_types": {
                List<Map<String, Object>> types = new ArrayList<>();
                for (Map.Entry<String, JsonElement> t : data.getAsJsonObject("contentTypes").entrySet())
                    if (!r.q.containsKey("sys.id") || r.q.get("sys.id").equals(t.getKey())) types.add(contentType(t.getKey(), t.getValue().getAsJsonObject()));
                return ok(array(types, Map.of()));
            }
            case "entries": {
                List<JsonObject> found = entries.values().stream()
                        .filter(e -> !r.q.containsKey("content_type") || e.get("type").getAsString().equals(r.q.get("content_type")))
                        .filter(e -> !r.q.containsKey("sys.id") || e.get("id").getAsString().equals(r.q.get("sys.id")))
                        .collect(Collectors.toList());
                String order = r.q.getOrDefault("order", "");
                // Only sys.updatedAt is sorted, ascending or, with a leading minus, descending;
                // any other order value leaves entries in data-file order, whereas the delivery
                // API sorts by the field it names.
                if (order.endsWith("sys.updatedAt")) {
                    found.sort(Comparator.comparing(e -> e.get("updatedAt").getAsString()));
                    if (order.startsWith("-")) java.util.Collections.reverse(found);
                }
                int skip = Integer.parseInt(r.q.getOrDefault("skip", "0")), limit = Integer.parseInt(r.q.getOrDefault("limit", "100"));
                List<JsonObject> page = found.stream().skip(skip).limit(limit).collect(Collectors.toList());
                int depth = Math.min(10, Integer.parseInt(r.q.getOrDefault("include", "1")));
                Map<String, JsonObject> linkedEntries = new LinkedHashMap<>(), linkedAssets = new LinkedHashMap<>();
                List<JsonObject> level = page;
                for (int d = 0; d < depth && !level.isEmpty(); d++) {
                    List<JsonObject> next = new ArrayList<>();
                    for (JsonObject e : level) for (String[] link : links(e)) {
                        if (link[0].equals("Asset") && assets.containsKey(link[1])) linkedAssets.putIfAbsent(link[1], assets.get(link[1]));
                        else if (link[0].equals("Entry") && entries.containsKey(link[1]) && linkedEntries.putIfAbsent(link[1], entries.get(link[1])) == null)
                            next.add(entries.get(link[1]));
                    }
                    level = next;
                }
                Map<String, Object> out = array(page.stream().map(this::entry).collect(Collectors.toList()),
                        map("Entry", linkedEntries.values().stream().map(this::entry).collect(Collectors.toList()),
                                "Asset", linkedAssets.values().stream().map(this::asset).collect(Collectors.toList())));
                out.put("total", found.size());
                out.put("skip", skip);
                out.put("limit", limit);
                return ok(out);
            }
            default: return null;
        }
    }

    private Map<String, Object> localeItem() {
        return map("sys", sys("Locale", "locale-" + locale), "code", locale, "name", locale, "default", true, "optional", false);
    }

    /**
     * Total, skip and limit describe the whole list sent at once (0 and 1000), whatever skip or
     * limit the query asked for; the delivery API pages these collections by the request's skip
     * and limit.
     */
    private static Map<String, Object> array(List<?> items, Map<String, Object> includes) {
        return map("sys", map("type", "Array"), "total", items.size(), "skip", 0, "limit", 1000, "items", items, "includes", includes);
    }

    private Map<String, Object> sys(String type, String id) {
        return map("type", type, "id", id, "space", link("Space", data.get("space").getAsString()));
    }

    private static Map<String, Object> link(String type, String id) {
        return map("sys", map("type", "Link", "linkType", type, "id", id));
    }

    private Map<String, Object> contentType(String id, JsonObject fields) {
        List<Map<String, Object>> defs = new ArrayList<>();
        for (Map.Entry<String, JsonElement> f : fields.entrySet()) {
            String[] t = f.getValue().getAsString().split(":");
            Map<String, Object> def = map("id", f.getKey(), "name", f.getKey(), "type", t[0], "localized", false, "required", false, "disabled", false, "omitted", false);
            if (t[0].equals("Link")) def.put("linkType", t[1]);
            if (t[0].equals("Array")) def.put("items", t[1].equals("Symbol") ? map("type", "Symbol") : map("type", "Link", "linkType", t[1]));
            defs.add(def);
        }
        return map("sys", sys("ContentType", id), "name", id, "displayField", fields.keySet().iterator().next(), "fields", defs);
    }

    /** Links an entry's fields hold, as {type, id}. */
    private List<String[]> links(JsonObject e) {
        List<String[]> out = new ArrayList<>();
        JsonObject types = data.getAsJsonObject("contentTypes").getAsJsonObject(e.get("type").getAsString());
        for (Map.Entry<String, JsonElement> f : e.getAsJsonObject("fields").entrySet()) {
            String type = types.get(f.getKey()).getAsString();
            if (type.startsWith("Link:")) out.add(new String[]{type.substring(5), f.getValue().getAsString()});
            if (type.equals("Array:Entry") || type.equals("Array:Asset"))
                for (JsonElement id : f.getValue().getAsJsonArray()) out.add(new String[]{type.substring(6), id.getAsString()});
        }
        return out;
    }

    private Map<String, Object> entry(JsonObject e) {
        JsonObject types = data.getAsJsonObject("contentTypes").getAsJsonObject(e.get("type").getAsString());
        Map<String, Object> fields = new LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> f : e.getAsJsonObject("fields").entrySet()) {
            String type = types.get(f.getKey()).getAsString();
            Object value = f.getValue();
            if (type.startsWith("Link:")) value = link(type.substring(5), f.getValue().getAsString());
            else if (type.equals("Array:Entry") || type.equals("Array:Asset")) {
                List<Object> list = new ArrayList<>();
                for (JsonElement id : f.getValue().getAsJsonArray()) list.add(link(type.substring(6), id.getAsString()));
                value = list;
            } else if (type.equals("RichText")) value = richText(f.getValue().getAsString());
            fields.put(f.getKey(), value);
        }
        Map<String, Object> sys = sys("Entry", e.get("id").getAsString());
        // Revision is always 1 and createdAt repeats updatedAt, unlike the delivery API, which
        // reports each entry's own revision count and creation time.
        sys.putAll(map("contentType", link("ContentType", e.get("type").getAsString()), "createdAt", e.get("updatedAt").getAsString(),
                "updatedAt", e.get("updatedAt").getAsString(), "revision", 1, "locale", locale));
        return map("sys", sys, "fields", fields);
    }

    private Map<String, Object> asset(JsonObject a) {
        Map<String, Object> sys = sys("Asset", a.get("id").getAsString());
        sys.put("locale", locale);
        String url = a.get("url").getAsString();
        // The file size is always 1024 here, whereas the delivery API reports the asset file's
        // actual size in bytes.
        return map("sys", sys, "fields", map("title", a.get("title").getAsString(), "file", map("url", url,
                "fileName", url.substring(url.lastIndexOf('/') + 1), "contentType", a.get("contentType").getAsString(), "details", map("size", 1024))));
    }

    /** A rich-text document with one paragraph per blank-line separated block of the text. */
    private static Map<String, Object> richText(String text) {
        List<Object> paragraphs = new ArrayList<>();
        for (String p : text.split("\n\n"))
            paragraphs.add(map("nodeType", "paragraph", "data", Map.of(), "content",
                    List.of(map("nodeType", "text", "value", p, "marks", List.of(), "data", Map.of()))));
        return map("nodeType", "document", "data", Map.of(), "content", paragraphs);
    }
}
