// Stands in for the ordering API (the app's OloRestClient under olo/): restaurants from data/stores.json,
// the menu and modifiers from data/menu.json, baskets priced from the menu, submitted orders, guest accounts.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import server.Accounts.User;
import server.BackendServer.Reply;
import server.BackendServer.Req;

import static server.BackendServer.map;
import static server.BackendServer.money;
import static server.BackendServer.ok;

final class Olo {

    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyyMMdd HH:mm", Locale.US);
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyyMMdd", Locale.US);
    private static final Pattern EMAIL = Pattern.compile("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");

    private final Accounts accounts;
    private final JsonObject stores = BackendServer.data("stores.json");
    private final JsonObject menu = BackendServer.data("menu.json");
    private final Map<Long, JsonObject> restaurants = new LinkedHashMap<>();
    private final Map<Long, JsonObject> products = new HashMap<>();
    private final Map<Long, JsonObject> options = new HashMap<>();
    private final Map<String, Basket> baskets = new HashMap<>();
    private final Map<String, Order> orders = new HashMap<>();
    private final Geo geo = new Geo();

    Olo(Accounts accounts) {
        this.accounts = accounts;
        for (JsonElement r : stores.getAsJsonArray("restaurants")) {
            r.getAsJsonObject().add("labels", stores.get("labels"));
            restaurants.put(r.getAsJsonObject().get("id").getAsLong(), r.getAsJsonObject());
        }
        for (JsonElement c : menu.getAsJsonArray("categories"))
            for (JsonElement p : c.getAsJsonObject().getAsJsonArray("products")) products.put(p.getAsJsonObject().get("id").getAsLong(), p.getAsJsonObject());
        for (Map.Entry<String, JsonElement> g : menu.getAsJsonObject("optiongroups").entrySet())
            index(g.getValue().getAsJsonObject());
    }

    /** Options by id, with those of the groups nested under an option. */
    private void index(JsonObject group) {
        for (JsonElement o : group.getAsJsonArray("options")) {
            options.put(o.getAsJsonObject().get("id").getAsLong(), o.getAsJsonObject());
            if (o.getAsJsonObject().has("modifiers")) for (JsonElement g : o.getAsJsonObject().getAsJsonArray("modifiers")) index(g.getAsJsonObject());
        }
    }

    static final class Line {
        long id, productId;
        String name, recipient, customdata, specialinstructions;
        int quantity;
        double totalcost;
        List<Map<String, Object>> choices = new ArrayList<>();
        transient List<Long> optionIds = new ArrayList<>();
    }

    static final class Basket {
        String id, deliverymode = "pickup", timemode = "asap", timewanted, earliestreadytime, contactnumber;
        long vendorid;
        double subtotal, salestax, tip, total, discount, customerhandoffcharge;
        boolean allowstip = true, vendoronline = true;
        Map<String, Object> coupon;
        List<Map<String, Object>> fees = new ArrayList<>(), taxes = new ArrayList<>(), appliedrewards = new ArrayList<>(), customfields = new ArrayList<>();
        List<Line> products = new ArrayList<>();
        JsonObject deliveryaddress;
        transient String authtoken;
        transient boolean submitted;
    }

    static final class Order {
        String id, oloid, status, readytime, timeplaced, deliverymode, timemode, vendorname, arrivalstatus, trackingeventsubscriptionid;
        long vendorid;
        double subtotal, salestax, tip, total, discount, customerhandoffcharge;
        List<Map<String, Object>> products, fees, taxes, customfields;
        JsonObject deliveryaddress;
        transient LocalDateTime ready;
        transient List<Line> lines;
    }

    static Reply error(int status, int num, String message) {
        return new Reply(status, map("num", num, "message", message));
    }

    Reply handle(Req r) {
        if (r.seg.length == 0) return null;
        // Every restaurant, basket, order and account lives only in these maps and the Accounts
        // object, so all of it is lost when the process stops, unlike the real ordering service.
        synchronized (accounts) {
            switch (r.seg[0]) {
                case "restaurants": return restaurants(r);
                case "products": return r.is("GET", "products", "*", "modifiers") ? ok(map("optiongroups", groups(product(r.seg[1])))) : null;
                case "baskets": return baskets(r);
                case "orders": return orders(r);
                case "users": return users(r);
                default: return null;
            }
        }
    }

    private Reply restaurants(Req r) {
        if (r.is("GET", "restaurants", "near")) {
            double[] at = r.q.containsKey("zip") ? geo.locate(r.q.get("zip")) : new double[]{dbl(r.q.get("lat")), dbl(r.q.get("long"))};
            if (at == null) return ok(map("restaurants", List.of()));
            return ok(map("restaurants", near(at, dbl(r.q.getOrDefault("radius", "10")), (int) dbl(r.q.getOrDefault("limit", "10")), false)));
        }
        if (r.is("GET", "restaurants", "deliveringto")) {
            User u = user(r.q.get("authtoken"));
            JsonObject a = u.deliveryaddresses.stream().filter(m -> String.valueOf(m.get("id")).equals(r.q.get("addressid")))
                    .findFirst().map(m -> BackendServer.GSON.toJsonTree(m).getAsJsonObject()).orElse(null);
            if (a == null) throw error(404, 404, "Delivery address not found");
            return delivering(coordinates(a), (int) dbl(r.q.getOrDefault("limit", "10")));
        }
        if (r.is("POST", "restaurants", "deliveringto")) return delivering(coordinates(r.body), (int) r.num("limit", 10));
        if (r.is("GET", "restaurants", "byslug", "*")) {
            return ok(restaurants.values().stream().filter(s -> s.get("slug").getAsString().equals(r.seg[2])).findFirst()
                    .orElseThrow(() -> error(404, 404, "Restaurant not found")));
        }
        if (r.seg.length < 2) return null;
        JsonObject store = restaurant(r.seg[1]);
        if (r.is("GET", "restaurants", "*")) return ok(store);
        if (r.is("GET", "restaurants", "*", "calendars")) return ok(map("calendar", calendars(store, r.q.get("from"), r.q.get("to"))));
        if (r.is("GET", "restaurants", "*", "disclaimers")) return ok(map("disclaimers", menu.get("disclaimers")));
        if (r.is("GET", "restaurants", "*", "menu")) {
            List<JsonObject> categories = new ArrayList<>();
            for (JsonElement c : menu.getAsJsonArray("categories")) {
                JsonObject cat = c.getAsJsonObject().deepCopy();
                for (JsonElement p : cat.getAsJsonArray("products")) {
                    p.getAsJsonObject().remove("optiongroups");
                    p.getAsJsonObject().add("images", new JsonArray());
                    p.getAsJsonObject().add("menuitemlabels", new JsonArray());
                }
                categories.add(cat);
            }
            return ok(map("imagepath", menu.get("imagepath").getAsString(), "categories", categories));
        }
        return null;
    }

