/*
 * Declares an empty abstract class with no fields, constructors or methods.
 */
package com.welrovan.jimmyjohns.api.internal.order;

public abstract class OrderMarkerC {
}
