/*
 * Turns a rewards transaction history into a list of orders for display, newest first. Each
 * transaction's details are split. Details for the visit wallet become separate VISIT orders. The
 * rest become reward events named after their wallet and grouped into one order per transaction.
 * The wallet list supplies the names, looked up by wallet code.
 */
package com.welrovan.jimmyjohns.api.paytronix.models.response;

import app.common.DateFormats;

import util.StringUtils;

import com.welrovan.jimmyjohns.api.internal.rewards.RewardEvent;
import com.welrovan.jimmyjohns.api.internal.rewards.RewardEventOrder;
import com.welrovan.jimmyjohns.api.internal.rewards.RewardEventOrderType;
import com.welrovan.jimmyjohns.api.internal.rewards.RewardEventType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.threeten.bp.LocalDateTime;

public class RewardsHistoryResponse extends BasePaytronixResponse {
  /**
   * Details carrying this wallet code become visit orders instead of reward events.
   */
  private static final int visitsToNextRewardWalletCode = 10;
  private List<PaytronixTransactionHistoryItem> transactions;
  private List<PaytronixWalletInfoItem> walletInfo;

  public List<RewardEventOrder> getRewardEventOrders() {
    List<RewardEventOrder> transactionOrders = new ArrayList<>();
    List<RewardEventOrder> visitOrders = new ArrayList<>();

    for (PaytronixTransactionHistoryItem record : transactions) {
      // Registration transactions are skipped entirely, along with any visit details they hold.
      if (record.getRewardEventOrderType() == RewardEventOrderType.REGISTERED) {
        continue;
      }

      List<RewardEvent> rewardEvents = new ArrayList<>();

      for (PaytronixTransactionHistoryDetails details : record.getDetails()) {
        if (details.getWalletCode() == visitsToNextRewardWalletCode) {
          // Each visit detail adds its own VISIT order with no events, dated by its transaction.
          visitOrders.add(
              new RewardEventOrder(
                  new ArrayList<>(),
                  RewardEventOrderType.VISIT,
                  LocalDateTime.parse(record.getDate(), DateFormats.dateTimeFormat)
              ));
        } else {
          // Missing or empty amounts count as 0. Any other non-numeric text makes Integer.parseInt
          // throw NumberFormatException.
          int accrued = details.getAccrued().isEmpty() ? 0 : Integer.parseInt(details.getAccrued());
          int redeemed = details.getRedeemed().isEmpty() ? 0 : Integer.parseInt(details.getRedeemed());

          RewardEventType eventType = null;

          // Accrual takes precedence. Examples: accrued 5 gives ADDITION, accrued -5 gives
          // VOIDED_ADDITION, accrued 0 with redeemed -1 gives SUBTRACTION, redeemed 1 gives
          // VOIDED_SUBTRACTION, and both 0 drops the detail.
          if (accrued == 0) {
            if (redeemed == 0) {
              continue;
            } else {
              eventType = redeemed < 0 ? RewardEventType.SUBTRACTION : RewardEventType.VOIDED_SUBTRACTION;
            }
          } else {
            eventType = accrued > 0 ? RewardEventType.ADDITION : RewardEventType.VOIDED_ADDITION;
          }

          // Stays empty when no wallet matches the code. An empty name passes the prefix filter,
          // so such an event is still listed with no name.
          String eventName = "";

          for (PaytronixWalletInfoItem wallet : walletInfo) {
            if (wallet.getWalletCode() == details.getWalletCode()) {
              eventName = wallet.getName();
              break;
            }
          }

          // Wallets whose names carry one of these prefixes are not listed
          if (!eventName.startsWith("(B)") &&
              !eventName.startsWith("(BT)") &&
              !eventName.startsWith("(P)") &&
              !eventName.startsWith("(T)")) {
            rewardEvents.add(new RewardEvent(eventType, eventName));
          }
        }
      }

      // A transaction whose details were all visits, zero amounts or filtered wallets produces no
      // order.
      if (rewardEvents.size() == 0) {
        continue;
      }

      transactionOrders.add(new RewardEventOrder(rewardEvents, record.getRewardEventOrderType(), LocalDateTime.parse(record.getDate(), DateFormats.dateTimeFormat)));
    }

    List<RewardEventOrder> combinedOrders = new ArrayList<>();
    // Transaction orders go in before visit orders. Collections.sort is stable, so on equal dates
    // transactions stay ahead of visits.
    combinedOrders.addAll(transactionOrders);
    combinedOrders.addAll(visitOrders);

    // Most recent first
    Collections.sort(combinedOrders, (first, second) -> {
      // Comparing the second item to the first gives descending date order.
      return second.getDate().compareTo(first.getDate());
    });

    return combinedOrders;
  }

  public static class PaytronixWalletInfoItem {
    private int walletCode;
    private String name;
    private int scale;

    public String getName() {
      return name;
    }

    public int getWalletCode() {
      return walletCode;
    }
  }

  public static class PaytronixTransactionHistoryItem {
    private String datetime;
    private String transactionType;
    private List<PaytronixTransactionHistoryDetails> details;

    public String getDate() {
      return datetime;
    }

    public List<PaytronixTransactionHistoryDetails> getDetails() {
      return details;
    }

    public RewardEventOrderType getRewardEventOrderType() {
      // Matching is exact and case-sensitive. Any type not listed, including an unknown one, maps
      // to ADJUSTED.
      switch (transactionType) {
        case "Register":
          return RewardEventOrderType.REGISTERED;
        case "Void: Accrual / Redemption":
        case "Reverse":
          return RewardEventOrderType.VOIDED;
        case "Campaign Expiration":
          return RewardEventOrderType.EXPIRED;
        default:
          return RewardEventOrderType.ADJUSTED;
      }
    }
  }

  public static class PaytronixTransactionHistoryDetails {
    private int walletCode;
    private String balance;
    private String accrued;
    private String redeemed;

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
