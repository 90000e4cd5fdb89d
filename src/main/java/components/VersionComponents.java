package components;

import android.content.Context;

import app.di.q_2;

public abstract class VersionComponents {

    public static o3.c libraryComponent(String name, String version) {
        return o3.c.l(VersionInfo.create(name, version), VersionInfo.class);
    }

    /**
     * Creates a lazy component that allows reading things from an application context
     * that are only available at the runtime. E.g. the version code
     *
     * @param name      name of the library
     * @param extractor function to obtain the version from context
     * @return component that provides a {@link VersionInfo}
     */
    public static o3.c contextAwareComponent(String name,
            VersionExtractor extractor) {
        // The extractor runs inside the factory, so the version is read from the Context the
        // container supplies when it builds this component, not at registration time.
        return o3.c.m(VersionInfo.class)
                .b(q_2.k(Context.class))
                .f(container ->
                        VersionInfo.create(name,
                                extractor.extract(container.a(Context.class))))
                .d();
    }

    public interface VersionExtractor {
        String extract(Object obj);
    }

}
