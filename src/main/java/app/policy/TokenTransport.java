/*
 * Declares one constant, COOKIES, whose ordinal is zero.
 */
package app.policy;

/**
 * app.analytics2.StorageMethodMap fills slots for two constants but names only this one; the tree
 * shows no other.
 */
public enum TokenTransport {
    COOKIES
}
