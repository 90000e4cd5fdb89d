package com.welrovan.jimmyjohns.utils

import android.app.Activity
import android.os.Build
import android.view.RoundedCorner
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.MarginLayoutParams
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsAnimationCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsCompat.Type
import app.resources.AppContext
import app.resources.ColorIds
import app.resources.DimenIds
import kotlin.math.abs
import kotlin.math.ceil
import kotlin.math.sin

object WindowInsetsUtils {
    /**
     * Uses Window Insets Compat to report a view's window insets to the listener. If animated is
     * set to true, the view's animation callback will also be set and use the animation data to
     * report the IME's bottom inset while it animates. Otherwise, only Window Insets Compat will be used.
     */
    @JvmStatic
    fun applyInsetsWithAnimation(view: View, animated: Boolean, listener: OnInsetsAppliedListener) {
        // Both callbacks share these: the latest root view and insets, so onEnd can re-dispatch
        // them, and onPrepare/onStart can read the IME inset before and after the end-state
        // layout.
        var rootView: View? = null
        var lastInsetsCompat: WindowInsetsCompat? = null
        // True from onPrepare until onEnd. While set, this listener stays silent so onProgress is
        // the only reporter and the IME inset does not jump to its final value.
        var animating = false

        // Reports window insets to the listener while no IME animation is running
        ViewCompat.setOnApplyWindowInsetsListener(view) { layoutView, insetsCompat ->
            rootView = layoutView
            // Updated even while animating, so onStart sees the end-state insets applied after
            // onPrepare.
            lastInsetsCompat = insetsCompat
            if (!animating) listener.onInsetsApplied(
                getSystemAndCutoutInsets(insetsCompat),
                getImeBottomInset(insetsCompat),
                getCornerInset(insetsCompat)
            )
            // Returned unconsumed so child views still receive the same insets.
            insetsCompat
        }

        // Without the animation callback, IME changes reach the listener only as one jump to the
        // final value.
        if (!animated) return

        // Reports the animated IME bottom inset to the listener
        ViewCompat.setWindowInsetsAnimationCallback(
            view, object : WindowInsetsAnimationCompat.Callback(WindowInsetsAnimationCompat.Callback.DISPATCH_MODE_CONTINUE_ON_SUBTREE) {

                private var startInset = 0
                private var prepareInset = 0

                override fun onPrepare(animation: WindowInsetsAnimationCompat) {
                    animating = true
                    // onPrepare runs before the end-state insets are applied, so this is the IME
                    // inset before the animation.
                    lastInsetsCompat?.let { prepareInset = getImeBottomInset(it) }
                }

                override fun onStart(
                    animation: WindowInsetsAnimationCompat,
                    bounds: WindowInsetsAnimationCompat.BoundsCompat
                ): WindowInsetsAnimationCompat.BoundsCompat {
                    // onStart runs after the end-state layout, so this is the IME inset the
                    // animation ends at.
                    lastInsetsCompat?.let { startInset = getImeBottomInset(it) }
                    return bounds
                }

                override fun onProgress(
                    insets: WindowInsetsCompat, runningAnimations: List<WindowInsetsAnimationCompat>
                ): WindowInsetsCompat {
                    // Only an IME animation drives a report; frames of other inset animations are
                    // ignored.
                    runningAnimations.find { it.typeMask and Type.ime() != 0 }?.let { animation ->
                        val animationInset = abs(prepareInset  - (prepareInset - startInset) * animation.interpolatedFraction).toInt()
                        listener.onInsetsApplied(getSystemAndCutoutInsets(insets), animationInset, getCornerInset(insets))
                    }
                    return insets
                }

                override fun onEnd(animation: WindowInsetsAnimationCompat) {
                    // Clearing the flag first lets the re-dispatched insets reach the listener,
                    // giving one final report from the real insets after the suppressed ones.
                    if (animating) {
                        animating = false
                        lastInsetsCompat?.let {
                            rootView?.let { root -> ViewCompat.dispatchApplyWindowInsets(root, it) }
                        }
                    }
                }
            })
    }

