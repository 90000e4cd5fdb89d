/*
 * Checks that the experiment API, built on a new manager with no experiment data, reports
 * initialization as false, keeps every feature flag off and falls back to the default text
 * placement.
 */
package analytics

import app.messages.TextPlacement
import app.resources.AppContext
import optimizely.OptimizelyManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class OptimizelyAnalyticsApiTest {
    @Test
    fun withoutExperimentDataEveryFlagIsOffAndPlacementIsDefault() {
        // The test runs under a plain Application, so AppContext is pointed at it by hand before
        // the API is built.
        AppContext.setApplication(RuntimeEnvironment.getApplication())
        val api = OptimizelyAnalyticsApi(OptimizelyManager("key"))

        assertEquals(false, api.initialize().blockingFirst())
        assertFalse(api.isSandwichReorderEnabled || api.isRewardsProgramEnabled || api.isToastedOptionEnabled)
        assertEquals(TextPlacement.DEFAULT_PLACEMENT, api.textPlacement)
    }
}