    /** The help page the app's settings open: how to reach each store. */
    Reply help() {
        StringBuilder html = new StringBuilder("<html><body><h1>Help</h1><p>Questions about an order? Call the store that made it.</p><ul>");
        for (JsonObject s : restaurants.values())
            html.append("<li>").append(s.get("name").getAsString()).append(", ").append(s.get("streetaddress").getAsString()).append(", ")
                    .append(s.get("city").getAsString()).append(": ").append(s.get("telephone").getAsString()).append(", open ")
                    .append(hours(s).get("open").getAsString()).append("-").append(hours(s).get("close").getAsString()).append("</li>");
        return ok(html.append("</ul></body></html>").toString());
    }

    private List<JsonObject> near(double[] at, double radius, int limit, boolean delivering) {
        return restaurants.values().stream()
                .filter(s -> !delivering || s.get("candeliver").getAsBoolean())
                .map(s -> {
                    JsonObject c = s.deepCopy();
                    c.addProperty("distance", money(BackendServer.miles(at[0], at[1], s.get("latitude").getAsDouble(), s.get("longitude").getAsDouble())));
                    return c;
                })
                .filter(s -> s.get("distance").getAsDouble() <= radius)
                .sorted(Comparator.comparingDouble(s -> s.get("distance").getAsDouble()))
                .limit(Math.max(limit, 1)).collect(Collectors.toList());
    }

    private Reply delivering(double[] at, int limit) {
        return ok(map("restaurants", at == null ? List.of() : near(at, stores.get("deliveryradius").getAsDouble(), limit, true)));
    }

    /** Latitude and longitude of an address body, geocoded from its street and zip when it carries none. */
    private double[] coordinates(JsonObject a) {
        if (a.has("latitude") && a.has("longitude") && !a.get("latitude").isJsonNull() && a.get("latitude").getAsDouble() != 0)
            return new double[]{a.get("latitude").getAsDouble(), a.get("longitude").getAsDouble()};
        return geo.locate(java.util.stream.Stream.of("streetaddress", "city", "zipcode", "postalcode").map(k -> str(a, k))
                .filter(java.util.Objects::nonNull).collect(Collectors.joining(" ")));
    }

    private List<Map<String, Object>> calendars(JsonObject store, String from, String to) {
        JsonObject hours = hours(store);
        LocalDate start = from == null ? LocalDate.now() : LocalDate.parse(from.substring(0, 8), DAY);
        LocalDate end = to == null ? start.plusDays(6) : LocalDate.parse(to.substring(0, 8), DAY);
        List<Map<String, Object>> ranges = new ArrayList<>();
        for (LocalDate d = start; !d.isAfter(end) && ranges.size() < 31; d = d.plusDays(1)) {
            String open = hours.get("open").getAsString(), close = hours.get("close").getAsString();
            // Hours that close at or before they open run past midnight (00:00 to 00:00 is all day).
            LocalDate closeDay = close.compareTo(open) <= 0 ? d.plusDays(1) : d;
            ranges.add(map("start", d.format(DAY) + " " + open, "end", closeDay.format(DAY) + " " + close,
                    "weekday", d.getDayOfWeek().getDisplayName(java.time.format.TextStyle.SHORT, Locale.US)));
        }
        List<Map<String, Object>> calendars = new ArrayList<>();
        calendars.add(map("type", "business", "label", "Business", "ranges", ranges));
        if (store.get("candeliver").getAsBoolean()) calendars.add(map("type", "delivery", "label", "Delivery", "ranges", ranges));
        if (store.get("supportscurbside").getAsBoolean()) calendars.add(map("type", "curbsidepickup", "label", "Curbside", "ranges", ranges));
        if (store.get("supportsdrivethru").getAsBoolean()) calendars.add(map("type", "drivethru", "label", "Drive-thru", "ranges", ranges));
        return calendars;
    }

    private JsonObject hours(JsonObject store) {
        return store.has("hours") ? store.getAsJsonObject("hours") : stores.getAsJsonObject("hours");
    }

    private List<JsonObject> groups(JsonObject product) {
        List<JsonObject> out = new ArrayList<>();
        if (product.has("optiongroups")) for (JsonElement g : product.getAsJsonArray("optiongroups")) out.add(menu.getAsJsonObject("optiongroups").getAsJsonObject(g.getAsString()));
        return out;
    }

    private JsonObject restaurant(String id) {
        JsonObject s = restaurants.get((long) dbl(id));
        if (s == null) throw error(404, 404, "Restaurant not found");
        return s;
    }

