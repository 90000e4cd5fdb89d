/*
 * Checks that OptimizelyWrapper hands out a user context whenever it holds a client, ready or not,
 * and gives nothing when it holds none.
 */
package optimizely

import com.optimizely.ab.Optimizely
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.slf4j.LoggerFactory

class OptimizelyWrapperTest {
    private val logger = LoggerFactory.getLogger(OptimizelyWrapperTest::class.java)

    @Test
    fun userContextNeedsAClientButNotAReadyOne() {
        // With a null client there is no user context, and adding a decision listener returns -1
        // instead of an id.
        val none = OptimizelyWrapper(null, logger)
        assertNull(none.createUserContext("user"))
        assertEquals(-1, none.addDecisionListener { })

        // A client without a valid datafile is not ready, yet still gives a user context.
        val invalid = OptimizelyWrapper(Optimizely.builder("{}") { }.build(), logger, "key")
        assertFalse(invalid.isReady())
        assertNotNull(invalid.createUserContext("user"))
        assertNull(invalid.getNotificationCenter())
    }
}
