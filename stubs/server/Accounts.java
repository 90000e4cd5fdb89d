// Stands in for the account store behind the ordering and loyalty backends: guests who signed up, their
// tokens, saved addresses, cards, faves, orders and loyalty points (shared by the olo/ and pxs/ services).
package server;

import com.google.gson.JsonObject;

import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import static server.BackendServer.map;

final class Accounts {

    static final DateTimeFormatter TXN_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss Z", Locale.US);
    final JsonObject loyalty = BackendServer.data("loyalty.json");
    final Map<String, User> byEmail = new HashMap<>();
    final Map<String, User> byToken = new HashMap<>();
    private long nextId = 1;

    static final class User {
        String authtoken, emailaddress, firstname, lastname, contactnumber, userguid, cardsuffix;
        transient String password, birthdate, card;
        transient long membershipId;
        transient int points;
        transient final List<Map<String, Object>> deliveryaddresses = new ArrayList<>();
        transient final List<Map<String, Object>> billingaccounts = new ArrayList<>();
        transient final List<Map<String, Object>> faves = new ArrayList<>();
        transient final Map<Long, Boolean> favelocations = new LinkedHashMap<>();
        transient final List<String> orders = new ArrayList<>();
        transient final List<Map<String, Object>> txns = new ArrayList<>();
        transient final Map<Integer, Integer> rewards = new LinkedHashMap<>();
        transient final List<Integer> deletedMessages = new ArrayList<>();
        transient final Map<String, Object> fields = new LinkedHashMap<>();
    }

    synchronized long nextId() {
        return nextId++;
    }

    synchronized User create(String email, String password, String first, String last, String phone) {
        User u = new User();
        u.emailaddress = email;
        u.password = password;
        u.firstname = first;
        u.lastname = last;
        u.contactnumber = phone;
        u.userguid = UUID.randomUUID().toString();
        u.authtoken = UUID.randomUUID().toString().replace("-", "");
        long n = nextId();
        u.membershipId = 7000 + n;
        u.card = String.format(Locale.US, "6%015d", 100000 + n);
        byEmail.put(email.toLowerCase(Locale.US), u);
        byToken.put(u.authtoken, u);
        txn(u, null, "Register", List.of());
        return u;
    }

    synchronized User login(String email, String password) {
        User u = email == null ? null : byEmail.get(email.toLowerCase(Locale.US));
        if (u == null || !u.password.equals(password)) return null;
        byToken.put(u.authtoken, u); // a log-out dropped it; each log-in registers it again
        return u;
    }

    int pointsWallet() {
        return loyalty.get("pointsWalletCode").getAsInt();
    }

    /** Points for money spent on an order, plus one visit. */
    synchronized int accrue(User u, String orderRef, double spent) {
        int earned = (int) Math.floor(spent * loyalty.get("pointsPerDollar").getAsDouble());
        u.points += earned;
        txn(u, orderRef, "Accrual / Redemption", List.of(
                detail(pointsWallet(), earned, 0, u.points), detail(10, 1, 0, u.orders.size())));
        return earned;
    }

    static Map<String, Object> detail(int wallet, int accrued, int redeemed, int balance) {
        return map("walletCode", wallet, "accrued", String.valueOf(accrued), "redeemed", String.valueOf(redeemed), "balance", String.valueOf(balance));
    }

    void txn(User u, String ref, String type, List<Map<String, Object>> details) {
        u.txns.add(0, map("datetime", ZonedDateTime.now().format(TXN_TIME), "posTransactionNumber", ref,
                "transactionType", type, "details", details));
    }
}