    /**
     * This function is responsible for returning an inset value that is used to shift views up
     * before the display's bottom corners cut them off.
     *
     * @return The minimum corner padding when there are no rounded bottom corners or they don't
     * reach past the system bar inset.
     */
    private fun getCornerInset(insets: WindowInsetsCompat): Int {
        // Floor for every value this method returns.
        val minCornerPadding = AppContext.getApplication().resources.getDimension(
            DimenIds.minCornerPadding
        ).toInt()

        // RoundedCorner is only available from API 31.
        if (Build.VERSION.SDK_INT < 31) return minCornerPadding

        // Either corner may be null when the display reports no rounded corner there.
        val bottomStartCorner = insets.toWindowInsets()?.getRoundedCorner(RoundedCorner.POSITION_BOTTOM_LEFT)
        val bottomEndCorner = insets.toWindowInsets()?.getRoundedCorner(RoundedCorner.POSITION_BOTTOM_RIGHT)
        val systemBarInset = getSystemAndCutoutInsets(insets).bottom
        // Use the corner with the bigger radius, keeping the bottom start corner unless the
        // bottom end corner's radius is larger.
        val cornerWithLargestRadius =
            if (bottomStartCorner == null) bottomEndCorner else bottomEndCorner?.let {
                if (it.radius > bottomStartCorner.radius) it else bottomStartCorner
            } ?: bottomStartCorner

        // Don't consider corner radius if it isn't large enough to break out of system bar view
        if (cornerWithLargestRadius == null || cornerWithLargestRadius.radius < systemBarInset) {
            return minCornerPadding
        }

        // The RoundedCorner class provides the radius of the circle inscribed in the display's
        // corner. To inspect where a view can extend without being cut off by the corner curve,
        // we create a right triangle where the hypotenuse is the radius and use the rotation to
        // get the triangle's leg; the rest of the radius is the space to keep free.
        val rotation = 45.0
        val hypotenuse = cornerWithLargestRadius.radius
        // For radius 100px: 100 * sin(45°) ≈ 70.7, truncated to 70, leaving 30px to keep free.
        val consecutive = (hypotenuse * sin(Math.toRadians(rotation))).toInt()
        val opposite = (hypotenuse - consecutive).coerceAtLeast(0)

        // Rounded up to a multiple of 4dp
        val step = AppContext.dpToPx(4).toDouble()
        // If step is 11px, 30px rounds up to 33px; the result is then raised to minCornerPadding
        // if smaller.
        return ceil(opposite.toDouble() / step).times(step)
            .toInt().coerceAtLeast(minCornerPadding)
    }

    /**
     * Returns ifBelow only when value < threshold, otherwise 0.
     */
    private fun valueIfBelow(threshold : Int , value : Int , ifBelow : Int): Int {
        if (value < threshold) return ifBelow
        return 0
    }

    /**
     * Null when the view has no root insets, for example before it is attached.
     */
    @JvmStatic
    fun getRootInsets(view: View): Insets? =
        ViewCompat.getRootWindowInsets(view)?.let {
            getSystemAndCutoutInsets(it)
        }

    private fun setHorizontalPadding(homeDefaultHorizontalPadding: Int, view: View) {
        view.setPadding(
            homeDefaultHorizontalPadding, view.paddingTop,
            homeDefaultHorizontalPadding, view.paddingBottom
        )
    }

    private fun setStartEndMargin(homeDefaultHorizontalMargin: Int, view: View) {
        // Throws ClassCastException unless the layout params are MarginLayoutParams; reassigning
        // them requests a new layout.
        val layoutParams = view.layoutParams as MarginLayoutParams
        layoutParams.marginStart = homeDefaultHorizontalMargin
        layoutParams.marginEnd = homeDefaultHorizontalMargin
        view.layoutParams = layoutParams
    }

    @JvmStatic
    fun applyInsetsHorizontalMarginsDefault(applicableNonImeInsets: Insets, view: View) {
        applyInsetsHorizontalMargins(applicableNonImeInsets, 0, view)
    }

    @JvmStatic
    fun applyInsetsHorizontalMargins(
        applicableNonImeInsets: Insets,
        additionalHorizontalMargin: Int,
        view: View
    ) {
        // Sets left/right, not start/end, so RTL layouts are not mirrored here.
        val marginLayoutParams = view.getLayoutParams() as MarginLayoutParams
        marginLayoutParams.leftMargin =
            applicableNonImeInsets.left + additionalHorizontalMargin
        marginLayoutParams.rightMargin =
            applicableNonImeInsets.right + additionalHorizontalMargin
        view.setLayoutParams(marginLayoutParams)
    }

    @JvmStatic
    fun applyInsetsMargins(
        applicableNonImeInsets: Insets,
        additionalStartMargin: Int,
        additionalTopMargin: Int,
        additionalEndMargin: Int,
        additionalBottomMargin: Int,
        view: View
    ) {
        val marginLayoutParams = view.layoutParams as MarginLayoutParams
        marginLayoutParams.leftMargin =
            applicableNonImeInsets.left + additionalStartMargin
        marginLayoutParams.topMargin =
            applicableNonImeInsets.top + additionalTopMargin
        marginLayoutParams.rightMargin =
            applicableNonImeInsets.right + additionalEndMargin
        marginLayoutParams.bottomMargin =
            applicableNonImeInsets.bottom + additionalBottomMargin
        view.layoutParams = marginLayoutParams
    }

