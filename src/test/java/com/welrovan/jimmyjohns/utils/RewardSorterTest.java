/*
 * Checks that RewardSorter orders unclaimed rewards by ascending point cost, keeping equal-cost
 * rewards in their input order, and that a reward's image URL comes back with its space
 * percent-encoded.
 */
package com.welrovan.jimmyjohns.utils;

import static org.junit.Assert.assertEquals;

import com.welrovan.jimmyjohns.api.internal.rewards.UnclaimedReward;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class RewardSorterTest {

    private static UnclaimedReward reward(String id, int points) {
        return new UnclaimedReward(id, id, id, "", "a b.png", "", points);
    }

    @Test
    public void rewardsSortByPointsCostKeepingTiesInOrder() {
        UnclaimedReward a = reward("a", 300), b = reward("b", 100), c = reward("c", 300);
        List<UnclaimedReward> sorted = RewardSorter.sortByPointsCost(Arrays.asList(a, b, c));
        // b costs 100, so it leads; a and c both cost 300 and stay in the order a, c.
        assertEquals(Arrays.asList(b, a, c), sorted);
        assertEquals("a%20b.png", a.getImageUrl());
    }
}
