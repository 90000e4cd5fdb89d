/*
 * Builds fixed text styles for the package's composables; each function returns a new TextStyle on
 * every call.
 */
package com.welrovan.jimmyjohns.ui.composables

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/**
 * Text styles shared by the composables in this package.
 */
object TextStyles {
    fun titleStyle() = TextStyle(fontSize = 16.sp, fontWeight = FontWeight.Bold)
    fun descriptionStyle() = TextStyle(fontSize = 14.sp)
    fun labelStyle() = TextStyle(fontSize = 14.sp, fontWeight = FontWeight.Medium)
    fun captionStyle() = TextStyle(fontSize = 13.sp, fontWeight = FontWeight.Medium)
    fun buttonStyle() = TextStyle(fontSize = 15.sp, fontWeight = FontWeight.Bold)
    /**
     * These last four set a weight only and leave the font size unspecified, so the size comes
     * from wherever the style is merged or applied.
     */
    fun pointsStyle() = TextStyle(fontWeight = FontWeight.Black)
    fun pointsLabelStyle() = TextStyle(fontWeight = FontWeight.Bold)
    fun numberStyle() = TextStyle(fontWeight = FontWeight.Black)
    fun markerStyle() = TextStyle(fontWeight = FontWeight.Medium)
}