    @JvmStatic
    fun applyInsetsHorizontalPaddingDefault(applicableNonImeInsets: Insets, view: View) {
        view.setPadding(
            applicableNonImeInsets.left,
            view.paddingTop,
            applicableNonImeInsets.right,
            view.paddingBottom
        )
    }

    @JvmStatic
    fun applyInsetsTopPadding(
        applicableNonImeInsets: Insets,
        additionalTopPadding: Int,
        viewGroup: ViewGroup
    ) {
        // Named as a margin but applied as top padding.
        val newTopMargin =
            applicableNonImeInsets.top + additionalTopPadding
        // Lets content draw into the padded inset area instead of being clipped at it.
        viewGroup.clipToPadding = false
        viewGroup.setPadding(
            viewGroup.paddingLeft, newTopMargin, viewGroup.getPaddingRight(),
            viewGroup.paddingBottom
        )
    }

    @JvmStatic
    fun applyInsetsStartEndMargin(applicableNonImeInsets: Insets, minHorizontalSpace: Int, defaultHorizontalMargin: Int, view: View) {
        // Default margin applies only when minHorizontalSpace is below the bottom inset; otherwise
        // margins become 0. For bottom 48 and min 24 the default is used.
        val spaceLeftForHorizontalMargins = valueIfBelow(applicableNonImeInsets.bottom, minHorizontalSpace, defaultHorizontalMargin)
        setStartEndMargin(spaceLeftForHorizontalMargins, view)
    }

    @JvmStatic
    fun applyInsetsHorizontalPadding(applicableNonImeInsets: Insets, minHorizontalSpace: Int, defaultHorizontalPadding: Int, view: View) {
        val spaceLeftForPadding = valueIfBelow(applicableNonImeInsets.bottom, minHorizontalSpace, defaultHorizontalPadding)
        setHorizontalPadding(spaceLeftForPadding, view)
    }

    @JvmStatic
    fun applyInsetsTopAndBottomPaddingDefault(applicableNonImeInsets: Insets, minBottomSpace: Int, viewGroup: ViewGroup) {
        applyInsetsTopAndBottomPadding(applicableNonImeInsets, minBottomSpace, 0, viewGroup)
    }

    @JvmStatic
    fun applyInsetsTopAndBottomPadding(
        applicableNonImeInsets: Insets,
        minBottomSpace: Int,
        additionalVerticalPadding: Int,
        viewGroup: ViewGroup
    ) {
        // Bottom takes the larger of minBottomSpace and the bottom inset, for example max(16, 48)
        // = 48, and the extra padding is added to both top and bottom.
        val spaceLeftForPadding = if (minBottomSpace >= applicableNonImeInsets.bottom) minBottomSpace else applicableNonImeInsets.bottom
        var newBottomMargin = spaceLeftForPadding + additionalVerticalPadding
        var newTopMargin = applicableNonImeInsets.top + additionalVerticalPadding
        viewGroup.clipToPadding = false
        viewGroup.setPadding(
            viewGroup.paddingLeft, newTopMargin, viewGroup.paddingRight,
            newBottomMargin
        )
    }

    @JvmStatic
    fun applyInsetsTopMargin(
        applicableNonImeInsets: Insets,
        additionalTopMargin: Int,
        view: View
    ) {
        val newTopMargin =
            applicableNonImeInsets.top + additionalTopMargin
        val marginLayoutParams = view.layoutParams as MarginLayoutParams
        marginLayoutParams.topMargin = newTopMargin
        view.layoutParams = marginLayoutParams
    }

    @JvmStatic
    fun applyInsetsTopPaddingDefault(applicableNonImeInsets: Insets, viewGroup: ViewGroup) {
        applyInsetsTopPadding(applicableNonImeInsets, 0, viewGroup)
    }

    @JvmStatic
    fun applyInsetsBottomMargin(applicableNonImeInsets: Insets, minBottomSpace: Int, additionalBottomMargin: Int, view: View) {
        // Bottom margin is max(minBottomSpace, bottom inset) plus the extra margin.
        val spaceLeftForPadding = if (minBottomSpace >= applicableNonImeInsets.bottom) minBottomSpace else applicableNonImeInsets.bottom
        val newBottomMargin = spaceLeftForPadding + additionalBottomMargin
        val marginLayoutParams = view.layoutParams as MarginLayoutParams
        marginLayoutParams.bottomMargin = newBottomMargin
        view.layoutParams = marginLayoutParams
    }

