package components;

import android.content.Context;

import com.google.firebase.components.Component;
import com.google.firebase.components.Dependency;

public abstract class VersionComponents {

    public static Component<VersionInfo> libraryComponent(String name, String version) {
        return Component.intoSet(VersionInfo.create(name, version), VersionInfo.class);
    }

    /**
     * Creates a lazy component that allows reading things from an application context
     * that are only available at the runtime. E.g. the version code
     *
     * @param name      name of the library
     * @param extractor function to obtain the version from context
     * @return component that provides a {@link VersionInfo}
     */
    public static Component<VersionInfo> contextAwareComponent(String name,
            VersionExtractor extractor) {
        // The extractor runs inside the factory, so the version is read from the Context the
        // container supplies when it builds this component, not at registration time.
        return Component.intoSetBuilder(VersionInfo.class)
                .add(Dependency.required(Context.class))
                .factory(container ->
                        VersionInfo.create(name,
                                extractor.extract(container.get(Context.class))))
                .build();
    }

    public interface VersionExtractor {
        String extract(Object obj);
    }

}
