/*
 * Reads the width and height from the application's display metrics on every call.
 */
package com.welrovan.jimmyjohns.utils;

import android.graphics.Point;
import android.util.DisplayMetrics;

import app.resources.AppContext;

/**
 * The size of the screen in pixels.
 */
public final class ScreenMetrics {

    private ScreenMetrics() {
    }

    public static Point getScreenSize() {
        DisplayMetrics metrics = AppContext.getApplication().getResources().getDisplayMetrics();
        // A new Point on each call, so callers may change the one they receive.
        return new Point(metrics.widthPixels, metrics.heightPixels);
    }
}
