/*
 * Draws a bitmap recolored to one tint. After the base paint setup, an SRC_IN color filter keeps
 * the bitmap's alpha shape and replaces its colors with tintColor.
 */
package com.welrovan.jimmyjohns.utils

import android.graphics.Bitmap
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import particles.BaseBitmapDrawable

class TintedBitmapDrawable(bitmap: Bitmap, private val tintColor: Int): BaseBitmapDrawable(bitmap) {
    override fun configurePaint(paint: Paint) {
        super.configurePaint(paint)
        paint.colorFilter = PorterDuffColorFilter(tintColor, PorterDuff.Mode.SRC_IN)
    }
}