    private JsonObject product(String id) {
        JsonObject p = products.get((long) dbl(id));
        if (p == null) throw error(404, 404, "Product not found");
        return p;
    }

    private Reply baskets(Req r) {
        if (r.is("POST", "baskets", "create")) return ok(recalc(newBasket(restaurant(r.str("vendorid")), r.str("authtoken"))));
        if (r.is("POST", "baskets", "createfromorder")) {
            User u = user(r.q.get("authtoken"));
            Order o = orders.get(r.str("id"));
            if (o == null || !u.orders.contains(o.id)) throw error(404, 404, "Order not found");
            Basket b = newBasket(restaurant(String.valueOf(o.vendorid)), u.authtoken);
            for (Line l : o.lines) addLine(b, l.productId, l.quantity, l.optionIds, l.recipient, l.customdata, l.specialinstructions);
            return ok(recalc(b));
        }
        if (r.seg.length < 2) return null;
        Basket b = baskets.get(r.seg[1]);
        if (b == null || b.submitted) throw error(404, 404, b == null ? "Basket not found" : "Basket has already been submitted");
        JsonObject store = restaurant(String.valueOf(b.vendorid));
        String[] s = r.seg;
        if (r.is("GET", "baskets", "*")) return ok(recalc(b));
        if (r.is("PUT", "baskets", "*", "deliverymode")) {
            String mode = r.str("deliverymode");
            boolean allowed = "pickup".equals(mode) || ("curbside".equals(mode) && store.get("supportscurbside").getAsBoolean())
                    || ("drivethru".equals(mode) && store.get("supportsdrivethru").getAsBoolean())
                    || (("dispatch".equals(mode) || "delivery".equals(mode)) && store.get("candeliver").getAsBoolean());
            if (!allowed) throw error(400, 22, "This restaurant does not support the delivery mode " + mode);
            b.deliverymode = mode;
        } else if (r.is("PUT", "baskets", "*", "deliveryaddress")) {
            // A saved address comes by its id alone.
            JsonObject body = r.body.has("id") ? BackendServer.GSON.toJsonTree(find(user(b.authtoken).deliveryaddresses, "id", r.str("id"))).getAsJsonObject() : r.body;
            double[] at = coordinates(body);
            if (!store.get("candeliver").getAsBoolean()) throw error(400, 22, "This restaurant does not deliver");
            // One delivery radius from stores.json, measured in a straight line from the store,
            // decides delivery for every restaurant; the real service checks each store's own
            // delivery zone.
            if (at == null || BackendServer.miles(at[0], at[1], store.get("latitude").getAsDouble(), store.get("longitude").getAsDouble())
                    > stores.get("deliveryradius").getAsDouble()) throw error(400, 23, "This address is outside the delivery area");
            b.deliveryaddress = body.deepCopy();
            b.deliveryaddress.addProperty("latitude", at[0]);
            b.deliveryaddress.addProperty("longitude", at[1]);
            if (!delivery(b)) b.deliverymode = "delivery";
        } else if (r.is("PUT", "baskets", "*", "timewanted")) {
            LocalDateTime t = r.body.has("year") ? LocalDateTime.of((int) r.num("year", 0), (int) r.num("month", 1), (int) r.num("day", 1),
                    (int) r.num("hour", 0), (int) r.num("minute", 0)) : r.str("timewanted") != null ? LocalDateTime.parse(r.str("timewanted"), TIME) : null;
            if (t == null) throw error(400, 24, "A time is required");
            // Times are compared with the server's local clock and the stores' hours with no time
            // zone, where the real service works in each restaurant's own zone.
            if (t.isBefore(LocalDateTime.now())) throw error(400, 24, "The requested time is in the past");
            requireOpen(t.format(TIME), store);
            b.timewanted = t.format(TIME);
            b.timemode = "advance";
        } else if (r.is("DELETE", "baskets", "*", "timewanted")) {
            b.timemode = "asap";
            b.timewanted = null;
        } else if (r.is("PUT", "baskets", "*", "customfields")) {
            Map<String, Object> field = find(b.customfields, "id", String.valueOf((long) r.num("id", 0)));
            String value = r.str("value");
            if (value == null || !value.matches(String.valueOf(field.get("validationregex")))) throw error(400, 28, "Please check " + field.get("label"));
            field.put("value", value);
        } else if (r.is("POST", "baskets", "*", "products", "batch") || r.is("POST", "baskets", "*", "products", "byfave")) {
            JsonArray items = r.body.getAsJsonArray("products");
            if (s[3].equals("byfave")) {
                User u = user(r.q.get("authtoken"));
                items = BackendServer.GSON.toJsonTree(find(u.faves, "id", String.valueOf((long) r.num("faveid", 0))).get("products")).getAsJsonArray();
            }
            List<Map<String, Object>> errors = new ArrayList<>();
            if (items != null) for (JsonElement e : items) {
                JsonObject p = e.getAsJsonObject();
                List<Long> opts = new ArrayList<>();
                if (p.has("choices")) for (JsonElement c : p.getAsJsonArray("choices")) {
                    JsonObject co = c.getAsJsonObject();
                    opts.add(co.get(co.has("choiceid") ? "choiceid" : "optionid").getAsLong());
                }
                long pid = p.get("productid").getAsLong();
                String problem = checkOptions(pid, opts);
                if (problem != null) errors.add(map("productid", pid, "message", problem));
                else addLine(b, pid, p.has("quantity") ? p.get("quantity").getAsInt() : 1, opts, str(p, "recipient"), str(p, "customdata"), null);
            }
            return ok(map("basket", recalc(b), "errors", errors));
        } else if (r.is("PUT", "baskets", "*", "products", "*") || r.is("DELETE", "baskets", "*", "products", "*")) {
            Line line = b.products.stream().filter(l -> String.valueOf(l.id).equals(s[3])).findFirst()
                    .orElseThrow(() -> error(404, 404, "Basket product not found"));
            if (r.method.equals("DELETE")) b.products.remove(line);
            else {
                List<Long> opts = new ArrayList<>();
                String csv = r.str("options");
                if (csv != null) for (String o : csv.split(",")) if (!o.isBlank()) opts.add(Long.parseLong(o.trim()));
                long pid = (long) r.num("productid", line.productId);
                String problem = checkOptions(pid, opts);
                if (problem != null) throw error(400, 30, problem);
                int qty = (int) r.num("quantity", line.quantity);
                if (qty < 1) throw error(400, 31, "Quantity must be at least 1");
                fill(line, pid, qty, opts, r.str("recipient"), r.str("customdata"), r.str("specialinstructions"));
            }
        } else if (r.is("PUT", "baskets", "*", "tip")) {
            double tip = r.num("amount", 0);
            if (tip < 0) throw error(400, 25, "The tip cannot be negative");
            b.tip = money(tip);
        } else if (r.is("PUT", "baskets", "*", "coupon")) {
            String code = r.str("couponcode") == null ? "" : r.str("couponcode").trim().toUpperCase(Locale.US);
            JsonObject c = menu.getAsJsonObject("coupons").getAsJsonObject(code);
            if (c == null || !store.get("supportscoupons").getAsBoolean()) throw error(400, 26, "The coupon code is not valid");
            b.coupon = map("couponcode", code, "description", c.get("description").getAsString());
        } else if (r.is("DELETE", "baskets", "*", "coupon")) {
            b.coupon = null;
        } else if (r.is("PUT", "baskets", "*", "loyaltyrewards", "byref")) {
            User u = user(b.authtoken);
            for (JsonElement ref : r.body.getAsJsonArray("references")) {
                JsonObject reward = reward(ref.getAsString());
                int wallet = reward.get("onCardRewardWalletCode").getAsInt();
                long applied = b.appliedrewards.stream().filter(a -> a.get("rewardid").equals((long) wallet)).count();
                if (u.rewards.getOrDefault(wallet, 0) <= applied) throw error(400, 27, "This reward is not available on the account");
                b.appliedrewards.add(map("rewardid", (long) wallet, "reference", ref.getAsString(), "applied", true));
            }
        } else if (r.is("DELETE", "baskets", "*", "loyaltyrewards", "*")) {
            if (!b.appliedrewards.removeIf(a -> String.valueOf(a.get("rewardid")).equals(s[3]))) throw error(404, 404, "Reward not applied");
        } else if (r.is("GET", "baskets", "*", "billingschemes")) {
            JsonArray schemes = stores.getAsJsonArray("billingschemes").deepCopy();
            User u = b.authtoken == null ? null : accounts.byToken.get(b.authtoken);
            if (u != null) schemes.get(0).getAsJsonObject().add("accounts", BackendServer.GSON.toJsonTree(u.billingaccounts));
            return ok(map("billingschemes", schemes));
        } else if (r.is("POST", "baskets", "*", "billingschemes", "*", "retrievebalance")) {
            JsonObject card = giftCard(r.q.get("cardnumber"), r.q.get("pin"));
            return ok(card == null ? map("success", false, "message", "The gift card number or PIN is not valid", "balance", 0.0)
                    : map("success", true, "message", "", "balance", card.get("balance").getAsDouble()));
        } else if (r.is("GET", "baskets", "*", "upsell")) {
            List<Map<String, Object>> items = new ArrayList<>();
            for (JsonElement c : menu.getAsJsonArray("categories"))
                for (JsonElement p : c.getAsJsonObject().getAsJsonArray("products")) {
                    long pid = p.getAsJsonObject().get("id").getAsLong();
                    // Upsell here is every product outside the "Sandwiches" category that the
                    // basket lacks; the real service returns upsell groups configured for the
                    // brand.
                    boolean side = !c.getAsJsonObject().get("name").getAsString().equals("Sandwiches");
                    if (side && b.products.stream().noneMatch(l -> l.productId == pid)) items.add(map("id", String.valueOf(pid)));
                }
            return ok(map("groups", List.of(map("title", "CheckoutOnlyUpsell", "items", items))));
        } else if (r.is("POST", "baskets", "*", "validate")) {
            requireItems(recalc(b));
            requireOpen(b.timewanted, store);
            return ok(map("basketid", b.id, "subtotal", b.subtotal, "tax", b.salestax, "taxes", b.taxes, "total", b.total,
                    "readytime", b.timewanted != null ? b.timewanted : b.earliestreadytime, "posreferenceresponse", "POS-" + b.id.substring(0, 8)));
        } else if (r.is("POST", "baskets", "*", "submit", "multiplepayments")) {
            requireOpen(recalc(b).timewanted, store);
            return ok(submit(b, store, r));
        } else return null;
        return ok(recalc(b));
    }

