/*
 * Declares an empty abstract type with no fields or methods.
 */
package com.welrovan.jimmyjohns.api.internal.store;

public abstract class StoreBase {
}
