/*
 * Covers SharedPreferencesStore's typed reads and writes, each addressed by a file name and a key.
 * One test takes values through writing, reading, removal by writing null, and clearing the whole
 * file. The other shows that reading with the wrong type throws instead of giving the default.
 */
package prefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SharedPreferencesStoreTest {

    @Test
    public void writesReadsRemovesAndClearsPerFile() {
        SharedPreferencesStore store = new SharedPreferencesStore(RuntimeEnvironment.getApplication());
        store.set("a", "name", "sam");
        store.setBoolean("a", "on", true);
        store.setLong("a", "at", 5L);
        assertEquals("sam", store.get("a", "name", "x"));
        // Nothing was written to file b, so the same key there gives back its default.
        assertEquals("x", store.get("b", "name", "x"));
        assertTrue(store.getBoolean("a", "on", false));
        assertEquals(5L, store.getLong("a", "at", 0L));
        assertEquals(9, store.getInt("a", "missing", 9));

        store.set("a", "name", null);
        assertFalse(store.contains("a", "name"));
        assertNull(store.getString("a", "name", null));

        store.clearFile("a", Context.MODE_PRIVATE);
        assertFalse(store.contains("a", "on"));
    }

    @Test(expected = ClassCastException.class)
    public void readingAnotherTypeThrows() {
        SharedPreferencesStore store = new SharedPreferencesStore(RuntimeEnvironment.getApplication());
        store.set("a", "name", "sam");
        // The key holds a string, so reading it as an int throws instead of returning 0.
        store.getInt("a", "name", 0);
    }
}
