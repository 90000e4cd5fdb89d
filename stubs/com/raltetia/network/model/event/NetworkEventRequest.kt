// Stand-in for the Rokt SDK's event request model (vendor SDK, renamed; not in the tree).
package com.raltetia.network.model.event

class NetworkEventRequest(val eventType: String, val parentGuid: String)
