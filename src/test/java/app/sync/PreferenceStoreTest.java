/*
 * Checks that PreferenceStore reads back the longs and strings it writes. It also checks that a
 * removed key falls back to the caller's default.
 */
package app.sync;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PreferenceStoreTest {

    @Test
    public void writesReadsAndRemovesInTheOptlyFile() {
        Context context = RuntimeEnvironment.getApplication();
        PreferenceStore store = new PreferenceStore(context);
        store.putLong("last", 42L);
        store.putString("user", "sam");
        assertEquals(42L, store.getLong("last", -1L));
        assertEquals("sam", store.getString("user", null));
        // Reading the private shared-preferences file through Context shows the value really
        // landed in that file.
        assertEquals("sam", context.getSharedPreferences("optly", Context.MODE_PRIVATE).getString("user", null));
        store.remove("user");
        assertEquals("none", store.getString("user", "none"));
    }
}
