/*
 * Ways an order is fulfilled; ordinals are parcelled, so constant order matters.
 */
package com.welrovan.jimmyjohns.api.internal.order;

public enum OrderType {CURBSIDE, DELIVERY, DRIVE_THRU, PICKUP}
