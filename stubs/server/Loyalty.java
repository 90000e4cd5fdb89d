// Stands in for the loyalty API (the app's PaytronixRestClient under pxs/): guest tokens for the accounts of
// the ordering API (renewed with a refresh token) and for guests without an account, points earned from
// submitted orders, rewards bought with points (data/loyalty.json), history, messages, account fields and a
// signed wallet-pass token. Members of the earlier visits programme (data/loyalty.json, "visitsProgram")
// have no points catalogue and count visits to the next reward. Failures are HTTP 200 with result "failure".
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import server.Accounts.User;
import server.BackendServer.Reply;
import server.BackendServer.Req;

import static server.BackendServer.map;
import static server.BackendServer.ok;

final class Loyalty {

    private final Accounts accounts;
    private final Map<String, User> tokens = new HashMap<>();
    private final Map<String, User> refreshTokens = new HashMap<>();
    private final Set<String> guestTokens = new HashSet<>();
    private final Set<User> visitsMembers = new HashSet<>();
    /**
     * The signing key is drawn afresh each time this class is built, so a wallet token issued
     * before a restart no longer verifies here; the real service signs with a key that outlives
     * any one run.
     */
    private final byte[] signingKey = UUID.randomUUID().toString().getBytes(StandardCharsets.UTF_8);

    Loyalty(Accounts accounts) {
        this.accounts = accounts;
        for (JsonElement e : accounts.loyalty.getAsJsonObject("visitsProgram").getAsJsonArray("members")) {
            JsonObject m = e.getAsJsonObject();
            visitsMembers.add(accounts.create(m.get("email").getAsString(), m.get("password").getAsString(),
                    m.get("firstName").getAsString(), m.get("lastName").getAsString(), m.get("phone").getAsString()));
        }
    }

    static Reply failure(String code, String message) {
        return new Reply(200, map("result", "failure", "errorCode", code, "errorMessage", message, "error", code, "error_description", message));
    }

    private static Map<String, Object> success(Object... kv) {
        Map<String, Object> m = map("result", "success");
        m.putAll(map(kv));
        return m;
    }

