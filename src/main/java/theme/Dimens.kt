/*
 * Functions rather than constants, each returning a fixed dp value; grid spacing equals the
 * standard margin.
 */
package theme

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Spacing and sizes shared by the Compose screens.
 */
object Dimens {
    fun standardMargin(): Dp = 16.dp
    fun bigMargin(): Dp = 24.dp
    fun iconSize(): Dp = 48.dp
    fun contentPadding(): Dp = 8.dp
    fun gridSpacing(): Dp = 16.dp
    fun badgeSpacing(): Dp = 6.dp
}
