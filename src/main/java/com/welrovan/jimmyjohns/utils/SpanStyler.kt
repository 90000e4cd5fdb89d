/*
 * Styles text with app fonts. applySpanStyle marks a character range of a SpannableString with a
 * fixed demibold font and a color resource. applyFont sets one font resource as a whole TextView's
 * typeface.
 */
package com.welrovan.jimmyjohns.utils

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ForegroundColorSpan
import android.text.style.MetricAffectingSpan
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.FontRes
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import app.resources.ViewIds

object SpanStyler {
    @JvmStatic
    fun applySpanStyle(context: Context, target: SpannableString, @ColorRes color: Int, start: Int, end: Int) {
        val spanColor = ForegroundColorSpan(ContextCompat.getColor(context, color))
        // getFont can return null; the !! turns a missing font into an exception here.
        val font = ResourcesCompat.getFont(context, ViewIds.fontId_memphisExtLtDemibold)!!
        // The range runs from start up to but not including end; text typed at start takes the
        // style, text typed at end does not.
        target.setSpan(FontSpan(font), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        target.setSpan(spanColor, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
    }

    @JvmStatic
    fun applyFont(textView: TextView, @FontRes fontId: Int) {
        val font = ResourcesCompat.getFont(textView.context, fontId)!!
        textView.typeface = font
    }

    /** Measures and draws the text it covers in [font] (TypefaceSpan takes a Typeface only from API 28). */
    private class FontSpan(private val font: Typeface) : MetricAffectingSpan() {
        /**
         * Setting the typeface in both the draw pass and the measure pass keeps measured widths
         * matching the drawn glyphs.
         */
        override fun updateDrawState(paint: TextPaint) {
            paint.typeface = font
        }

        override fun updateMeasureState(paint: TextPaint) {
            paint.typeface = font
        }
    }
}
