/*
 * Renders each rewards and highlights composable into one ComposeView and reads back what the
 * screen shows as plain strings. shown lets the main looper run for three seconds of fake time,
 * then walks the semantics tree, so every assertion compares an ordered list of texts and content
 * descriptions. Listener objects record their calls into lists, and the tests check those lists
 * alongside the shown text.
 */
package com.welrovan.jimmyjohns.ui.composables

import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.welrovan.jimmyjohns.api.cms.FeatureHighlight
import com.welrovan.jimmyjohns.api.internal.rewards.Reward
import com.welrovan.jimmyjohns.api.internal.rewards.RewardsInfo
import com.welrovan.jimmyjohns.api.internal.rewards.UnclaimedReward
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ComposablesTest {

    /**
     * The ComposeView is set as the content of a started activity so it is attached to a window,
     * which Compose needs before it composes anything.
     */
    private val view = ComposeView(Robolectric.buildActivity(ComponentActivity::class.java).setup().get())
        .also { (it.context as ComponentActivity).setContentView(it) }

    /** Texts and content descriptions the screen shows, in tree order. */
    private fun shown(): List<String> {
        // Advances the fake clock so recomposition and any timed changes finish before the tree is
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        val out = mutableListOf<String>()
        // Walks depth first. Each node adds its content description before its texts, then its
        // children follow in order. The unmerged tree keeps child texts as separate entries.
        fun walk(n: SemanticsNode) {
            n.config.getOrNull(SemanticsProperties.ContentDescription)?.let { out += it }
            n.config.getOrNull(SemanticsProperties.Text)?.let { t -> out += t.map { it.text } }
            n.children.forEach(::walk)
        }
        walk((view.getChildAt(0) as ViewRootForTest).semanticsOwner.unmergedRootSemanticsNode)
        return out
    }

    /**
     * Titles are padded with spaces so the tests can see trimming, and the description is "About"
     * plus the title. For example, reward("2", "Chips", 100) shows "Chips" and "About Chips" with
     * cost 100.
     */
    private fun reward(id: String, title: String, cost: Int) =
        UnclaimedReward(id, "r$id", " $title ", "About $title", "", "", cost)

    @Test
    fun featureHighlightsShowTrimmedTitlesAndDescriptions() {
        val highlights = FeatureHighlightsComposable()
        highlights.displayIn(view, FeatureHighlightsComposable.VerticalMarginStyle.BIG_MARGIN)
        highlights.updateFeatureHighlights(listOf(FeatureHighlight(title = " Order ", description = " Earn points ")))
        assertEquals(listOf("Order", "Earn points"), shown())
    }

    @Test
    fun nationalCatalogSortsCardsByPointsCost() {
        val catalog = NationalCatalogComposable()
        catalog.displayIn(view)
        catalog.updateCatalog(listOf(reward("1", "Drink", 200), reward("2", "Chips", 100)))
        // The cards are given with costs 200 then 100, so Chips at 100 comes first. Each card
        // shows its cost, the word points, its title and its description.
        assertEquals(listOf("100", "points", "Chips", "About Chips", "200", "points", "Drink", "About Drink"), shown())
    }

    @Test
    fun rewardsBannerShowsSignUpRewardsPointsOrKeepOrdering() {
        val calls = mutableListOf<String>()
        val banner = RewardsBannerComposable(object : RewardsBannerComposable.RewardsBannerListener {
            override fun onLearnMore() { calls += "learnMore" }
            override fun onDismiss() { calls += "dismiss" }
            override fun onViewAll() { calls += "viewAll" }
            override fun onRedeemableRewardsShown() { calls += "points" }
            override fun onTermsClick() { calls += "terms" }
        })
        banner.displayIn(view)
        // With no rewards info set yet, the banner shows the join invitation.
        assertEquals(listOf("Join rewards and earn points on every order", "Join rewards"), shown())

        val reward = Reward("1", "Chips", null, null, null, null, 1)
        banner.setRewardsInfo(RewardsInfo.Builder("a").rewards(listOf(reward, reward)).points(500).build())
        assertEquals(listOf("You have rewards available to redeem", "You have rewards available"), shown())
        // Showing redeemable rewards fires onRedeemableRewardsShown once.
        assertEquals(listOf("points"), calls)

        banner.setRewardsInfo(RewardsInfo.Builder("a").points(150)
            .catalog(listOf(reward("1", "Drink", 200), reward("2", "Chips", 100))).build())
        assertEquals(listOf("You have 150 points available", "150", "points"), shown())
        // The points state fires the same callback again, making two recorded calls.
        assertEquals(listOf("points", "points"), calls)

        banner.setRewardsInfo(RewardsInfo.Builder("a").points(0).build())
        assertEquals(listOf("Keep ordering to earn points toward rewards", "Keep ordering to earn points"), shown())
    }

    @Test
    fun pointsTrackerShowsEmptyStateThenBalanceWithMarkers() {
        val clicks = mutableListOf<String>()
        val tracker = PointsTrackerComposable(100, 1000, object : PointsTrackerComposable.PointsTrackerListener {
            override fun onTrackerClick() { clicks += "tracker" }
            override fun onDismiss() { clicks += "dismiss" }
        })
        tracker.displayIn(view)
        // The markers are the same in both states; only the lines before them and the balance
        // after them change.
        val markers = listOf("100", "300", "500", "700", "900", "1100")
        val labels = listOf("1 point for every dollar", "How it works")
        val empty = "Order now to start earning points"
        // The empty-state line appears twice in the tree, ahead of the markers and the two labels.
        assertEquals(listOf(empty, empty) + markers + labels, shown())
        assertTrue(clicks.isEmpty())

        tracker.setPointsEarned(300)
        assertEquals(listOf("You have 300 points") + markers + listOf("300", "POINTS") + labels, shown())
        // Setting the balance is followed by exactly one onTrackerClick call recorded by the
        // listener.
        assertEquals(listOf("tracker"), clicks)
    }
}
