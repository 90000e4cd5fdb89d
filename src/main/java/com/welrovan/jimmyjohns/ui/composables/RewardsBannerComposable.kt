/*
 * Hosts the rewards banner inside a ComposeView owned by a caller. It keeps two state flows,
 * banner info and visibility, which the setters write and the banner content reads. Because the
 * flows outlive setContent, values set before or after displayIn both reach the screen. User
 * actions are reported through the listener.
 */
package com.welrovan.jimmyjohns.ui.composables

import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy

import com.welrovan.jimmyjohns.api.internal.rewards.RewardsInfo

import kotlinx.coroutines.flow.MutableStateFlow

class RewardsBannerComposable(
    private val rewardsBannerListener: RewardsBannerListener
) {
    /**
     * The info is empty until setRewardsInfo is called, and the banner starts out visible.
     */
    private val rewardsInfoState = MutableStateFlow<RewardsInfo?>(null)
    private val visibilityState = MutableStateFlow(true)

    fun displayIn(composeView: ComposeView) {
        composeView.apply {
            // The composition is disposed when the view tree's lifecycle owner is destroyed, not
            // merely when the view detaches.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                showRewardsBanner(rewardsInfoState, visibilityState, rewardsBannerListener)
            }
        }
    }

    fun setBannerVisible(visible: Boolean) {
        visibilityState.value = visible
    }

    fun setRewardsInfo(rewardsInfo: RewardsInfo?) {
        rewardsInfoState.value = rewardsInfo
    }

    interface RewardsBannerListener {
        fun onLearnMore()
        fun onDismiss()
        fun onViewAll()
        fun onRedeemableRewardsShown()
        fun onTermsClick()
    }
}
