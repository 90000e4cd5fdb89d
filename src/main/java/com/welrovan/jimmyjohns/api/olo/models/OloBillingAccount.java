/*
 * Represents a saved payment account returned by the ordering service and converts it into the
 * app's saved credit card or saved gift card. Getters substitute empty strings, 0, false or an
 * empty balance for missing values. toSavedCreditCard normalises two network names before the enum
 * lookup and parses the expiration, while toSavedGiftCard reads the nested balance.
 */
package com.welrovan.jimmyjohns.api.olo.models;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welrovan.jimmyjohns.api.internal.payment.CreditCardNetwork;
import com.welrovan.jimmyjohns.api.internal.payment.Expiration;
import com.welrovan.jimmyjohns.api.internal.payment.PaymentType;
import com.welrovan.jimmyjohns.api.internal.payment.SavedCreditCard;
import com.welrovan.jimmyjohns.api.internal.payment.SavedGiftCard;
import com.welrovan.jimmyjohns.utils.CrashLogger;

import util.StringUtils;

public class OloBillingAccount {
  private String description;
  private String cardsuffix;
  private String cardtype;
  private String expiration;
  private Long accountid;
  private OloBillingBalance balance;
  private String accounttype;
  private Boolean isdefault;
  private Boolean removable;

  /**
   * Expects month and year joined by a single dash, month first. An empty string, a value that
   * does not split into exactly two parts, or non-numeric parts is logged and yields null rather
   * than an exception.
   */
  @Nullable
  private Expiration parseExpiration() {
    final String expirationRaw = getExpiration();
    if (expirationRaw.isEmpty()) {
      CrashLogger.logMessage("Missing expiration string.");
      return null;
    }
    final String[] split = getExpiration().split("-");
    if (split.length != 2) {
      CrashLogger.logMessage("Unexpected expiration string format: " + expirationRaw);
      return null;
    }
    try {
      final int year = Integer.parseInt(split[1]);
      final int month = Integer.parseInt(split[0]);
      return new Expiration(year, month);
    } catch (NumberFormatException e) {
      CrashLogger.logThrowable(e);
    }
    return null;
  }

  @NonNull
  public Long getAccountid() {
    return accountid != null ? accountid : 0L;
  }

  @NonNull
  public String getAccounttype() {
    return StringUtils.orEmpty(accounttype);
  }

  @NonNull
  public OloBillingBalance getBalance() {
    return balance != null ? balance : new OloBillingBalance();
  }

  @NonNull
  public String getCardsuffix() {
    return StringUtils.orEmpty(cardsuffix);
  }

  @NonNull
  public String getCardtype() {
    return StringUtils.orEmpty(cardtype);
  }

  @NonNull
  public String getDescription() {
    return StringUtils.orEmpty(description);
  }

  @NonNull
  public String getExpiration() {
    return StringUtils.orEmpty(expiration);
  }

  @NonNull
  public Boolean isDefault() {
    return isdefault != null ? isdefault : Boolean.FALSE;
  }

  @NonNull
  public Boolean isRemovable() {
    return removable != null ? removable : Boolean.FALSE;
  }

  @NonNull
  public SavedCreditCard toSavedCreditCard() {
    // The service's Mastercard and Amex spellings are replaced with the enum's display names so
    // that fromName can match them; other types pass through unchanged.
    String network = getCardtype();
    if ("Mastercard".equals(network)) {
      network = CreditCardNetwork.MASTERCARD.getDisplayName();
    }
    if ("Amex".equals(network)) {
      network = CreditCardNetwork.AMEX.getDisplayName();
    }
    final CreditCardNetwork realNetwork = CreditCardNetwork.fromName(network);
    final Expiration expiration = parseExpiration();
    // The label uses the raw card type, not the normalised network, with the suffix placed after
    // three asterisks.
    final String description = getCardtype() + " (***" + getCardsuffix() + ")";
    final String cardId = String.valueOf(getAccountid());
    final boolean isDefault = isDefault();
    return new SavedCreditCard(realNetwork, expiration, description, cardId, isDefault);
  }

  @NonNull
  public SavedGiftCard toSavedGiftCard() {
    // A missing balance object becomes a new empty one and a missing amount becomes 0, so a gift
    // card always gets a number.
    final double balance =
      getBalance().getBalance() != null ? getBalance().getBalance() : 0;
    // The label starts with the string form of the GIFT_CARD constant.
    final String displayName = PaymentType.GIFT_CARD + " (***" + getCardsuffix() + ")";
    final String id = String.valueOf(getAccountid());
    return new SavedGiftCard(balance, displayName, id);
  }
}
