package com.welrovan.jimmyjohns.api.olo.models;

/**
 * Write-only holder: the values are set once in the constructor and have no getters.
 */
public class OloDigitalWallet {
  private String cardtype;
  private String cardlastfour;

  public OloDigitalWallet(String cardType, String cardLastFour) {
    this.cardtype = cardType;
    this.cardlastfour = cardLastFour;
  }
}
