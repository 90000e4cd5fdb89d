/*
 * Checks that the version components register with a Firebase ComponentRuntime and that
 * LibraryVersions' VersionProvider joins every name/version pair with single spaces. It also
 * checks that KotlinDetector reports the running Kotlin version.
 */
package components;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentRuntime;
import java.util.Arrays;
import java.util.HashSet;
import kotlin.KotlinVersion;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VersionComponentsTest {
    @Test
    public void versionInfoJoinsLibraryAndContextVersions() {
        Context context = RuntimeEnvironment.getApplication();
        // Runnable::run makes the runtime do its work on the calling thread. The Context component
        // is what the context-aware component receives, which the lambda confirms by returning 2.1
        // only for that exact context.
        ComponentRuntime runtime = ComponentRuntime.builder(Runnable::run)
                .addComponent(Component.of(context, Context.class))
                .addComponent(VersionComponents.libraryComponent("a", "1.0"))
                .addComponent(VersionComponents.contextAwareComponent("b",
                        ctx -> ctx == context ? "2.1" : "wrong context"))
                .addComponent(LibraryVersions.component())
                .build();
        String info = runtime.get(VersionProvider.class).getVersionInfo();
        assertEquals(new HashSet<>(Arrays.asList("a/1.0", "b/2.1")), new HashSet<>(Arrays.asList(info.split(" "))));
        // The pairs may come in any order, so they are compared as a set, and the length check
        // rules out extra separators or entries.
        assertEquals("a/1.0 b/2.1".length(), info.length());
    }

    @Test
    public void kotlinVersionIsReported() {
        assertEquals(KotlinVersion.CURRENT.toString(), KotlinDetector.getKotlinVersion());
    }
}
