package com.welrovan.jimmyjohns.ui.composables

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope

/**
 * Centers a constrained element vertically in its parent and horizontally around the given anchor.
 */
internal class CenterVerticallyAroundAnchorB(
    private val anchor: ConstraintLayoutBaseScope.VerticalAnchor,
) : (ConstrainScope) -> Unit {
    fun ConstrainScope.constrainCenterAround() {
        centerVerticallyTo(parent)
        centerAround(anchor)
    }

    /**
     * Because the class is this function type, an instance can be passed directly as a constrainAs
     * block.
     */
    override fun invoke(scope: ConstrainScope) {
        scope.constrainCenterAround()
    }
}
