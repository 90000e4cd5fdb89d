/*
 * Carries one chosen option id for a batch product entry.
 */
package com.welrovan.jimmyjohns.api.olo.models;

public class OloBatchProductChoice {
  private Long choiceid;

  public OloBatchProductChoice(Long choiceid) {
    this.choiceid = choiceid;
  }

}
