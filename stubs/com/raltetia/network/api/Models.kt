// Stand-ins for the Rokt SDK's request/response models of its API (vendor SDK, renamed; not in the
// tree): plain holders.
package com.raltetia.network.api

class LayoutRequest(val pageIdentifier: String, val attributes: Map<String, String>)

class NetworkInitResponse(val clientTimeoutMilliseconds: Long = 0)