    @JvmStatic
    fun applyInsetsBottomPaddingDefault(applicableNonImeInsets: Insets, minBottomSpace: Int, viewGroup: ViewGroup) {
        applyInsetsBottomPadding(applicableNonImeInsets, minBottomSpace, 0, viewGroup)
    }

    @JvmStatic
    fun applyInsetsBottomPadding(
        applicableNonImeInsets: Insets, minBottomSpace: Int, additionalBottomPadding: Int, viewGroup: ViewGroup
    ) {
        // Same max rule as the margin variant, applied as padding with clipping turned off.
        val spaceLeftForPadding = if (minBottomSpace >= applicableNonImeInsets.bottom) minBottomSpace else applicableNonImeInsets.bottom
        val newBottomMargin = spaceLeftForPadding + additionalBottomPadding
        viewGroup.clipToPadding = false
        viewGroup.setPadding(
            viewGroup.paddingLeft, viewGroup.paddingTop, viewGroup.paddingRight,
            newBottomMargin
        )
    }

    enum class NavigationBarContrast {
        DEFAULT,
        ENFORCE_DARK,
        ENFORCE_LIGHT
    }

    @JvmStatic
    fun disableLightNavigationBars(activity: Activity?) {
        // A null activity or window leaves the bars unchanged.
        activity?.window?.let { window ->
            val insetsController = WindowCompat.getInsetsController(window, window.decorView)
            insetsController.isAppearanceLightNavigationBars = false
        }
    }

    @JvmStatic
    fun disableLightStatusBars(activity: Activity?) {
        activity?.window?.let { window ->
            val insetsController = WindowCompat.getInsetsController(window, window.decorView)
            insetsController.isAppearanceLightStatusBars = false
        }
    }

    @JvmStatic
    fun enableLightNavigationBars(activity: Activity?) {
        activity?.window?.let {
            val insetsController = WindowCompat.getInsetsController(it, it.decorView)
            insetsController.isAppearanceLightNavigationBars = true
        }
    }

    @JvmStatic
    fun enableLightStatusBars(activity: Activity?) {
        activity?.window?.let { window ->
            val insetsController = WindowCompat.getInsetsController(window, window.decorView)
            insetsController.isAppearanceLightStatusBars = true
        }
    }

    @JvmStatic
    fun applyNavigationBarContrast(
        activity: Activity?,
        enforceContrast: Boolean
    ) {
        activity?.window?.let { window ->
            if (Build.VERSION.SDK_INT >= 29) {
                window.isNavigationBarContrastEnforced = enforceContrast
            } else if (!enforceContrast) {
                window.navigationBarColor =
                    AppContext.getApplication().getColor(ColorIds.navigationBarUnenforced)
            } else {
                val inset =
                    WindowCompat.getInsetsController(window, window.decorView)
                // Light appearance means dark icons, so the light bar color is chosen to keep them
                // readable.
                if (inset.isAppearanceLightNavigationBars) {
                    window.navigationBarColor =
                        AppContext.getApplication().getColor(ColorIds.navigationBarLight)
                } else {
                    window.navigationBarColor =
                        AppContext.getApplication().getColor(ColorIds.navigationBarDark)
                }
            }
        }
    }

    private fun getImeBottomInset(insetsCompat: WindowInsetsCompat): Int {
        return insetsCompat.getInsets(Type.ime()).bottom
    }

    private fun getSystemAndCutoutInsets(insetsCompat: WindowInsetsCompat): Insets {
        // With combined types each side is the larger of the system bar and cutout inset.
        return insetsCompat.getInsets(Type.systemBars() or Type.displayCutout())
    }

    interface OnInsetsAppliedListener {
        /**
         * A callback used to provide the inset information to the view when inset changes occur.
         * If a view is animated, this will also signal when inset changes occur during animation.
         *
         * @param systemBarAndDisplayCutoutInsets Supplies the system bar and display cutout inset
         * information to the view.
         * @param imeBottomInset Supplies the bottom IME inset information to the view.
         * @param cornerInset Supplies additional inset value required to shift up views that could
         * potentially be cut off by device corner curves.
         */
        fun onInsetsApplied(
            systemBarAndDisplayCutoutInsets: Insets,
            imeBottomInset: Int,
            cornerInset: Int
        )
    }
}
