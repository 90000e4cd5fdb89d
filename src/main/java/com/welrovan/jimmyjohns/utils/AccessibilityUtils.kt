/*
 * A single helper that sends a screen-reader announcement through the system accessibility
 * manager.
 */
package com.welrovan.jimmyjohns.utils

import android.content.Context
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityManager

/** Spoken announcements for screen-reader users. */
object AccessibilityUtils {

    /** Announces the message when a screen reader is on; otherwise does nothing. */
    @JvmStatic
    fun announce(context: Context?, message: String?) {
        // A null context, or a service that is not an AccessibilityManager, ends the call quietly.
        val manager = context?.getSystemService(Context.ACCESSIBILITY_SERVICE) as? AccessibilityManager ?: return
        // The isEnabled check has to come before sending, because sendAccessibilityEvent throws
        // IllegalStateException while accessibility is off.
        if (!manager.isEnabled || message.isNullOrEmpty()) return
        val event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_ANNOUNCEMENT)
        event.text.add(message)
        manager.sendAccessibilityEvent(event)
    }
}
