/*
 * Reads a transaction history and a list of wallet names, and derives two views from them.
 * getPointsEarned matches accrual transactions to recent orders by confirmation number and copies
 * each order with the points it earned. getRewardEventOrders turns each non-registration
 * transaction's wallet details into addition, subtraction or voided events named from walletInfo.
 * It also collects separate visit entries for the visit wallet code and returns everything newest
 * first. Both methods read transactions; only the second reads walletInfo.
 */
package com.welrovan.jimmyjohns.api.paytronix.models.response;

import androidx.annotation.NonNull;

import com.welrovan.jimmyjohns.api.internal.order.RecentOrder;
import com.welrovan.jimmyjohns.api.internal.rewards.RewardEvent;
import com.welrovan.jimmyjohns.api.internal.rewards.RewardEventOrder;
import com.welrovan.jimmyjohns.api.internal.rewards.RewardEventOrderType;
import com.welrovan.jimmyjohns.api.internal.rewards.RewardEventType;

import app.common.DateFormats;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import util.StringUtils;

import org.threeten.bp.LocalDateTime;

public class TransactionHistoryResponse extends BasePaytronixResponse {

    /**
     * Detail rows with this wallet code become visit entries instead of reward events in
     * getRewardEventOrders.
     */
    private static final int visitsToNextRewardWalletCode = 10;

    private List<PaytronixWalletInfoItem> walletInfo;

    private List<PaytronixTransactionHistoryItem> transactions;

    /**
     * Sets the pointsEarned property for the given orders if found in the transaction history.
     *
     * @param recentOrders to set pointsEarned property of, if found
     * @return recent orders including pointsEarned values.
     */
    public List<RecentOrder> getPointsEarned(@NonNull List<RecentOrder> recentOrders) {
        // The input list is not changed; each order is rebuilt from a copy. Orders with no
        // matching accrual get pointsEarned set to the map lookup result, which is null.
        List<RecentOrder> recentOrdersWithPointsEarned = new ArrayList<>();

        // Duplicate confirmation numbers in recentOrders make this list longer than the map can
        // grow. The early size-based exit then never fires, and the whole history is scanned.
        List<String> confirmationNumbersToSearchFor = new ArrayList<>();
        Map<String, Integer> confirmationNumbersAndPointsEarned = new HashMap<>();

        for (RecentOrder recentOrder : recentOrders) {
            confirmationNumbersToSearchFor.add(recentOrder.getConfirmationNumber());
        }

        // A transaction is skipped when it is not an accrual, has no POS number, is not among the
        // searched orders, or has no details.
        for (PaytronixTransactionHistoryItem transaction : transactions) {
            if (!transaction.isAccrualTransaction()) continue;
            if (transaction.getPosTransactionNumber() == null) continue;
            if (!confirmationNumbersToSearchFor.contains(transaction.getPosTransactionNumber())) continue;
            if (transaction.getDetails() == null) continue;

            for (PaytronixTransactionHistoryDetails details : transaction.getDetails()) {
                // Only the first detail row on the points wallet with a non-null accrued string
                // counts. Integer.valueOf throws NumberFormatException if that string is not a
                // whole number. When several accrual transactions share a POS number, the later
                // one overwrites the earlier.
                if (PaytronixTransactionHistoryDetails.walletCodeOf(details) != DateFormats.pointsWalletCode
                        || PaytronixTransactionHistoryDetails.accruedOf(details) == null) continue;

                // The value is taken from this transaction's details
                confirmationNumbersAndPointsEarned
                        .put(transaction
                                .getPosTransactionNumber(),
                                Integer.valueOf(PaytronixTransactionHistoryDetails.accruedOf(details)));
                break;
            }

            // Stops scanning once every searched confirmation number has a value. For example,
            // three orders matched by three transactions end the loop before the rest of the
            // history.
            if (confirmationNumbersAndPointsEarned.size() == confirmationNumbersToSearchFor.size())
                break;
        }

        for (RecentOrder recentOrder : recentOrders) {
            recentOrdersWithPointsEarned
                    .add(new RecentOrder.Builder()
                            .copy(recentOrder)
                            .pointsEarned(confirmationNumbersAndPointsEarned
                                    .get(recentOrder.getConfirmationNumber()))
                            .build());
        }

        return recentOrdersWithPointsEarned;
    }

