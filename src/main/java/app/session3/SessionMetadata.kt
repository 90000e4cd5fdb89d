/*
 * Immutable record of a session's policy state, identifiers, tag and triggering event.
 */
package app.session3

import app.analytics2.PolicyState

internal class SessionMetadata(
    val session: PolicyState,
    val pxUUID: String,
    val appId: String?,
    val tag: String?,
    val activityReason: SessionEvent,
)