    private Basket newBasket(JsonObject store, String authtoken) {
        Basket b = new Basket();
        b.id = UUID.randomUUID().toString();
        b.vendorid = store.get("id").getAsLong();
        b.authtoken = authtoken != null && accounts.byToken.containsKey(authtoken) ? authtoken : null;
        if (store.get("supportscurbside").getAsBoolean())
            for (JsonElement f : stores.getAsJsonArray("customfields")) {
                Map<String, Object> field = BackendServer.GSON.fromJson(f, BackendServer.MAP);
                field.put("id", f.getAsJsonObject().get("id").getAsLong());
                b.customfields.add(field);
            }
        baskets.put(b.id, b);
        return b;
    }

    /** Why the product cannot take these options, or null; a mandatory group left without a choice gets its default. */
    private String checkOptions(long pid, List<Long> opts) {
        if (!products.containsKey(pid)) return "Product is not available";
        List<JsonObject> groups = groups(products.get(pid));
        for (Long o : opts) if (groups.stream().noneMatch(g -> has(g, o))) return "Option " + o + " does not belong to this product";
        for (JsonObject g : groups) {
            if (!g.get("mandatory").getAsBoolean() || opts.stream().anyMatch(o -> has(g, o))) continue;
            for (JsonElement o : g.getAsJsonArray("options"))
                if (o.getAsJsonObject().has("isdefault") && o.getAsJsonObject().get("isdefault").getAsBoolean()) opts.add(o.getAsJsonObject().get("id").getAsLong());
            if (opts.stream().noneMatch(o -> has(g, o))) return "A choice of " + g.get("description").getAsString() + " is required";
        }
        return null;
    }

