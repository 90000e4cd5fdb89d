// Stand-in for the Rokt SDK's HTTP API interface (vendor SDK, renamed; not in the tree): the calls
// the app's copy of RoktNetworkDataSourceImpl makes. No implementation is created here.
package com.raltetia.network.api

import com.raltetia.network.model.NetworkExperienceResponse
import com.raltetia.network.model.diagnostic.NetworkDiagnosticRequest
import com.raltetia.network.model.event.NetworkEventRequest
import com.raltetia.network.model.timings.TimingsRequest
import okhttp3.ResponseBody
import retrofit2.Response

interface RoktApi {
    suspend fun init(): NetworkInitResponse
    suspend fun experience(sessionId: String, layoutRequest: LayoutRequest): Response<NetworkExperienceResponse>
    suspend fun postDiagnostics(sessionId: String, diagnosticRequest: NetworkDiagnosticRequest)
    suspend fun postEvents(sessionId: String, eventRequests: List<NetworkEventRequest>)
    suspend fun postTimings(sessionId: String, pageId: String, pageInstanceGuid: String, timingsRequest: TimingsRequest)
    suspend fun getRoktIcons(url: String): Response<Void>
    suspend fun getCustomFont(url: String): ResponseBody
}
