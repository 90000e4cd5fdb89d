/*
 * Builds a transaction-history JSON by hand, reads it with Gson into TransactionHistoryResponse,
 * and checks the RewardEventOrders it derives. Each order is flattened into its day of month, its
 * type and each event's type and title, so one string comparison covers ordering, grouping and
 * filtering. txn and detail write the two JSON shapes.
 */
package com.welrovan.jimmyjohns.api.paytronix.models.response;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;
import com.welrovan.jimmyjohns.api.internal.rewards.RewardEvent;
import com.welrovan.jimmyjohns.api.internal.rewards.RewardEventOrder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The history lists newest first, drops registrations and hidden wallets, marks voids, and puts visits after the orders. */
@RunWith(RobolectricTestRunner.class)
public class TransactionHistoryResponseTest {

    /**
     * Dates are given as "yyyy-MM-dd HH:mm:ss" and always receive a " +0000" offset.
     */
    private static String txn(String date, String type, String details) {
        return "{\"datetime\":\"" + date + " +0000\",\"transactionType\":\"" + type + "\",\"details\":[" + details + "]}";
    }

    private static String detail(int wallet, int accrued, int redeemed) {
        // accrued and redeemed are written as JSON strings, not numbers.
        return "{\"walletCode\":" + wallet + ",\"accrued\":\"" + accrued + "\",\"redeemed\":\"" + redeemed + "\"}";
    }

    @Test
    public void historyRules() {
        // Day 1's Register leaves no entry; day 2 yields an ADJUSTED entry with an ADDITION titled
        // Points, followed by a VISIT entry with no events; day 3's void becomes VOIDED with
        // VOIDED_ADDITION; day 4's negative redemption on wallet 23 becomes a SUBTRACTION titled
        // Chips. Wallet 22, named "(P) Promo", shows no event on either day.
        String json = "{\"walletInfo\":[{\"walletCode\":1,\"name\":\"Points\"},{\"walletCode\":22,\"name\":\"(P) Promo\"},{\"walletCode\":23,\"name\":\"Chips\"}],"
                + "\"transactions\":[" + txn("2026-01-01 09:00:00", "Register", "") + ","
                + txn("2026-01-02 10:00:00", "Accrual / Redemption", detail(1, 50, 0) + "," + detail(10, 1, 0) + "," + detail(22, 5, 0)) + ","
                + txn("2026-01-03 10:00:00", "Void: Accrual / Redemption", detail(1, -50, 0)) + ","
                + txn("2026-01-04 10:00:00", "Accrual / Redemption", detail(23, 0, -1) + "," + detail(22, 0, 1)) + "]}";
        StringBuilder shown = new StringBuilder();
        for (RewardEventOrder order : new Gson().fromJson(json, TransactionHistoryResponse.class).getRewardEventOrders()) {
            shown.append(order.getDate().getDayOfMonth()).append(order.getType());
            for (RewardEvent event : order.getRewardEvents()) shown.append(' ').append(event.getType()).append(':').append(event.getTitle());
            shown.append("; ");
        }
        assertEquals("4ADJUSTED SUBTRACTION:Chips; 3VOIDED VOIDED_ADDITION:Points; 2ADJUSTED ADDITION:Points; 2VISIT; ", shown.toString());
    }

    @Test
    public void detailWithoutAnAmountReadsAsZero() {
        String json = "{\"walletInfo\":[{\"walletCode\":1,\"name\":\"Points\"}],\"transactions\":["
                + txn("2026-01-02 10:00:00", "Accrual / Redemption", "{\"walletCode\":1,\"accrued\":\"50\"}") + "]}";
        // This detail carries accrued but no redeemed field.
        RewardEventOrder order = new Gson().fromJson(json, TransactionHistoryResponse.class).getRewardEventOrders().get(0);
        // The missing redeemed amount is read as zero, so an accrual of 50 still comes out as
        // ADDITION.
        assertEquals("ADDITION", order.getRewardEvents().get(0).getType().toString());
    }
}
