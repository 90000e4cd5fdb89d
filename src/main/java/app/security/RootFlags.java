/*
 * Plain mutable holder for two public boolean flags, one for each sign of su.
 */
package app.security;

public final class RootFlags {
    public boolean suFilePresent;
    public boolean suBinaryPresent;
}
