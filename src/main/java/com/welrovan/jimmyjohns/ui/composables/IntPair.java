/*
 * Holds two ints fixed at construction and read back through getFirst and getSecond; the class is
 * package-private.
 */
package com.welrovan.jimmyjohns.ui.composables;

final class IntPair {

    private final int first;

    private final int second;

    public IntPair(int first, int second) {
        this.first = first;
        this.second = second;
    }

    public final int getSecond() {
        return second;
    }

    public final int getFirst() {
        return first;
    }
}
