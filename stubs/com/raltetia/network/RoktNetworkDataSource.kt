// Stand-in for the Rokt SDK's network data source contract (vendor SDK, renamed; not in the tree):
// the members the app's copy of RoktNetworkDataSourceImpl overrides.
package com.raltetia.network

import com.raltetia.network.api.LayoutRequest
import com.raltetia.network.api.NetworkInitResponse
import com.raltetia.network.model.NetworkExperienceResponse
import com.raltetia.network.model.diagnostic.NetworkDiagnosticRequest
import com.raltetia.network.model.event.NetworkEventRequest
import com.raltetia.network.model.timings.TimingsRequest
import okhttp3.ResponseBody
import retrofit2.Response

internal interface RoktNetworkDataSource {
    suspend fun init(): NetworkInitResponse
    suspend fun getExperience(layoutRequest: LayoutRequest, sessionId: String): NetworkExperienceResponse
    suspend fun postDiagnostics(diagnosticRequest: NetworkDiagnosticRequest, sessionId: String)
    suspend fun postEvents(eventRequests: List<NetworkEventRequest>, sessionId: String)
    suspend fun postTimings(timingsRequest: TimingsRequest, sessionId: String, pageId: String, pageInstanceGuid: String)
    suspend fun getRoktIcons(roktIconsUrl: String): Response<Void>
    suspend fun getCustomFont(customFontUrl: String): ResponseBody
}

/** Stand-in for the SDK's retry helper: runs the call once. */
internal suspend fun <T> retrying(block: suspend () -> T): T = block()
