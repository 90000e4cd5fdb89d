/*
 * Builds delivery-address UI data and keeps no state. One helper returns a new list in which the
 * chosen address replaces each entry with its id, and every other entry flagged as default is
 * rebuilt with the flag cleared. The other turns a string resource into styled text: the runs
 * starting at "Terms" and "Privacy" become bold, take the link color, and open a web page when
 * tapped.
 */
package com.welrovan.jimmyjohns.utils

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import app.R
import com.welrovan.jimmyjohns.api.internal.customer.DeliveryAddress
import com.welrovan.jimmyjohns.ui.activities.WebView.WebViewActivity

object DeliveryAddressHelper {
    @JvmStatic
    fun withNewDefaultAddress(
        deliveryAddresses: List<DeliveryAddress>,
        newDefaultAddress: DeliveryAddress
    ): List<DeliveryAddress> {
        // The list is copied, so the caller's list keeps its own elements and order.
        val newAddresses: MutableList<DeliveryAddress> = ArrayList(deliveryAddresses)

        for (i in newAddresses.indices) {
            val currentAddress = newAddresses[i]
            // Matching is by id, so the given address is used even when its other fields differ.
            // For example, [a, b(default), c] with new default c gives [a, b with the flag
            // cleared, the given c].
            if (currentAddress.id == newDefaultAddress.id) {
                newAddresses[i] = newDefaultAddress
            } else if (currentAddress.isDefault) {
                // The copied list shares element objects with the caller's list, so a changed copy
                // is built here rather than editing the existing object in place.
                val builder = DeliveryAddress.Builder()
                    .copy(currentAddress)
                builder.isDefault(false)
                val updatedAddress = builder.build()
                newAddresses[i] = updatedAddress
            }
        }

        return newAddresses
    }

    @JvmStatic
    fun buildTermsSpannable(context: Context, @StringRes resId: Int): SpannableString {
        val termsAndConditions = context.getString(resId)
        val spannable = SpannableString(termsAndConditions)
        // Each range starts at the first occurrence of its word and runs for a fixed length, end
        // exclusive. If "Terms" is at index 30 the range is 30 to 50, and "Privacy" at 60 gives 60
        // to 74.
        val termsStart = termsAndConditions.indexOf("Terms")
        val termsEnd = termsStart + 20
        val privacyStart = termsAndConditions.indexOf("Privacy")
        val privacyEnd = privacyStart + 14
        // Tapping the terms range starts WebViewActivity with the terms title and URL resources,
        // using the captured context.
        val termsLink = object : LinkSpan() {
            override fun onClick(widget: View) {
                WebViewActivity.start(
                    context,
                    context.getString(R.string.terms_and_conditions_title),
                    context.getString(R.string.terms_and_conditions_url),
                    true
                )
            }
        }
        val privacyLink = object : LinkSpan() {
            override fun onClick(widget: View) {
                // The privacy range goes through startWithJs instead of start and passes one extra
                // flag.
                WebViewActivity.startWithJs(
                    context,
                    context.getString(R.string.privacy_policy_title),
                    context.getString(R.string.privacy_policy_url),
                    true,
                    true
                )
            }
        }
        // Link, bold and color spans are stacked on the same two ranges, so each phrase is
        // tappable, bold and tinted with link_text_color.
        spannable.setSpan(
            termsLink,
            termsStart,
            termsEnd,
            0
        )
        spannable.setSpan(
            privacyLink,
            privacyStart,
            privacyEnd,
            0
        )
        spannable.setSpan(
            StyleSpan(Typeface.BOLD),
            termsStart,
            termsEnd,
            0
        )
        spannable.setSpan(
            StyleSpan(Typeface.BOLD),
            privacyStart,
            privacyEnd,
            0
        )
        spannable.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(context, R.color.link_text_color)),
            termsStart,
            termsEnd,
            0
        )
        spannable.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(context, R.color.link_text_color)),
            privacyStart,
            privacyEnd,
            0
        )
        return spannable
    }
}
