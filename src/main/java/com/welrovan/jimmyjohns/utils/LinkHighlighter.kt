package com.welrovan.jimmyjohns.utils

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableString
import android.text.style.StyleSpan
import android.view.View
import com.welrovan.jimmyjohns.ui.activities.WebView.WebViewActivity

object LinkHighlighter {
  @JvmStatic
  fun linkify(description: String, context: Context): SpannableString {
    val spannable = SpannableString(description)

    // Index of start and end of the next link.
    var wwwDot = description.indexOf("www.")
    var dotCom = description.indexOf(".com", wwwDot) + 4

    // Apply spans for the first link in the string.
    applyLinkSpan(wwwDot, dotCom, spannable, context)

    // Apply spans for the next links if more than one exists.
    while (wwwDot >= 0) {
      // The loop stops after the call made with a -1 index, which applyLinkSpan ignores.
      wwwDot = description.indexOf("www.", wwwDot + 1)
      dotCom = description.indexOf(".com", wwwDot) + 4
      applyLinkSpan(wwwDot, dotCom, spannable, context)
    }

    return spannable
  }

  private fun applyLinkSpan(
    start: Int, end: Int, spannable: SpannableString, context: Context
  ): SpannableString {
    // No link found.
    if (start == -1 || end < start + 4) {
      return spannable
    }

    val linkText = spannable.subSequence(start, end).toString()

    spannable.setSpan(WebLinkSpan(context, linkText), start, end, 0)
    // Decorate all links as bold.
    spannable.setSpan(StyleSpan(Typeface.BOLD), start, end, 0)

    return spannable
  }

  /**
   * A clickable span that opens the link in a web view.
   */
  private class WebLinkSpan(
    private val context: Context, private val linkText: String
  ) : ClickableLinkSpan() {

    override fun onClick(widget: View) {
      WebViewActivity.start(context, linkText, "https://$linkText", true)
    }
  }

}
