/*
 * Adds nothing to FrameLayout, so no question or thanks prompt ever shows.
 */
package com.github.stkent.amplify.prompt;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for the Amplify library's rating prompt view (com.github.stkent:amplify, which the
 * registry does not serve): a plain frame the app's prompt view extends.
 */
public class DefaultLayoutPromptView extends FrameLayout {
    public DefaultLayoutPromptView(Context context) {
        super(context);
    }

    public DefaultLayoutPromptView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DefaultLayoutPromptView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
