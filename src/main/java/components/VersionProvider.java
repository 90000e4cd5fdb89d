/*
 * A single method that returns version information as one string.
 */
package components;

public interface VersionProvider {
    String getVersionInfo();
}
