/*
 * Checks that TracingComponentRegistrar returns a registrar's components in their original order.
 * A named component is replaced by a new one with the same name and the same factory result, and
 * an unnamed one comes back as the same object.
 */
package app.trace.components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentRegistrar;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TracingComponentRegistrarTest {
    @Test
    public void namedComponentsAreWrappedOthersKept() {
        Component<String> named = Component.builder(String.class).name("named").factory(c -> "value").build();
        Component<Integer> unnamed = Component.builder(Integer.class).factory(c -> 1).build();
        // ComponentRegistrar has a single getComponents method, so a lambda can supply both
        // components in a fixed order.
        ComponentRegistrar registrar = () -> Arrays.asList(named, unnamed);
        List<Component<?>> processed = new TracingComponentRegistrar().processRegistrar(registrar);
        assertNotSame(named, processed.get(0));
        assertEquals("named", processed.get(0).getName());
        assertEquals("value", processed.get(0).getFactory().create(null));
        assertSame(unnamed, processed.get(1));
    }
}