    private static boolean has(JsonObject group, long option) {
        for (JsonElement o : group.getAsJsonArray("options")) {
            if (o.getAsJsonObject().get("id").getAsLong() == option) return true;
            if (o.getAsJsonObject().has("modifiers")) for (JsonElement g : o.getAsJsonObject().getAsJsonArray("modifiers")) if (has(g.getAsJsonObject(), option)) return true;
        }
        return false;
    }

    private void addLine(Basket b, long pid, int qty, List<Long> opts, String recipient, String customdata, String instructions) {
        Line l = new Line();
        l.id = accounts.nextId();
        fill(l, pid, Math.max(qty, 1), opts, recipient, customdata, instructions);
        b.products.add(l);
    }

    private void fill(Line l, long pid, int qty, List<Long> opts, String recipient, String customdata, String instructions) {
        JsonObject p = products.get(pid);
        l.productId = pid;
        l.name = p.get("name").getAsString();
        l.quantity = qty;
        l.optionIds = new ArrayList<>(opts);
        l.recipient = recipient;
        l.customdata = customdata;
        l.specialinstructions = instructions;
        l.choices = new ArrayList<>();
        double unit = p.get("cost").getAsDouble();
        for (Long o : opts) {
            JsonObject opt = options.get(o);
            unit += opt.get("cost").getAsDouble();
            l.choices.add(map("optionid", o, "name", opt.get("name").getAsString(), "cost", opt.get("cost").getAsDouble()));
        }
        l.totalcost = money(unit * qty);
    }

    /** Totals from the lines' menu prices, the coupon, applied rewards, tip and delivery fee. */
    private Basket recalc(Basket b) {
        b.subtotal = money(b.products.stream().mapToDouble(l -> l.totalcost).sum());
        double off = 0;
        if (b.coupon != null) {
            JsonObject c = menu.getAsJsonObject("coupons").getAsJsonObject((String) b.coupon.get("couponcode"));
            off += c.has("percent") ? b.subtotal * c.get("percent").getAsDouble() / 100 : c.get("amount").getAsDouble();
        }
        for (Map<String, Object> a : b.appliedrewards) {
            long pid = reward((String) a.get("reference")).get("productid").getAsLong();
            if (b.products.stream().anyMatch(l -> l.productId == pid)) off += products.get(pid).get("cost").getAsDouble();
        }
        b.discount = money(Math.min(off, b.subtotal));
        boolean delivery = delivery(b);
        b.customerhandoffcharge = delivery ? stores.get("deliveryfee").getAsDouble() : 0;
        b.fees = delivery ? List.of(map("amount", b.customerhandoffcharge, "description", "Delivery fee")) : new ArrayList<>();
        // A single tax rate from stores.json applies to every store, on the subtotal less the
        // discount; delivery fee and tip are never taxed, whereas the real service takes each
        // store's tax from its own system.
        b.salestax = money((b.subtotal - b.discount) * stores.get("taxrate").getAsDouble());
        b.taxes = List.of(map("label", "Sales Tax", "tax", b.salestax));
        b.total = money(b.subtotal - b.discount + b.salestax + b.tip + b.customerhandoffcharge);
        // The earliest ready time is always now plus a fixed 15 minutes for pickup or 40 for
        // delivery, with no regard to store load or lead times.
        b.earliestreadytime = LocalDateTime.now().plusMinutes(delivery ? 40 : 15).format(TIME);
        return b;
    }

    /** The wanted time (or now, for ASAP) must fall in the store's hours. */
    private void requireOpen(String wanted, JsonObject store) {
        java.time.LocalTime t = (wanted != null ? LocalDateTime.parse(wanted, TIME) : LocalDateTime.now()).toLocalTime();
        java.time.LocalTime open = java.time.LocalTime.parse(hours(store).get("open").getAsString());
        java.time.LocalTime close = java.time.LocalTime.parse(hours(store).get("close").getAsString());
        boolean inHours = close.isAfter(open) ? !t.isBefore(open) && t.isBefore(close) : !t.isBefore(open) || t.isBefore(close);
        if (!inHours) throw error(400, 32, store.get("name").getAsString() + " is closed at that time");
    }

    private static boolean delivery(Basket b) {
        return "dispatch".equals(b.deliverymode) || "delivery".equals(b.deliverymode);
    }

    private static void requireItems(Basket b) {
        if (b.products.isEmpty()) throw error(400, 20, "Your basket is empty. Add an item before checking out");
        if (delivery(b) && b.deliveryaddress == null) throw error(400, 21, "A delivery address is required for delivery");
        for (Map<String, Object> f : b.customfields)
            if ("curbside".equals(b.deliverymode) && Boolean.TRUE.equals(f.get("isrequired")) && f.get("value") == null)
                throw error(400, 29, f.get("label") + " is required for curbside pickup");
    }

