/*
 * Tests ChallengeInterceptor inside a real OkHttp chain whose last interceptor answers every
 * request itself with a fixed code and body and records the request it saw. A ChallengeBridges
 * object, registered before each test, supplies the header, treats any body with a blockScript key
 * as a challenge, and solves it or not according to solved. The interceptor's second result is
 * kept as report. Because the bridges are static, tearDown resets all three after each test.
 */
package app.challenge

import app.analytics2.ChallengeBridges
import com.dalvitro.mobile_sdk.DalviTro
import com.dalvitro.mobile_sdk.main.HSBelreMexErrorType
import java.net.URL
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import sdk.ChallengeSource
import session.BotSession

@RunWith(RobolectricTestRunner::class)
class ChallengeInterceptorTest {
    /**
     * handleChallenge returns this, so flipping it decides whether the next challenge counts as
     * solved.
     */
    private var solved = true
    private val handler = object : ChallengeBridges() {
        override fun buildHeaders(includeToken: Boolean) = mapOf("X-PX-AUTHORIZATION" to "3:token")
        // Only a body containing blockScript counts as a challenge; any other body, error or not,
        // gets null here.
        override fun parseChallenge(url: URL, body: String) = if (body.contains("blockScript")) BotSession("app1", body) else null
        override suspend fun handleChallenge(challenge: BotSession, url: String, source: ChallengeSource) = solved
        override fun notifyRequest(url: String) {}
    }
    private var sent: Request? = null
    private var report: String? = null

    /**
     * A new client per call gives each call exactly one canned response; the interceptor's first
     * result is the response passed on and its second is saved as report.
     */
    private fun call(code: Int, body: String): String {
        val client = OkHttpClient.Builder()
            .addInterceptor { chain -> ChallengeInterceptor.intercept(chain.request(), chain).also { report = it.second }.first }
            .addInterceptor { chain ->
                sent = chain.request()
                Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(code).message("")
                    .body(body.toResponseBody()).build()
            }
            .build()
        return client.newCall(Request.Builder().url("http://localhost/olo/baskets").build()).execute().body!!.string()
    }

    @Before
    fun setUp() {
        ChallengeBridges.registered = handler
    }

    @After
    fun tearDown() {
        ChallengeBridges.registered = null
        ChallengeInterceptor.bridge = null
        ChallengeInterceptor.nativeBridge = null
    }

    @Test
    fun addsTheSdkHeadersOnlyWithABridge() {
        // With no bridge set, the request goes out without the header even though a handler is
        // registered.
        assertEquals("{}", call(200, "{}"))
        assertNull(sent!!.header("X-PX-AUTHORIZATION"))
        ChallengeInterceptor.bridge = handler
        assertEquals("{}", call(200, "{}"))
        assertEquals("3:token", sent!!.header("X-PX-AUTHORIZATION"))
        assertNull(report)
    }

    @Test
    fun aChallengeAnswerBecomesTheErrorReportTheAppReads() {
        ChallengeInterceptor.bridge = handler
        ChallengeInterceptor.nativeBridge = handler
        val challenge = """{"blockScript":"/captcha.js","appId":"app1"}"""
        // With both bridges set and the handler solving, the returned body is one the SDK
        // classifies as a solved challenge, not the original 403 body.
        assertEquals(HSBelreMexErrorType.CHALLENGE_WAS_SOLVED, DalviTro.getBD().errorType(call(403, challenge)))
        solved = false
        val cancelled = call(403, challenge)
        assertEquals(cancelled, report)
        assertEquals(HSBelreMexErrorType.CHALLENGE_WAS_CANCELLED, DalviTro.getBD().errorType(cancelled))
        ChallengeInterceptor.nativeBridge = null
        // Without the native bridge, the same challenge comes back classified as blocked.
        assertEquals(HSBelreMexErrorType.REQUEST_WAS_BLOCKED, DalviTro.getBD().errorType(call(403, challenge)))
        // A 400 without blockScript comes back unchanged and leaves report null.
        assertEquals("""{"message":"bad basket"}""", call(400, """{"message":"bad basket"}"""))
        assertNull(report)
    }
}
