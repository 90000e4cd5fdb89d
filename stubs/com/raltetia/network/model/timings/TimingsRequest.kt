// Stand-in for the Rokt SDK's timings request model (vendor SDK, renamed; not in the tree).
package com.raltetia.network.model.timings

class TimingsRequest(val eventTime: String, val timings: Map<String, String>)
