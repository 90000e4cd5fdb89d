/*
 * Checks that AnalyticsBundles.fromMenuItem puts the item's id, name, price and catering flag into
 * bundle keys, along with the category name and list index passed in. It also adds a USD currency
 * and leaves out keys whose values are null.
 */
package analytics

import com.welrovan.jimmyjohns.api.internal.menu.MenuItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AnalyticsBundlesTest {
    @Test
    fun menuItemBundleCarriesPriceInUsdAndLeavesOutNullDetails() {
        val item = MenuItem("42", null, "Club", null, 5.0, null, null, null, null, null, null, null, false, null)
        val bundle = AnalyticsBundles.fromMenuItem(item, "Subs", null, 2, null)

        assertEquals("42", bundle.getString("item_id"))
        assertEquals("Club", bundle.getString("item_name"))
        assertEquals("Subs", bundle.getString("item_category"))
        assertEquals(2, bundle.getInt("index"))
        assertEquals(5.0, bundle.getDouble("price"), 0.0)
        assertEquals("USD", bundle.getString("currency"))
        // The default of true makes this fail if is_catering were missing, so the key must be
        // present and false.
        assertFalse(bundle.getBoolean("is_catering", true))
        for (key in listOf("item_list_name", "quantity")) assertFalse(key, bundle.containsKey(key))
    }
}
