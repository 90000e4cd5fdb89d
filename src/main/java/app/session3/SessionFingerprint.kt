/*
 * Bundles a Fingerprint with optional processing options, an order tracker and a session id.
 */
package app.session3

import app.processing.ProcessingOptions
import app.rewards.order.OrderTracker
import app.security.Fingerprint

class SessionFingerprint(
    val fingerprint: Fingerprint,
    val options: ProcessingOptions?,
    val tracker: OrderTracker?,
    val sessionId: Int?,
)
