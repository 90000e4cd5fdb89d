package graphics

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable

/**
 * Draws its layers on top of each other, first layer at the bottom, so a slot's own drawable and
 * an icon show together.
 */
class LayeredDrawable(context: Context, layers: Array<Drawable?>) : LayerDrawable(layers)
