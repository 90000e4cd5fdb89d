/*
 * Sends every request through the injected RoktApi after switching to ioDispatcher with
 * withContext, so a caller on any dispatcher does not block its own thread on network I/O. Only
 * init and getExperience wrap their call in retrying; the post and download methods make one call
 * each. getExperience also checks the Retrofit response itself before returning the body.
 */
package com.raltetia.network

import com.raltetia.network.api.LayoutRequest
import com.raltetia.network.api.NetworkInitResponse
import com.raltetia.network.api.RoktApi
import com.raltetia.network.model.NetworkExperienceResponse
import com.raltetia.network.model.diagnostic.NetworkDiagnosticRequest
import com.raltetia.network.model.event.NetworkEventRequest
import com.raltetia.network.model.timings.TimingsRequest
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import okhttp3.ResponseBody
import retrofit2.Response

internal class RoktNetworkDataSourceImpl(
    private val ioDispatcher: CoroutineDispatcher,
    private val roktApi: RoktApi
): RoktNetworkDataSource {

    override suspend fun init(): NetworkInitResponse = withContext(ioDispatcher) {
        retrying {
            roktApi.init()
        }
    }

    override suspend fun getExperience(layoutRequest: LayoutRequest, sessionId: String): NetworkExperienceResponse =
        withContext(ioDispatcher) {
            // Response is a Retrofit wrapper, so a non-2xx status arrives here as a value rather
            // than an exception and must be checked below.
            val response = retrying {
                roktApi.experience(sessionId, layoutRequest)
            }

            // Reading the body into a local lets the null check smart-cast it inside the success
            // branch.
            val body = response.body()
            if (response.isSuccessful && body != null) {
                // Copies the experience-type response header onto the parsed body; the value is
                // null when the server leaves the header out.
                body.setExperienceTypeHeader(
                    response.headers()[ROKT_EXPERIENCE_TYPE],
                )
                body
            } else {
                // Reached for any non-2xx status and also for a 2xx with no body (for example
                // 204), throwing IllegalStateException carrying the HTTP status message.
                error(response.message())
            }
        }

    /**
     * The return type is inferred from the api call and passed back unchanged, with no retrying
     * wrapper.
     */
    override suspend fun postDiagnostics(diagnosticRequest: NetworkDiagnosticRequest, sessionId: String) =
        withContext(ioDispatcher) {
            roktApi.postDiagnostics(sessionId, diagnosticRequest)
        }

    override suspend fun postEvents(eventRequests: List<NetworkEventRequest>, sessionId: String) =
        withContext(ioDispatcher) {
            roktApi.postEvents(sessionId, eventRequests)
        }

    override suspend fun postTimings(
        timingsRequest: TimingsRequest,
        sessionId: String,
        pageId: String,
        pageInstanceGuid: String
    ) = withContext(ioDispatcher) {
        roktApi.postTimings(sessionId, pageId, pageInstanceGuid, timingsRequest)
    }

    /**
     * Response<Void> gives the caller the status and headers with no parsed body.
     */
    override suspend fun getRoktIcons(roktIconsUrl: String): Response<Void> =
        withContext(ioDispatcher) {
            roktApi.getRoktIcons(roktIconsUrl)
        }

    /**
     * The raw OkHttp ResponseBody goes back unread, so the caller must consume and close it.
     */
    override suspend fun getCustomFont(customFontUrl: String): ResponseBody =
        withContext(ioDispatcher) {
            roktApi.getCustomFont(customFontUrl)
        }

    companion object {
        private const val ROKT_EXPERIENCE_TYPE = "rokt-experience-type"
    }
}
