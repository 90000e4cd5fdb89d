/*
 * Wraps a Measurer2 layout pass as a placement lambda for the progress marker dots.
 */
package com.welrovan.jimmyjohns.ui.composables

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer2

/**
 * Places the measured progress marker dots of the constraint layout.
 */
class ProgressMarkerDotsPlacement(
    private val measurer: Measurer2,
    private val measurables: List<Measurable>,
    private val placeableMap: MutableMap<Measurable, Placeable>,
) : (Placeable.PlacementScope) -> Unit {
    /**
     * Delegates all placement to measurer.performLayout with the stored measurables and placeable
     * map, and places nothing directly.
     */
    override fun invoke(scope: Placeable.PlacementScope) {
        measurer.performLayout(scope, measurables, placeableMap)
    }
}
