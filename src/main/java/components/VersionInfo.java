/*
 * An immutable name and version pair, built only through create. Both strings are stored as given,
 * null included.
 */
package components;

/**
 * A library's name and version, published into the component set.
 */
public final class VersionInfo {
    private final String name;
    private final String version;

    private VersionInfo(String name, String version) {
        this.name = name;
        this.version = version;
    }

    public static VersionInfo create(String name, String version) {
        return new VersionInfo(name, version);
    }

    public String getName() {
        return name;
    }

    public String getVersion() {
        return version;
    }
}
