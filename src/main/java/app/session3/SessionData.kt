/*
 * Groups session metadata with an optional fingerprint and an optional extras payload.
 */
package app.session3

internal class SessionData(
    val sessionMetadata: SessionMetadata,
    val fingerprint: SessionFingerprint? = null,
    val extras: SessionPayload? = null,
)
