/*
 * Builds a version string of space-separated name/version pairs for the components framework. The
 * factory takes the set of VersionInfo components that the container supplies and joins it once,
 * at construction. getVersionInfo then appends any entries held in the shared ComponentRegistry at
 * call time.
 */
package components;

import java.util.Iterator;
import java.util.Set;

import com.google.firebase.components.Component;
import com.google.firebase.components.Dependency;

public class LibraryVersions implements VersionProvider {

    private final String versions;
    private final ComponentRegistry registry;

    LibraryVersions(Set<VersionInfo> versionInfos, ComponentRegistry registry) {
        versions = joinVersions(versionInfos);
        this.registry = registry;
    }

    public static Component<VersionProvider> component() {
        return Component.builder(VersionProvider.class)
                .add(Dependency.setOf(VersionInfo.class))
                .factory(container -> {
                    Set<VersionInfo> versionInfos = container.setOf(VersionInfo.class);
                    return new LibraryVersions(versionInfos, ComponentRegistry.getInstance());
                })
                .build();
    }

    private static String joinVersions(Set<VersionInfo> versionInfos) {
        StringBuilder sb = new StringBuilder();
        Iterator<VersionInfo> iter = versionInfos.iterator();
        // For example, entries a/1 and b/2 give "a/1 b/2" in the set's iteration order. The space
        // goes only between pairs, so an empty set gives an empty string.
        while (iter.hasNext()) {
            VersionInfo info = iter.next();
            sb.append(info.getName());
            sb.append('/');
            sb.append(info.getVersion());
            if (iter.hasNext()) {
                sb.append(' ');
            }
        }
        return sb.toString();
    }

    /**
     * @return retrieves the version information for all library components
     */
    @Override
    public String getVersionInfo() {
        // Skipping the join when the registry is empty avoids a trailing space after the fixed
        // versions.
        if (registry.getComponents().isEmpty()) {
            return versions;
        } else {
            return versions + " "
                    + joinVersions(registry.getComponents());
        }
    }
}
