/*
 * Declares an abstract class with no members, so it holds no state and cannot be instantiated
 * directly.
 */
package app.state;

public abstract class EnumSwitchMaps {
}
