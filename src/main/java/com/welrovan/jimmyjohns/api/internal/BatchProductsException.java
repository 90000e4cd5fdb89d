/*
 * A JimmyJohnsException variant built from a message alone.
 */
package com.welrovan.jimmyjohns.api.internal;

public class BatchProductsException extends JimmyJohnsException {
  public BatchProductsException(String message) {
    super(message);
  }
}
