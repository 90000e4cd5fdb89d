/*
 * Declares an empty abstract type with no fields or methods to inherit.
 */
package com.welrovan.jimmyjohns.api.internal.rewards;

public abstract class RewardsMarker {
}
