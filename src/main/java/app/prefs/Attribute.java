/*
 * Key and string value pair describing one user preference or property.
 */
package app.prefs;

public interface Attribute {
    String getKey();
    String getValue();
}
