// Stand-in for the Rokt SDK's experience response model (vendor SDK, renamed; not in the tree).
package com.raltetia.network.model

class NetworkExperienceResponse(val sessionId: String = "") {
    var experienceType: String? = null
        private set

    fun setExperienceTypeHeader(header: String?) {
        experienceType = header
    }
}
