/*
 * Reads an account's printed card number and its point and reward balances from a loyalty
 * response. From these it answers two questions: how many points a given wallet holds, and which
 * reward codes the account has.
 */
package com.welrovan.jimmyjohns.api.paytronix.models.response;

import java.util.ArrayList;
import java.util.List;

public class AccountInformationResponse extends BasePaytronixResponse {

    private String printedCardNumber;
    private List<Balance> pointBalances;
    private List<Balance> rewardBalances;

    public String getPrintedCardNumber() {
        return printedCardNumber;
    }

    /**
     * The balance of the given points wallet; 0 when the account has none.
     */
    public int getPoints(int pointsWalletCode) {
        if (pointBalances != null) {
            for (Balance balance : pointBalances) {
                // The first matching wallet wins, and the double balance is truncated toward zero,
                // so 12.9 points reads as 12.
                if (balance.walletCode == pointsWalletCode) return (int) balance.balance;
            }
        }
        return 0;
    }

    /**
     * The codes of the rewards on the account, one entry per reward held.
     */
    public List<String> getRewardCodes() {
        List<String> codes = new ArrayList<>();
        if (rewardBalances != null) {
            for (Balance balance : rewardBalances) {
                // A reward with quantity 2 adds its code twice; a quantity of 0 or less adds
                // nothing.
                for (int i = 0; i < balance.quantity; i++) codes.add(balance.code);
            }
        }
        return codes;
    }

    private static class Balance {
        private int walletCode;
        private String name;
        private String code;
        private double balance;
        private int quantity;
    }
}
