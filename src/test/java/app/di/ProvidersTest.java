/*
 * Checks two provider wrappers: Lazy, which caches its delegate's result, and SetProvider, which
 * merges the values of several providers into one read-only Set.
 */
package app.di;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.firebase.inject.Provider;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;

public class ProvidersTest {

    @Test
    public void lazyCallsItsProviderOnceEvenForNull() {
        AtomicInteger calls = new AtomicInteger();
        Lazy lazy = new Lazy(() -> {
            calls.incrementAndGet();
            return null;
        });
        assertNull(lazy.get());
        assertNull(lazy.get());
        // One call after two gets shows that a null result is cached like any other value.
        assertEquals(1, calls.get());
    }

    @Test(expected = UnsupportedOperationException.class)
    public void setProviderResolvesOnceAndShowsLaterProvidersInALiveReadOnlyView() {
        Provider<Object> a = () -> "a";
        Provider<Object> alsoA = () -> "a";
        SetProvider provider = SetProvider.fromCollection(new HashSet<>(Arrays.asList(a, alsoA)));
        Set<Object> set = provider.get();
        // The two providers are distinct objects, but both yield "a", so the resolved set holds it
        // once.
        assertEquals(Set.of("a"), set);
        provider.addProvider(() -> "b");
        assertEquals(Set.of("a", "b"), set);
        // This write must throw UnsupportedOperationException, the exception the test expects; a
        // failed assertion above throws AssertionError and still fails the test.
        set.add("c");
    }
}