    Reply handle(Req r) {
        String path = String.join("/", r.seg);
        synchronized (accounts) {
            if (path.equals("oauth/requestGuestToken.json")) return token(r);
            String access = r.q.containsKey("access_token") ? r.q.get("access_token") : r.str("access_token");
            if (guestTokens.contains(access) && path.equals("sale/saleConfigForAccount.json")) return ok(saleConfig(null));
            User u = tokens.get(access);
            if (u == null) throw failure("invalid_access_token", "The access token is not valid or has expired");
            String card = r.q.containsKey("printedCardNumber") ? r.q.get("printedCardNumber") : r.str("printedCardNumber");
            if (card != null && !card.isEmpty() && !card.equals(u.card)) throw failure("no_such_card", "The card number does not belong to this account");
            switch (path) {
                case "guest/userInformationByPrintedCardNumber.json": return ok(success("fields", fields(u)));
                case "guest/accountInformation.json": return ok(success("printedCardNumber", u.card, "accountStatus", "ACTIVE",
                        "pointBalances", List.of(map("walletCode", accounts.pointsWallet(), "name", "Points", "balance", u.points)),
                        "rewardBalances", rewardBalances(u), "storedValueBalances", List.of()));
                case "guest/transactionHistory.json": return ok(success("walletInfo", accounts.loyalty.get("wallets"), "transactions", history(u, r)));
                case "onetoone/userProgress.json": {
                    if (visitsMembers.contains(u)) {
                        int perReward = accounts.loyalty.getAsJsonObject("visitsProgram").get("visitsPerReward").getAsInt();
                        return ok(success("threshold", perReward, "visitsToNextReward", perReward - u.orders.size() % perReward));
                    }
                    int threshold = 0, max = 0;
                    for (JsonElement e : accounts.loyalty.getAsJsonArray("rewards")) {
                        int price = e.getAsJsonObject().get("price").getAsInt();
                        max = Math.max(max, price);
                        if (price > u.points && (threshold == 0 || price < threshold)) threshold = price;
                    }
                    if (threshold == 0) threshold = max;
                    return ok(success("threshold", threshold, "visitsToNextReward", Math.max(0, threshold - u.points)));
                }
                case "sale/saleConfigForAccount.json": return ok(saleConfig(u));
                case "sale/executeSaleForAccount.json": return ok(buy(u, r.body));
                case "message/myMessages.json": {
                    List<JsonElement> messages = new ArrayList<>();
                    for (JsonElement m : accounts.loyalty.getAsJsonArray("messages"))
                        if (!u.deletedMessages.contains(m.getAsJsonObject().get("messageCode").getAsInt())) messages.add(m);
                    return ok(success("messages", messages));
                }
                case "message/deleteMessage.json": {
                    int code = Integer.parseInt(r.q.getOrDefault("messageCode", "-1"));
                    boolean known = false;
                    for (JsonElement m : accounts.loyalty.getAsJsonArray("messages")) known |= m.getAsJsonObject().get("messageCode").getAsInt() == code;
                    if (!known || u.deletedMessages.contains(code)) throw failure("no_such_message", "The message was not found");
                    u.deletedMessages.add(code);
                    return ok(success());
                }
                case "enrollment/editAccount.json": {
                    for (String group : new String[]{"setUserFields", "setAccountFields"})
                        if (r.body.has(group) && r.body.get(group).isJsonObject())
                            for (Map.Entry<String, JsonElement> f : r.body.getAsJsonObject(group).entrySet()) {
                                JsonElement v = f.getValue().isJsonArray() && f.getValue().getAsJsonArray().size() > 0 ? f.getValue().getAsJsonArray().get(0) : f.getValue();
                                if (!f.getKey().equals("style") && v.isJsonPrimitive())
                                    u.fields.put(f.getKey(), v.getAsJsonPrimitive().isBoolean() ? (Object) v.getAsBoolean() : v.getAsString());
                            }
                    if (u.fields.containsKey("firstName")) u.firstname = (String) u.fields.get("firstName");
                    if (u.fields.containsKey("lastName")) u.lastname = (String) u.fields.get("lastName");
                    return ok(success());
                }
                // Accepts any body and stores nothing, unlike the real service, which records the
                // linked external accounts.
                case "enrollment/editExternalAccounts.json": return ok(success());
                case "googlewallet/generateSaveToAndroidPayJWT.json": return ok(success("jwt", jwt(u)));
                default: return null;
            }
        }
    }

    private Reply token(Req r) {
        User u;
        if ("client_credentials".equals(r.str("grant_type"))) {
            String access = UUID.randomUUID().toString();
            guestTokens.add(access);
            return ok(success("access_token", access, "token_type", "bearer", "expires_in", 1800, "scope", "guest_read"));
        } else if ("refresh_token".equals(r.str("grant_type")) || (r.str("refresh_token") != null && r.str("password") == null)) {
            u = refreshTokens.remove(r.str("refresh_token"));
            if (u == null) throw failure("invalid_grant", "The refresh token is not valid");
        } else {
            u = accounts.login(r.str("username"), r.str("password"));
            if (u == null) throw failure("invalid_grant", "The username or password is incorrect");
        }
        String access = UUID.randomUUID().toString(), refresh = UUID.randomUUID().toString();
        // Logging in again or refreshing is the only thing that retires an access token: the stub
        // drops the account's previous one here but never enforces the 1800-second expires_in it
        // reports, while a real OAuth server lets tokens lapse.
        tokens.values().remove(u);
        tokens.put(access, u);
        refreshTokens.put(refresh, u);
        return ok(success("access_token", access, "refresh_token", refresh, "token_type", "bearer", "expires_in", 1800,
                "username", u.emailaddress, "printedCardNumber", u.card, "scope", "user_read account_read"));
    }

    /** The points programme's rewards for sale; a member of the visits programme has no points programme. */
    private Map<String, Object> saleConfig(User u) {
        return visitsMembers.contains(u) ? success() : success("program", map("itemConfigs", accounts.loyalty.get("rewards")));
    }

