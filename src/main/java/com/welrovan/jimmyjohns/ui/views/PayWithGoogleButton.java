/*
 * A FrameLayout with only the two-argument constructor that layout inflation calls, so it adds no
 * behaviour of its own.
 */
package com.welrovan.jimmyjohns.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** The checkout screen's Google Pay button; the review screen shows it, enables it and takes its clicks. */
public class PayWithGoogleButton extends FrameLayout {

    public PayWithGoogleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
