package com.welrovan.jimmyjohns.ui.composables

import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy

import com.welrovan.jimmyjohns.api.internal.rewards.UnclaimedReward

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

class NationalCatalogComposable {
    private val catalogState = MutableStateFlow(emptyList<UnclaimedReward>())

    fun displayIn(composeView: ComposeView) {
        composeView.apply {
            // The composition is disposed only when the view tree's lifecycle is destroyed, not on
            // detach, so it survives detach and reattach.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                showNationalCatalogList(catalogState)
            }
        }
    }

    fun updateCatalog(catalog: List<UnclaimedReward>) {
        // The whole list is replaced. An equal list emits nothing and causes no recomposition.
        catalogState.update { catalog }
    }
}
