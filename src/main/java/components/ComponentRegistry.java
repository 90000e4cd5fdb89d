/*
 * Holds one lazily created shared registry of VersionInfo entries, which is handed to callers as a
 * read-only view.
 */
package components;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class ComponentRegistry {

    private static volatile ComponentRegistry instance;
    private final Set<VersionInfo> components = new HashSet<>();

    ComponentRegistry() {
    }

    public static ComponentRegistry getInstance() {
        ComponentRegistry result = instance;
        if (result == null) {
            synchronized (ComponentRegistry.class) {
                // Checking again inside the lock stops two threads that both saw null from each
                // creating a registry, and volatile makes the published instance fully visible.
                result = instance;
                if (result == null) {
                    instance = result = new ComponentRegistry();
                }
            }
        }
        return result;
    }

    Set<VersionInfo> getComponents() {
        synchronized (components) {
            return Collections.unmodifiableSet(components);
        }
    }
}
