/*
 * A frame layout whose background is chosen once, when it is built: the expanded drawable when the
 * flag is true and the collapsed drawable otherwise.
 */
package com.welrovan.jimmyjohns.ui.views;

import android.content.Context;
import android.widget.FrameLayout;

import app.resources.DrawableIds;

public class BackgroundFrameLayout extends FrameLayout {

    public BackgroundFrameLayout(Context context, boolean menuExpanded) {
        super(context);
        setBackground(menuExpanded);
    }

    private void setBackground(boolean menuExpanded) {
        if (menuExpanded) {
            setBackgroundResource(DrawableIds.expandedBackground);
        } else {
            setBackgroundResource(DrawableIds.collapsedBackground);
        }
    }
}