    /**
     * Dates are parsed with LocalDateTime.parse and DateFormats.dateTimeFormat, so a date in any
     * other format throws DateTimeParseException.
     */
    public List<RewardEventOrder> getRewardEventOrders() {
        List<RewardEventOrder> rewardEventOrders = new ArrayList<>();

        List<RewardEventOrder> visits = new ArrayList<>();

        for (PaytronixTransactionHistoryItem transactionItem : transactions) {
            // Registration transactions produce no entries at all, not even visits.
            if (transactionItem.getRewardEventOrderType() == RewardEventOrderType.REGISTERED) continue;

            List<RewardEvent> rewardEvents = new ArrayList<>();

            for (PaytronixTransactionHistoryDetails detailWalletCodeItem : transactionItem.getDetails()) {
                // Each visit-code row adds one VISIT entry with no events, dated at its
                // transaction, so two such rows give two visits. Visits are kept apart and are
                // added even when the transaction yields no reward events.
                if (detailWalletCodeItem.getWalletCode() == visitsToNextRewardWalletCode) {
                    visits.add(new RewardEventOrder(new ArrayList<>(),
                            RewardEventOrderType.VISIT,
                            LocalDateTime.parse(transactionItem.getDate(), DateFormats.dateTimeFormat)));
                    continue;
                }

                String itemName = "";
                // Missing values read as "" and count as 0.
                int accruedValue = detailWalletCodeItem.getAccrued().isEmpty() ? 0 : Integer.parseInt(detailWalletCodeItem.getAccrued());
                // Integer.parseInt throws NumberFormatException on non-numeric text such as "1.5".
                int redeemedValue = detailWalletCodeItem.getRedeemed().isEmpty() ? 0 : Integer.parseInt(detailWalletCodeItem.getRedeemed());
                RewardEventType rewardEventType;

                // Accrued takes precedence: a positive accrual is an addition and a negative one a
                // voided addition. Redeemed counts only when accrued is 0; a negative value is a
                // subtraction and a positive one a voided subtraction. Example: accrued "0" and
                // redeemed "-1" give SUBTRACTION, and both zero give no event.
                if (accruedValue != 0) {
                    rewardEventType = accruedValue > 0 ?
                            RewardEventType.ADDITION :
                            RewardEventType.VOIDED_ADDITION;
                } else if (redeemedValue != 0) {
                    rewardEventType = redeemedValue < 0 ?
                            RewardEventType.SUBTRACTION :
                            RewardEventType.VOIDED_SUBTRACTION;
                } else {
                    continue;
                }

                // The first walletInfo entry with the same wallet code supplies the name. With no
                // match the name stays "" and the event is still added, since "" has none of the
                // filtered prefixes.
                for (PaytronixWalletInfoItem walletInfoItem : walletInfo) {
                    if (walletInfoItem.getWalletCode() != detailWalletCodeItem.getWalletCode())
                        continue;

                    itemName = walletInfoItem.getName();
                    break;
                }

                // Wallets whose names start with "(B)", "(BT)", "(P)" or "(T)" are left out of the
                // events.
                if (!itemName.startsWith("(B)") &&
                        !itemName.startsWith("(BT)") &&
                        !itemName.startsWith("(P)") &&
                        !itemName.startsWith("(T)")) {
                    rewardEvents.add(new RewardEvent(rewardEventType, itemName));
                }
            }

            // A transaction whose rows were all visits, zero amounts or filtered wallets produces
            // no event order.
            if (rewardEvents.size() == 0) continue;

            rewardEventOrders.add(new RewardEventOrder(rewardEvents,
                    transactionItem.getRewardEventOrderType(),
                    LocalDateTime.parse(transactionItem.getDate(), DateFormats.dateTimeFormat)));
        }

        // Event orders come first and visits after. The sort then puts later dates first by
        // comparing f2 to f1, and since Collections.sort is stable, equal dates keep this order.
        ArrayList<RewardEventOrder> orders = new ArrayList<>();
        orders.addAll(rewardEventOrders);
        orders.addAll(visits);
        Collections.sort(orders, (f1, f2) -> f2.getDate().compareTo(f1.getDate()));

        return orders;
    }

    public static class PaytronixWalletInfoItem {
        private String name;
        private int walletCode;
        private int scale;

        public String getName() {
            return name;
        }

        public int getWalletCode() {
            return walletCode;
        }
    }

    /**
     * The type constants are final fields with literal initializers, which makes them constant
     * expressions that can serve as switch labels.
     */
    public static class PaytronixTransactionHistoryItem {

        private final String TRANSACTION_TYPE_ACCRUAL = "Accrual / Redemption";
        private final String TRANSACTION_TYPE_CAMPAIGN_EXPIRATION = "Campaign Expiration";
        private final String TRANSACTION_TYPE_REGISTER = "Register";
        private final String TRANSACTION_TYPE_REVERSE = "Reverse";
        private final String TRANSACTION_TYPE_VOID_ACCRUAL = "Void: Accrual / Redemption";

        private String datetime;
        private String posTransactionNumber;
        private List<PaytronixTransactionHistoryDetails> details;
        private String transactionType;

        public String getDate() {
            return datetime;
        }

        public List<PaytronixTransactionHistoryDetails> getDetails() {
            return details;
        }

        public String getPosTransactionNumber() {
            return posTransactionNumber;
        }

        public RewardEventOrderType getRewardEventOrderType() {
            // Any type not listed, including "Accrual / Redemption", maps to ADJUSTED. A null
            // transactionType makes the String switch throw NullPointerException.
            switch (transactionType) {
                case TRANSACTION_TYPE_REGISTER:
                    return RewardEventOrderType.REGISTERED;
                case TRANSACTION_TYPE_CAMPAIGN_EXPIRATION:
                    return RewardEventOrderType.EXPIRED;
                case TRANSACTION_TYPE_REVERSE:
                case TRANSACTION_TYPE_VOID_ACCRUAL:
                    return RewardEventOrderType.VOIDED;
                default:
                    return RewardEventOrderType.ADJUSTED;
            }
        }

        public boolean isAccrualTransaction() {
            // Calling equals on the constant makes a null transactionType give false instead of
            // throwing.
            return TRANSACTION_TYPE_ACCRUAL.equals(transactionType);
        }
    }

    public static class PaytronixTransactionHistoryDetails {
        private int walletCode;
        private String accrued;
        private String redeemed;
        private String balance;

        /**
         * Returns the raw field, which may be null, unlike getAccrued, which turns null into "".
         */
        static String accruedOf(PaytronixTransactionHistoryDetails details) {
            return details.accrued;
        }

        static int walletCodeOf(PaytronixTransactionHistoryDetails details) {
            return details.walletCode;
        }

        public String getAccrued() {
            return StringUtils.nullToEmpty(accrued);
        }

        public String getBalance() {
            return StringUtils.nullToEmpty(balance);
        }

        public String getRedeemed() {
            return StringUtils.nullToEmpty(redeemed);
        }

        public int getWalletCode() {
            return walletCode;
        }
    }
}
