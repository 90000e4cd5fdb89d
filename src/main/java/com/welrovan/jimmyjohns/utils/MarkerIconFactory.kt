/*
 * Rasterizes a drawable resource into a Google Maps marker icon. The drawable is sized to its
 * intrinsic bounds, drawn onto an ARGB_8888 bitmap of the same dimensions and wrapped by
 * BitmapDescriptorFactory.
 */
package com.welrovan.jimmyjohns.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.core.content.ContextCompat
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory

object MarkerIconFactory {

  @JvmStatic
  fun createMarkerIcon(context: Context, resId: Int): BitmapDescriptor? {
    val vectorDrawable = ContextCompat.getDrawable(context, resId)!!
    // A drawable's bounds default to empty, so without this call nothing would be drawn onto the
    // canvas.
    vectorDrawable.setBounds(0, 0, vectorDrawable.intrinsicWidth, vectorDrawable.intrinsicHeight)
    val bitmap = Bitmap.createBitmap(vectorDrawable.intrinsicWidth,
      vectorDrawable.intrinsicHeight, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmap)
    vectorDrawable.draw(canvas)
    return BitmapDescriptorFactory.fromBitmap(bitmap)
  }

}
