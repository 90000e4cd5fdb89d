/*
 * Checks ScopedProvider, which caches a delegate provider's value, detects re-entrant cycles and
 * is not wrapped twice, together with the messages from the Preconditions helpers.
 */
package app.inject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;

public class ScopedProviderTest {

    @Test
    public void cachesTheDelegateValueAndDoesNotWrapTwice() {
        AtomicInteger calls = new AtomicInteger();
        // Each delegate call returns a new array, so one call count and two identical references
        // show that the value is computed once.
        Provider scoped = ScopedProvider.of(() -> new Object[] {calls.incrementAndGet()});
        assertSame(scoped.get(), scoped.get());
        assertEquals(1, calls.get());
        // Passing an already scoped provider returns the same instance rather than a second
        // wrapper.
        assertSame(scoped, ScopedProvider.of(scoped));
    }

    @Test
    public void recursiveCallWithADifferentResultIsACycle() {
        AtomicReference<Provider> self = new AtomicReference<>();
        AtomicInteger depth = new AtomicInteger();
        // The first call re-enters the scoped provider; the nested call sees depth 2 and returns
        // "x". The outer call then produces "x!", which differs from "x", and that mismatch is
        // what must be reported as a cycle.
        self.set(ScopedProvider.of(() -> depth.incrementAndGet() == 1 ? self.get().get() + "!" : "x"));
        try {
            self.get().get();
            fail();
        } catch (IllegalStateException e) {
            assertEquals(true, e.getMessage().contains("circular dependency"));
        }
    }

    @Test
    public void preconditionsReportWhatIsMissing() {
        try {
            Preconditions.requireNonNullReturn(null);
            fail();
        } catch (NullPointerException e) {
            assertEquals("Cannot return null from a non-@Nullable @Provides method", e.getMessage());
        }
        try {
            Preconditions.requireSet(null, java.util.Map.Entry.class);
            fail();
        } catch (IllegalStateException e) {
            // The class name is written with dots, java.util.Map.Entry, rather than the binary
            // name with a dollar sign.
            assertEquals("java.util.Map.Entry must be set", e.getMessage());
        }
    }
}
