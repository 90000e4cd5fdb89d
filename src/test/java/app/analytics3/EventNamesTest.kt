/*
 * Checks that EventNames lowercases names, joins words with underscores and drops punctuation, and
 * builds item-tapped and category-dismiss names from that key.
 */
package app.analytics3

import com.welrovan.jimmyjohns.api.internal.menu.MenuItem
import org.junit.Assert.assertEquals
import org.junit.Test

class EventNamesTest {
    @Test
    fun eventKeysAreLowerSnakeCaseWithoutPunctuation() {
        assertEquals("fan_favorites", EventNames.toEventKey("Fan Favorite's!"))
        val item = MenuItem("1", null, "Big John #2", null, 5.0, null, null, null, null, null, null, null, false, null)
        assertEquals("big_john_2_item_tapped", EventNames.itemTappedName(item))
        assertEquals("big_john_2_category_dismiss", EventNames.categoryDismissName("Big John #2"))
    }
}
