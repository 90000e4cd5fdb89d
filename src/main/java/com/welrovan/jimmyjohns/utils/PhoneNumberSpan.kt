/*
 * A ClickableSpan that holds a tel URI as a string and parses it only when tapped.
 */
package com.welrovan.jimmyjohns.utils

import android.content.Intent
import android.net.Uri
import android.text.style.ClickableSpan
import android.view.View

/**
 * A tappable phone number in a banner message: opens the dialler with the given tel: URI.
 */
class PhoneNumberSpan(private val telUri: String) : ClickableSpan() {
    override fun onClick(widget: View) {
        // ACTION_DIAL opens the dialler with the number filled in and needs no call permission.
        // The tapped view's context starts the activity.
        widget.context.startActivity(Intent(Intent.ACTION_DIAL, Uri.parse(telUri)))
    }
}
