/*
 * Declares a platform-type enum whose only declared constant is NATIVE.
 */
package app.crypto;

/**
 * InterceptorSwitchMap fills slots for two constants but names only this one; the tree shows
 * no other.
 */
public enum PlatformType {
    NATIVE
}
