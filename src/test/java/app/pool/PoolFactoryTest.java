/*
 * Checks the pools PoolFactory builds: released objects are reused, a guard marks an object as
 * released and refuses a second release, a full pool drops extras, and the default list pool hands
 * lists back empty. Item is the smallest Poolable, exposing a ReleaseGuard created with each
 * instance.
 */
package app.pool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import androidx.core.util.Pools;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PoolFactoryTest {
    static class Item implements PoolFactory.Poolable {
        final ReleaseGuard guard = ReleaseGuard.create();

        @Override
        public ReleaseGuard getGuard() {
            return guard;
        }
    }

    @Test
    public void poolReusesReleasedObjectsAndGuardsThem() {
        // Capacity 1, with Item::new building an object whenever the pool is empty on acquire.
        Pools.Pool pool = PoolFactory.createPool(1, Item::new);
        Item item = (Item) pool.acquire();
        item.guard.throwIfReleased();
        assertTrue(pool.release(item));
        assertThrows(IllegalStateException.class, item.guard::throwIfReleased);
        // Releasing an object twice throws instead of storing it a second time.
        assertThrows(IllegalStateException.class, () -> pool.release(item));
        // Acquiring after a release returns the same instance and clears its released mark.
        assertSame(item, pool.acquire());
        item.guard.throwIfReleased();
        Item other = (Item) pool.acquire();
        assertNotSame(item, other);
        assertTrue(pool.release(item));
        // full: dropped, but still marked released
        assertFalse(pool.release(other));
        assertThrows(IllegalStateException.class, other.guard::throwIfReleased);
    }

    @Test
    public void listPoolClearsReleasedLists() {
        Pools.Pool pool = PoolFactory.createDefaultListPool();
        List list = (List) pool.acquire();
        list.add("x");
        pool.release(list);
        // The list released with one entry comes back emptied.
        assertEquals(0, ((List) pool.acquire()).size());
        // Twenty releases succeed and the twenty-first is refused, so the default list pool holds
        // 20 lists.
        for (int i = 0; i < 20; i++) {
            assertTrue(pool.release(new ArrayList<>()));
        }
        assertFalse(pool.release(new ArrayList<>()));
    }
}
