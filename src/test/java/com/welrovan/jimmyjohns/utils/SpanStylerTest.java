/*
 * Checks that SpanStyler.applySpanStyle covers a character range with a resource color and a font.
 * It also checks that this font is the one applyFont sets on a TextView for
 * ViewIds.fontId_memphisExtLtDemibold.
 */
package com.welrovan.jimmyjohns.utils;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ForegroundColorSpan;
import android.text.style.MetricAffectingSpan;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.resources.ColorIds;
import app.resources.ViewIds;

@RunWith(RobolectricTestRunner.class)
public class SpanStylerTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void colorAndFontCoverTheRangeAndGrowAtItsStart() {
        SpannableString text = new SpannableString("Earn 25 points");
        // Range 5 to 7 of Earn 25 points is the digits 25.
        SpanStyler.applySpanStyle(context, text, ColorIds.navigationBarDark, 5, 7);
        ForegroundColorSpan color = text.getSpans(0, text.length(), ForegroundColorSpan.class)[0];
        assertEquals(context.getColor(ColorIds.navigationBarDark), color.getForegroundColor());
        // ForegroundColorSpan does not affect metrics, so this query finds only the font span.
        // Applying that span to a blank paint exposes its typeface for comparison.
        MetricAffectingSpan fontSpan = text.getSpans(0, text.length(), MetricAffectingSpan.class)[0];
        TextPaint paint = new TextPaint();
        fontSpan.updateDrawState(paint);
        Typeface font = paint.getTypeface();
        for (Object span : new Object[] {color, fontSpan}) {
            assertEquals(5, text.getSpanStart(span));
            assertEquals(7, text.getSpanEnd(span));
            // Inclusive-exclusive means text inserted at index 5 takes the style, while text
            // inserted at index 7 does not.
            assertEquals(Spanned.SPAN_INCLUSIVE_EXCLUSIVE, text.getSpanFlags(span));
        }
        TextView view = new TextView(context);
        SpanStyler.applyFont(view, ViewIds.fontId_memphisExtLtDemibold);
        assertEquals(font, view.getTypeface());
    }
}
