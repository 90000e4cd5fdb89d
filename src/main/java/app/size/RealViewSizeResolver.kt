package app.size

import android.view.View

/**
 * A [ViewSizeResolver] for a fixed [view] and [subtractPadding] setting.
 */
data class RealViewSizeResolver(
    override val view: View,
    override val subtractPadding: Boolean
) : ViewSizeResolver
