/*
 * Shows feature highlights in a ComposeView. displayIn has the composition disposed when the view
 * tree's lifecycle is destroyed, and it passes the state flow itself, not a snapshot, to
 * showFeatureHighlights. updateFeatureHighlights replaces the flow's list, which starts out empty.
 */
package com.welrovan.jimmyjohns.ui.composables

import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import com.welrovan.jimmyjohns.api.cms.FeatureHighlight
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

class FeatureHighlightsComposable {

    private val highlightsFlow = MutableStateFlow<List<FeatureHighlight>>(emptyList())

    enum class VerticalMarginStyle {
        BIG_MARGIN,
        STANDARD_MARGIN
    }

    fun displayIn(composeView: ComposeView, verticalMarginStyle: VerticalMarginStyle) {
        composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        composeView.setContent {
            showFeatureHighlights(highlightsFlow, verticalMarginStyle)
        }
    }

    fun updateFeatureHighlights(featureHighlights: List<FeatureHighlight>) {
        highlightsFlow.update { featureHighlights }
    }
}
