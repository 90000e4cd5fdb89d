/*
 * Checks the network data source's experience fetch against a hand-written API. Api answers every
 * call of the interface with an empty or fixed value, and returns whatever Response it was built
 * with for experience. That lets one test feed both a successful and an error response. The data
 * source runs on Dispatchers.Unconfined, so each suspend call completes inside runBlocking on the
 * test thread.
 */
package com.raltetia.network

import com.raltetia.network.api.LayoutRequest
import com.raltetia.network.api.NetworkInitResponse
import com.raltetia.network.api.RoktApi
import com.raltetia.network.model.NetworkExperienceResponse
import com.raltetia.network.model.diagnostic.NetworkDiagnosticRequest
import com.raltetia.network.model.event.NetworkEventRequest
import com.raltetia.network.model.timings.TimingsRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import okhttp3.Headers
import okhttp3.ResponseBody
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Test
import retrofit2.Response

class RoktNetworkDataSourceImplTest {
    private class Api(val experience: Response<NetworkExperienceResponse>) : RoktApi {
        override suspend fun init() = NetworkInitResponse()
        override suspend fun experience(sessionId: String, layoutRequest: LayoutRequest) = experience
        override suspend fun postDiagnostics(sessionId: String, diagnosticRequest: NetworkDiagnosticRequest) = Unit
        override suspend fun postEvents(sessionId: String, eventRequests: List<NetworkEventRequest>) = Unit
        override suspend fun postTimings(sessionId: String, pageId: String, pageInstanceGuid: String, timingsRequest: TimingsRequest) = Unit
        override suspend fun getRoktIcons(url: String): Response<Void> = Response.success(null)
        override suspend fun getCustomFont(url: String): ResponseBody = "".toResponseBody()
    }

    private val request = LayoutRequest("confirmation", emptyMap())

    @Test
    fun experienceTakesItsTypeFromTheHeaderAndAFailedCallThrows() = runBlocking {
        val ok = Response.success(NetworkExperienceResponse("s1"), Headers.headersOf("Rokt-Experience-Type", "overlay"))
        // The experienceType checked here is set only through the experience-type response header,
        // so the data source must read it from the headers rather than the body.
        assertEquals("overlay", RoktNetworkDataSourceImpl(Dispatchers.Unconfined, Api(ok)).getExperience(request, "s1").experienceType)

        val failed = Response.error<NetworkExperienceResponse>(500, "".toResponseBody())
        val error = runCatching { RoktNetworkDataSourceImpl(Dispatchers.Unconfined, Api(failed)).getExperience(request, "s1") }.exceptionOrNull()
        // A non-2xx response surfaces as an IllegalStateException rather than a default
        // experience; the exact class is compared, so a subclass would not pass.
        assertEquals(IllegalStateException::class.java, error?.javaClass)
    }
}