    private Order submit(Basket b, JsonObject store, Req r) {
        requireItems(b);
        JsonArray payments = r.body.getAsJsonArray("billingaccounts");
        if (payments == null || payments.size() == 0) throw error(400, 40, "A payment method is required");
        User u = accounts.byToken.get(r.str("authtoken") != null ? r.str("authtoken") : String.valueOf(b.authtoken));
        double paid = 0;
        for (JsonElement e : payments) paid += e.getAsJsonObject().has("amount") ? e.getAsJsonObject().get("amount").getAsDouble() : b.total;
        if (paid + 0.005 < b.total) throw error(400, 44, "The payments do not cover the order total");
        // No money moves: a credit card passes on a length of 12 digits or more, with no check on
        // expiry, security code or card brand, and only the gift-card balances in stores.json are
        // debited, in memory.
        for (int pass = 0; pass < 2; pass++) for (JsonElement e : payments) { // checks every payment before charging any
            JsonObject p = e.getAsJsonObject();
            String method = String.valueOf(str(p, "billingmethod")), number = String.valueOf(str(p, "cardnumber"));
            if (!List.of("creditcard", "billingaccount", "storedvalue", "giftcard", "cash", "digitalwallet").contains(method))
                throw error(400, 45, "The payment method " + method + " is not accepted");
            if (method.equals("storedvalue") || method.equals("giftcard")) {
                JsonObject card = giftCard(fieldValue(p, "number") != null ? fieldValue(p, "number") : number, fieldValue(p, "pin"));
                double amount = p.has("amount") ? p.get("amount").getAsDouble() : b.total;
                if (card == null || card.get("balance").getAsDouble() < amount) throw error(400, 41, "The gift card balance is not enough for this order");
                if (pass == 1) card.addProperty("balance", money(card.get("balance").getAsDouble() - amount));
            } else if (method.equals("creditcard")) {
                if (number.length() < 12) throw error(400, 42, "The card number is not valid");
                if (pass == 1 && u != null && "true".equals(str(p, "saveonfile")) && u.billingaccounts.stream().noneMatch(a -> number.endsWith(String.valueOf(a.get("cardsuffix")))))
                    u.billingaccounts.add(map("accountid", accounts.nextId(), "accounttype", "creditcard", "cardtype", number.startsWith("4") ? "Visa" : "Mastercard",
                            "cardsuffix", number.substring(number.length() - 4), "description", "Card ending " + number.substring(number.length() - 4),
                            "expiration", str(p, "expiryyear") + "-" + str(p, "expirymonth"), "isdefault", u.billingaccounts.isEmpty(), "removable", true));
            } else if (method.equals("billingaccount") && (u == null || u.billingaccounts.stream().noneMatch(a -> String.valueOf(a.get("accountid")).equals(str(p, "billingaccountid")))))
                throw error(400, 43, "The saved card was not found");
        }
        JsonObject copy = BackendServer.GSON.toJsonTree(b).getAsJsonObject();
        copy.remove("products");
        Order o = BackendServer.GSON.fromJson(copy, Order.class);
        o.id = UUID.randomUUID().toString();
        o.oloid = String.valueOf(100000000L + accounts.nextId());
        o.vendorname = store.get("name").getAsString();
        o.timeplaced = LocalDateTime.now().format(TIME);
        o.ready = LocalDateTime.parse(b.timewanted != null ? b.timewanted : b.earliestreadytime, TIME);
        o.readytime = o.ready.format(TIME);
        o.lines = b.products;
        o.products = b.products.stream().map(l -> map("id", l.id, "name", l.name, "quantity", l.quantity, "totalcost", l.totalcost,
                "specialinstructions", l.specialinstructions, "custompassthroughdata", l.customdata,
                "choices", l.choices.stream().map(c -> map("id", c.get("optionid"), "name", c.get("name"), "quantity", "1")).collect(Collectors.toList())))
                .collect(Collectors.toList());
        // A tracking subscription only gets an id; no event is ever sent anywhere, and the app
        // must poll trackingevents to see changes.
        if (r.body.has("trackingeventsubscription")) o.trackingeventsubscriptionid = "sub-" + accounts.nextId();
        if (!delivery(b)) o.arrivalstatus = "Order Placed";
        if (u != null) {
            u.orders.add(0, o.id);
            if (b.deliveryaddress != null && u.deliveryaddresses.stream().noneMatch(a -> String.valueOf(a.get("streetaddress")).equals(str(b.deliveryaddress, "streetaddress")))) {
                Map<String, Object> a = BackendServer.GSON.fromJson(b.deliveryaddress, BackendServer.MAP);
                a.put("id", accounts.nextId());
                a.put("isdefault", u.deliveryaddresses.isEmpty());
                u.deliveryaddresses.add(a);
            }
            for (Map<String, Object> a : b.appliedrewards) {
                int wallet = ((Long) a.get("rewardid")).intValue();
                u.rewards.merge(wallet, -1, Integer::sum);
                accounts.txn(u, o.oloid, "Accrual / Redemption", List.of(Accounts.detail(wallet, 0, -1, u.rewards.get(wallet))));
            }
            accounts.accrue(u, o.oloid, b.subtotal - b.discount);
        }
        b.submitted = true;
        orders.put(o.id, o);
        return status(o);
    }

    private Order status(Order o) {
        // Status follows the clock alone: an order is "In Progress" until its ready time and
        // "Completed" after it, with nothing from a kitchen moving it.
        boolean ready = !LocalDateTime.now().isBefore(o.ready);
        if (!"Canceled".equals(o.status)) o.status = ready ? "Completed" : "In Progress";
        return o;
    }

