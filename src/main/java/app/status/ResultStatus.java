/*
 * Declares one constant, UNKNOWN, whose ordinal is zero.
 */
package app.status;

/**
 * app.crypto.InterceptorSwitchMap fills slots for four constants but names only this one; the tree
 * shows no other.
 */
public enum ResultStatus {
    UNKNOWN
}
