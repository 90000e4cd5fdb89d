package com.welrovan.jimmyjohns.ui.composables

import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy

import kotlinx.coroutines.flow.MutableStateFlow

class PointsTrackerComposable(
    private val pointsGoal: Int,
    private val pointsEarned: Int,
    private val pointsTrackerListener: PointsTrackerListener
) {
    /**
     * Starts at (0, 0), separate from the constructor's pointsEarned, which is passed to the entry
     * unchanged.
     */
    private val pointsState = MutableStateFlow(IntPair(0, 0))
    /**
     * The tracker starts visible.
     */
    private val visibilityState = MutableStateFlow(true)

    fun displayIn(composeView: ComposeView) {
        composeView.apply {
            // Disposed only when the view tree's lifecycle is destroyed, not on detach.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                PointsTrackerEntry(
                    pointsGoal,
                    pointsEarned,
                    pointsState,
                    visibilityState,
                    pointsTrackerListener
                )
            }
        }
    }

    /**
     * Returns the constructor value, not what setPointsEarned stored.
     */
    fun getPointsEarned(): Int {
        return pointsEarned
    }

    fun getPointsGoal(): Int {
        return pointsGoal
    }

    fun isVisible(): Boolean {
        return visibilityState.value
    }

    // Keeps the first value of the pair and replaces the second.
    fun setPointsEarned(earned: Int) {
        pointsState.value = IntPair(pointsState.value.first, earned)
    }

    fun setVisible(visible: Boolean) {
        visibilityState.value = visible
    }

    interface PointsTrackerListener {
        fun onTrackerClick()
        fun onDismiss()
    }
}
