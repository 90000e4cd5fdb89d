/*
 * A ClickableSpan base whose subclasses supply onClick. Only the drawing is changed here.
 */
package com.welrovan.jimmyjohns.utils;

import android.text.TextPaint;
import android.text.style.ClickableSpan;

/**
 * A tappable span for links inside text; the caller's colour span sets the colour and this keeps
 * the text without the default underline.
 */
public abstract class ClickableLinkSpan extends ClickableSpan {
    @Override
    public void updateDrawState(TextPaint textPaint) {
        // The super call sets the link colour and turns the underline on. Clearing the underline
        // after it keeps the colour but drops the line.
        super.updateDrawState(textPaint);
        textPaint.setUnderlineText(false);
    }
}
