/*
 * Static helpers that turn a string into a UserAction or ConsentState through each type's
 * companion fromValue.
 */
package app.consent;

public abstract class Lookups {
  public static final UserAction parseKind(String value) {
    return UserAction.Companion.fromValue(value);
  }

  public static final ConsentState parseState(String value) {
    return ConsentState.Companion.fromValue(value);
  }
}