    private Reply orders(Req r) {
        if (r.seg.length < 2) return null;
        Order o = orders.get(r.seg[1]);
        if (o == null) throw error(404, 404, "Order not found");
        if (r.is("GET", "orders", "*")) return ok(status(o));
        if (r.is("POST", "orders", "*", "arrival")) {
            o.arrivalstatus = "Arrived";
            return ok(status(o));
        }
        if (r.is("GET", "orders", "*", "trackingevents")) {
            List<Map<String, Object>> events = new ArrayList<>();
            events.add(map("eventname", "OrderPlaced", "timestamp", o.timeplaced));
            // The CustomerArrived time is the time of this request, not the moment the arrival was
            // posted, so it changes on every call.
            if (o.arrivalstatus != null) events.add(map("eventname", "CustomerArrived", "timestamp", LocalDateTime.now().format(TIME)));
            if (status(o).status.equals("Completed")) events.add(map("eventname", "OrderReady", "timestamp", o.readytime));
            return ok(map("trackingevents", events));
        }
        if (r.is("POST", "orders", "*", "trackingevents", "subscriptions")) {
            o.trackingeventsubscriptionid = "sub-" + accounts.nextId();
            return ok(map("id", o.trackingeventsubscriptionid));
        }
        if (r.is("DELETE", "orders", "*", "trackingevents", "subscriptions", "*")) {
            if (!r.seg[4].equals(o.trackingeventsubscriptionid)) throw error(404, 404, "Subscription not found");
            o.trackingeventsubscriptionid = null;
            return ok(map());
        }
        return null;
    }

    private Reply users(Req r) {
        if (r.is("POST", "users", "create")) {
            String email = r.str("emailaddress"), password = r.str("password");
            if (email == null || !EMAIL.matcher(email).matches()) throw error(400, 10, "Please enter a valid email address");
            if (password == null || password.length() < 8) throw error(400, 11, "The password must be at least 8 characters long");
            if (accounts.byEmail.containsKey(email.toLowerCase(Locale.US))) throw error(400, 12, "An account with this email address already exists");
            User u = accounts.create(email, password, r.str("firstname"), r.str("lastname"), r.str("contactnumber"));
            claim(r.str("basketid"), u);
            return ok(map("authtoken", u.authtoken, "emailaddress", u.emailaddress, "firstname", u.firstname, "lastname", u.lastname, "contactnumber", u.contactnumber));
        }
        if (r.is("POST", "users", "authenticate")) {
            User u = accounts.login(r.str("login"), r.str("password"));
            if (u == null) throw error(401, 13, "The email address or password is incorrect");
            claim(r.str("basketid"), u);
            return ok(map("user", map("authtoken", u.authtoken, "emailaddress", u.emailaddress, "firstname", u.firstname, "lastname", u.lastname)));
        }
        // Accepts any body and sends nothing, unlike the real service, which emails a reset link.
        if (r.is("POST", "users", "forgotpassword")) return ok(map());
        if (r.seg.length < 2) return null;
        User u = user(r.seg[1]);
        String[] s = r.seg;
        if (r.is("GET", "users", "*")) return ok(u);
        if (r.is("PUT", "users", "*")) {
            if (r.str("emailaddress") != null && !r.str("emailaddress").equalsIgnoreCase(u.emailaddress)) {
                if (accounts.byEmail.containsKey(r.str("emailaddress").toLowerCase(Locale.US))) throw error(400, 12, "An account with this email address already exists");
                accounts.byEmail.remove(u.emailaddress.toLowerCase(Locale.US));
                u.emailaddress = r.str("emailaddress");
                accounts.byEmail.put(u.emailaddress.toLowerCase(Locale.US), u);
            }
            if (r.str("firstname") != null) u.firstname = r.str("firstname");
            if (r.str("lastname") != null) u.lastname = r.str("lastname");
            return ok(u);
        }
        if (r.is("DELETE", "users", "*")) {
            // Deleting a user only drops its session token; the record stays in byEmail, where the
            // real service removes the account.
            accounts.byToken.remove(u.authtoken);
            return ok(map());
        }
        if (r.is("POST", "users", "*", "password")) {
            if (!u.password.equals(r.str("currentpassword"))) throw error(400, 14, "The current password is incorrect");
            if (r.str("newpassword") == null || r.str("newpassword").length() < 8) throw error(400, 11, "The password must be at least 8 characters long");
            u.password = r.str("newpassword");
            return ok(map());
        }
        if (r.is("GET", "users", "*", "contactdetails")) return ok(map("contactdetails", u.contactnumber));
        if (r.is("PUT", "users", "*", "contactdetails")) {
            String phone = r.str("contactdetails") == null ? "" : r.str("contactdetails").replaceAll("\\D", "");
            if (phone.length() != 10) throw error(400, 15, "Please enter a 10-digit phone number");
            u.contactnumber = phone;
            return ok(map("contactdetails", phone));
        }
        if (r.is("GET", "users", "*", "userdeliveryaddresses")) return ok(map("deliveryaddresses", u.deliveryaddresses));
        if (r.is("PUT", "users", "*", "userdeliveryaddresses", "default")) return ok(setDefault(u.deliveryaddresses, "id", r.str("addressid")));
        if (r.is("DELETE", "users", "*", "userdeliveryaddresses", "*")) return ok(remove(u.deliveryaddresses, "id", s[3]));
        if (r.is("GET", "users", "*", "billingaccounts")) return ok(map("billingaccounts", u.billingaccounts));
        if (r.is("DELETE", "users", "*", "billingaccounts", "*")) return ok(remove(u.billingaccounts, "accountid", s[3]));
        if (r.is("PUT", "users", "*", "creditcards", "*")) return ok(setDefault(u.billingaccounts, "accountid", s[3]));
        if (r.is("GET", "users", "*", "billingaccounts", "storedvalue", "*")) {
            find(u.billingaccounts, "accountid", s[4]);
            // After confirming that the saved account exists, the stub always reports a
            // stored-value balance of 0.0 instead of the card's real balance.
            return ok(map("success", true, "balance", 0.0, "message", ""));
        }
        if (r.is("GET", "users", "*", "recentorders"))
            return ok(map("orders", u.orders.stream().map(id -> status(orders.get(id))).collect(Collectors.toList())));
        if (r.is("GET", "users", "*", "faves")) return ok(map("faves", u.faves));
        if (r.is("POST", "users", "*", "faves")) {
            Basket b = baskets.get(r.str("basketid"));
            if (b == null) throw error(404, 404, "Basket not found");
            requireItems(b);
            u.faves.add(map("id", accounts.nextId(), "name", r.str("description"), "vendorid", b.vendorid, "products", b.products.stream()
                    .map(l -> map("productid", l.productId, "name", l.name, "quantity", l.quantity, "recipient", l.recipient, "customdata", l.customdata,
                            "choices", l.choices)).collect(Collectors.toList())));
            return ok(map());
        }
        if (r.is("DELETE", "users", "*", "faves", "*")) return ok(remove(u.faves, "id", s[3]));
        if (r.is("GET", "users", "*", "favelocations")) return ok(map("favelocations", faveLocations(u)));
        if (r.is("POST", "users", "*", "favelocations", "*")) {
            long id = restaurant(s[3]).get("id").getAsLong();
            boolean isDefault = Boolean.parseBoolean(r.q.get("isdefault"));
            if (isDefault) u.favelocations.replaceAll((k, v) -> false);
            u.favelocations.put(id, isDefault);
            return ok(faveLocations(u).stream().filter(f -> f.get("vendorid").equals(id)).findFirst().get());
        }
        if (r.is("DELETE", "users", "*", "favelocations", "*")) {
            if (u.favelocations.remove((long) dbl(s[3])) == null) throw error(404, 404, "Favorite location not found");
            return ok(map());
        }
        if (r.is("GET", "users", "*", "loyaltyschemes"))
            return ok(map("schemes", List.of(map("id", 1L, "membershipid", u.membershipId, "name", accounts.loyalty.get("schemeName").getAsString(),
                    "provider", accounts.loyalty.get("schemeProvider").getAsString()))));
        if (r.is("POST", "users", "*", "loyaltyschemes", "*", "provision") || r.is("POST", "users", "*", "loyaltymembership", "link")) {
            if (r.str("birthdate") != null) u.birthdate = r.str("birthdate");
            return ok(map("id", u.membershipId, "membershipnumber", u.card));
        }
        if (r.is("GET", "users", "*", "loyaltymembership", "*") || r.is("PUT", "users", "*", "loyaltymembership", "*", "userdetails")) {
            if (!s[3].equals(String.valueOf(u.membershipId))) throw error(404, 404, "Loyalty membership not found");
            if (r.method.equals("PUT")) u.birthdate = r.str("birthdate");
            return ok(map("id", u.membershipId, "membershipnumber", u.card));
        }
        return null;
    }

