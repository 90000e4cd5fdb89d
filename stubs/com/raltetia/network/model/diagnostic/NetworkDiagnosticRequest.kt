// Stand-in for the Rokt SDK's diagnostic request model (vendor SDK, renamed; not in the tree).
package com.raltetia.network.model.diagnostic

class NetworkDiagnosticRequest(val error: String, val stackTrace: String)
