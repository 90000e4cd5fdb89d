/*
 * Returns a new list in ascending points cost; the stable sort keeps ties in input order.
 */
package com.welrovan.jimmyjohns.utils

import com.welrovan.jimmyjohns.api.internal.rewards.UnclaimedReward

object RewardSorter {
    @JvmStatic
    fun sortByPointsCost(rewards: List<UnclaimedReward>): List<UnclaimedReward> {
        return rewards.sortedWith(compareBy(UnclaimedReward::getPointsCost))
    }
}
