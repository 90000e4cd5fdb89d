/*
 * A prompt view built on the amplify library's default layout that reports each visibility value
 * passed to setVisibility to one optional listener, which the owner registers through the setter.
 */
package com.welrovan.jimmyjohns.ui.views;

import android.content.Context;
import android.util.AttributeSet;

import com.github.stkent.amplify.prompt.DefaultLayoutPromptView;

public class JJAmplifyView extends DefaultLayoutPromptView {

    private VisibilityChangedListener visibilityListener;

    public JJAmplifyView(Context context) {
        super(context);
    }

    public JJAmplifyView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JJAmplifyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // The listener runs after the superclass has applied the value, on every call even when
        // visibility is unchanged; with no listener set, only the view updates.
        if (visibilityListener != null)
            visibilityListener.onVisibilityChanged(visibility);
    }

    public void setOnVisibilityChangedListener(VisibilityChangedListener listener) {
        // Replaces any earlier listener; passing null stops notifications.
        visibilityListener = listener;
    }

    public interface VisibilityChangedListener {
        void onVisibilityChanged(int visibility);
    }
}
