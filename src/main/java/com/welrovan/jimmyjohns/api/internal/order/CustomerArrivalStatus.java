/*
 * Enumerates four customer arrival states, including a not-applicable value.
 */
package com.welrovan.jimmyjohns.api.internal.order;

public enum  CustomerArrivalStatus {
    NOT_APPLICABLE,
    ORDER_PLACED,
    ARRIVED,
    PICKED_UP;
}