    private void claim(String basketId, User u) {
        Basket b = basketId == null ? null : baskets.get(basketId);
        if (b != null) b.authtoken = u.authtoken;
    }

    private List<Map<String, Object>> faveLocations(User u) {
        return u.favelocations.entrySet().stream().map(e -> map("id", e.getKey(), "vendorid", e.getKey(), "isdefault", e.getValue(),
                "vendorname", restaurants.get(e.getKey()).get("name").getAsString())).collect(Collectors.toList());
    }

    private Map<String, Object> setDefault(List<Map<String, Object>> list, String key, String id) {
        Map<String, Object> item = find(list, key, id);
        list.forEach(m -> m.put("isdefault", m == item));
        return item;
    }

    private static Map<String, Object> remove(List<Map<String, Object>> list, String key, String id) {
        list.remove(find(list, key, id));
        return map();
    }

    private static Map<String, Object> find(List<Map<String, Object>> list, String key, String id) {
        return list.stream().filter(m -> String.valueOf(m.get(key)).equals(id)).findFirst().orElseThrow(() -> error(404, 404, "Not found"));
    }

    private User user(String token) {
        User u = token == null ? null : accounts.byToken.get(token);
        if (u == null) throw error(401, 401, "Your session has expired. Please sign in again");
        return u;
    }

    private JsonObject reward(String code) {
        for (JsonElement e : accounts.loyalty.getAsJsonArray("rewards"))
            if (e.getAsJsonObject().get("code").getAsString().equals(code) || e.getAsJsonObject().get("onCardRewardWalletCode").getAsString().equals(code))
                return e.getAsJsonObject();
        throw error(400, 27, "This reward is not available on the account");
    }

    private JsonObject giftCard(String number, String pin) {
        for (JsonElement e : stores.getAsJsonArray("giftcards")) {
            JsonObject c = e.getAsJsonObject();
            if (c.get("cardnumber").getAsString().equals(number) && (pin == null || c.get("pin").getAsString().equals(pin))) return c;
        }
        return null;
    }

    private static String fieldValue(JsonObject payment, String name) {
        if (payment.has("billingfields"))
            for (JsonElement f : payment.getAsJsonArray("billingfields"))
                if (name.equals(str(f.getAsJsonObject(), "name"))) return str(f.getAsJsonObject(), "value");
        return null;
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static double dbl(String s) {
        try {
            return Double.parseDouble(s);
        } catch (RuntimeException e) {
            throw error(400, 400, "Invalid number: " + s);
        }
    }
}
