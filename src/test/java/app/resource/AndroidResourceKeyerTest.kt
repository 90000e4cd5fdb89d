/*
 * Checks that AndroidResourceKeyer builds cache keys for android.resource URIs by appending the
 * night-mode bits of the request's context, and returns null for other schemes. The helper builds
 * request Options around a configuration context whose uiMode carries the chosen night flag.
 */
package app.resource

import android.content.res.Configuration
import coil3.request.Options
import coil3.toUri
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AndroidResourceKeyerTest {
    private fun options(night: Int): Options {
        val app = RuntimeEnvironment.getApplication()
        val config = Configuration(app.resources.configuration)
        // Only the night bits differ between calls, so the two expected keys differ only in the
        // UI_MODE_NIGHT_YES or UI_MODE_NIGHT_NO value after the colon.
        config.uiMode = Configuration.UI_MODE_TYPE_NORMAL or night
        return Options(app.createConfigurationContext(config))
    }

    @Test
    fun resourceUrisAreKeyedByNightModeOthersNot() {
        val keyer = AndroidResourceKeyer()
        val uri = "android.resource://app/drawable/logo".toUri()
        assertEquals("$uri:${Configuration.UI_MODE_NIGHT_YES}",
            keyer.key(uri, options(Configuration.UI_MODE_NIGHT_YES)))
        assertEquals("$uri:${Configuration.UI_MODE_NIGHT_NO}",
            keyer.key(uri, options(Configuration.UI_MODE_NIGHT_NO)))
        assertNull(keyer.key("file:///logo.png".toUri(), options(Configuration.UI_MODE_NIGHT_NO)))
    }
}
