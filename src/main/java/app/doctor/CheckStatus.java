/*
 * Declares a check-status enum whose only declared constant is NATIVE_CHECK_STARTED.
 */
package app.doctor;

/**
 * CheckStatusSwitchMap fills slots for two constants but names only this one; the tree shows
 * no other.
 */
public enum CheckStatus {
    NATIVE_CHECK_STARTED
}
