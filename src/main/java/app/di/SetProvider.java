/*
 * Collects providers whose values are all resolved together on the first get. Before that,
 * addProvider only records providers; afterwards it calls the new provider right away and adds the
 * value to the resolved set. Resolution uses double-checked locking on the volatile resolved
 * field. get returns an unmodifiable view, so values added later show through views handed out
 * earlier, and equal values collapse into one entry.
 */
package app.di;

import java.util.Collection;
import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import com.google.firebase.inject.Provider;

class SetProvider implements Provider<Set<Object>> {
    private volatile Set<Object> resolved = null;
    private volatile Set<Provider<Object>> pending = Collections.newSetFromMap(new ConcurrentHashMap<Provider<Object>, Boolean>());

    @SuppressWarnings("unchecked")
    static SetProvider fromCollection(Collection<Provider<Object>> providers) {
        return new SetProvider((Set) providers);
    }

    SetProvider(Collection<Provider<Object>> providers) {
        pending.addAll(providers);
    }

    synchronized void addProvider(Provider<Object> provider) {
        if (resolved == null) {
            pending.add(provider);
        } else {
            resolved.add(provider.get());
        }
    }

    @Override
    public Set<Object> get() {
        if (resolved == null) {
            synchronized (this) {
                if (resolved == null) {
                    resolvePending();
                }
            }
        }

        return Collections.unmodifiableSet(resolved);
    }

    private synchronized void resolvePending() {
        Set<Object> values = Collections.newSetFromMap(new ConcurrentHashMap<Object, Boolean>());
        for (Provider<Object> provider : pending) {
            values.add(provider.get());
        }

        resolved = values;
        // pending is not touched again, because addProvider and get both branch on resolved being
        // non-null.
        pending = null;
    }
}