    private Map<String, Object> fields(User u) {
        Map<String, Object> f = map("firstName", u.firstname, "lastName", u.lastname, "email", u.emailaddress, "username", u.emailaddress,
                "phone", u.contactnumber, "dateOfBirth", u.birthdate == null ? null : u.birthdate.replaceFirst("^(\\d{4})(\\d{2})(\\d{2})$", "$1-$2-$3"), "optIn", false, "textCampaignOptIn", false);
        f.putAll(u.fields);
        return f;
    }

    private List<Map<String, Object>> rewardBalances(User u) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (JsonElement e : accounts.loyalty.getAsJsonArray("rewards")) {
            JsonObject w = e.getAsJsonObject();
            int n = u.rewards.getOrDefault(w.get("onCardRewardWalletCode").getAsInt(), 0);
            if (n > 0) out.add(map("walletCode", w.get("onCardRewardWalletCode").getAsInt(), "name", w.get("label").getAsString(),
                    "code", w.get("code").getAsString(), "quantity", n));
        }
        return out;
    }

    private List<Map<String, Object>> history(User u, Req r) {
        List<Map<String, Object>> out = new ArrayList<>();
        String since = r.q.get("dateStart");
        int max = r.q.containsKey("maxNumberOfResults") ? Integer.parseInt(r.q.get("maxNumberOfResults")) : Integer.MAX_VALUE;
        boolean balanceOnly = Boolean.parseBoolean(r.q.get("limitToBalanceAffectingTransactions"));
        for (Map<String, Object> t : u.txns) {
            if (out.size() >= max) break;
            if (since != null && String.valueOf(t.get("datetime")).compareTo(since) < 0) continue;
            if (balanceOnly && ((List<?>) t.get("details")).isEmpty()) continue;
            out.add(t);
        }
        return out;
    }

    /** Spends points on the reward whose code the request names; the reward is then on the account. */
    private Map<String, Object> buy(User u, JsonObject body) {
        String text = body.toString();
        for (JsonElement e : accounts.loyalty.getAsJsonArray("rewards")) {
            JsonObject reward = e.getAsJsonObject();
            if (!text.contains("\"" + reward.get("code").getAsString() + "\"")) continue;
            int price = reward.get("price").getAsInt(), wallet = reward.get("onCardRewardWalletCode").getAsInt();
            if (u.points < price) throw failure("insufficient_balance", "Not enough points for " + reward.get("label").getAsString());
            u.points -= price;
            u.rewards.merge(wallet, 1, Integer::sum);
            accounts.txn(u, "SALE-" + accounts.nextId(), "Accrual / Redemption", List.of(
                    Accounts.detail(accounts.pointsWallet(), 0, -price, u.points), Accounts.detail(wallet, 1, 0, u.rewards.get(wallet))));
            return success("pointsRedeemed", price, "pointBalance", u.points);
        }
        throw failure("no_such_item", "The reward was not found");
    }

    /** A compact JWT (HS256) naming the account's card, for the wallet pass. */
    private String jwt(User u) {
        Base64.Encoder b64 = Base64.getUrlEncoder().withoutPadding();
        String head = b64.encodeToString("{\"alg\":\"HS256\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8));
        String payload = b64.encodeToString(BackendServer.GSON.toJson(map("iss", "loyalty-stand-in", "typ", "savetowallet",
                "iat", System.currentTimeMillis() / 1000, "payload", map("loyaltyObjects", List.of(map("id", u.card, "accountName",
                        u.firstname + " " + u.lastname, "points", u.points))))).getBytes(StandardCharsets.UTF_8));
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            // HMAC-SHA256 with the random key above; Google Wallet accepts only save tokens signed
            // RS256 with a service-account key, so this token serves the app's own flow and would
            // be refused by Google.
            mac.init(new SecretKeySpec(signingKey, "HmacSHA256"));
            return head + "." + payload + "." + b64.encodeToString(mac.doFinal((head + "." + payload).getBytes(StandardCharsets.UTF_8)));
        } catch (java.security.GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
