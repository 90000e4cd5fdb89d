/*
 * Renders a rewards banner whose content comes from a RewardsInfo flow: a sign-up row when no info
 * is present, a rewards-available row when rewards exist, a points row when points are positive,
 * and a keep-ordering row otherwise. showRewardsBanner is the public entry and forwards to
 * RewardsBanner, which collects the info flow and picks one private row composable. Each row
 * collects the shared visibility flow as its click-enabled flag, so toggling that flow turns taps
 * on or off for whichever row is showing. Taps and some displays are reported to the optional
 * listener, and a null listener turns every callback into a no-op.
 */
package com.welrovan.jimmyjohns.ui.composables

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.welrovan.jimmyjohns.api.internal.rewards.RewardsInfo
import kotlinx.coroutines.flow.MutableStateFlow
import app.resources.ColorIds
import app.resources.DrawableIds
import app.resources.StringIds

/**
 * Shows the point balance as a large gradient number followed by a label, between two icons. The
 * points value feeds both the visible number and the formatted accessibility description: for
 * example, 250 yields the text "250" and the description resource formatted with 250.
 */
@Composable
private fun PointsAvailableBanner(points: Int, onClick: () -> Unit = {}, enabledState: MutableStateFlow<Boolean>) {
    // Collected with lifecycle awareness, so the clickable flag follows the flow only while the
    // owner is at least started, and each new value recomposes this row.
    val enabled by enabledState.collectAsStateWithLifecycle()
    val pointsTitle = stringResource(StringIds.pointsAvailableDescription, points)
    val clickHint = stringResource(StringIds.pointsAvailableClickLabel)

    // Order matters here. clickable sits before padding, so the padded area is part of the touch
    // target, and the row is at least 48dp tall. The empty merging semantics followed by
    // clearAndSetSemantics makes the row a single accessibility node that announces only
    // pointsTitle, hiding the icons and texts below it.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .defaultMinSize(minHeight = 48.dp)
            .clickable(enabled = enabled, onClickLabel = clickHint, onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 2.dp)
            .semantics(mergeDescendants = true) { }
            .clearAndSetSemantics { contentDescription = pointsTitle },
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            painter = painterResource(DrawableIds.leadingIcon),
            contentDescription = null
        )
        Row(horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically) {
            // The gradient brush in the copied style paints the digits top to bottom from the
            // start color to the end color, and the explicit fontSize passed here replaces the
            // style's size.
            Text(
                text = "$points",
                fontSize = 36.sp,
                style = TextStyles.numberStyle().copy(
                    brush = Brush.verticalGradient(
                        listOf(
                            colorResource(ColorIds.gradientStart),
                            colorResource(ColorIds.gradientEnd)
                        )
                    )
                )
            )
            Spacer(modifier = Modifier.width(4.dp))
            Text(
                text = stringResource(StringIds.pointsLabel),
                color = colorResource(ColorIds.textColor),
                style = TextStyles.labelStyle(),
            )
            Image(
                painter = painterResource(DrawableIds.trailingIcon),
                contentDescription = null
            )
        }
    }
}

/**
 * Shows a caption announcing available rewards. count only picks the singular or plural strings
 * and is never displayed.
 */
@Composable
private fun RewardsAvailableBanner(count: Int, onClick: () -> Unit = {}, enabledState: MutableStateFlow<Boolean>) {
    val enabled by enabledState.collectAsStateWithLifecycle()
    val rewardsText: String
    val rewardsDescription: String
    val rewardsHint: String
    // Only a count strictly greater than 1 picks the plural set: count 3 uses plural and count 1
    // uses singular. RewardsBanner calls this only with a non-empty list, so count is at least 1
    // there, and a 0 would fall to singular.
    if (count > 1) {
        rewardsText = stringResource(StringIds.rewardsAvailableTextPlural)
        rewardsDescription = stringResource(StringIds.rewardsAvailableDescriptionPlural)
        rewardsHint = stringResource(StringIds.rewardsAvailableClickLabelPlural)
    } else {
        rewardsText = stringResource(StringIds.rewardsAvailableText)
        rewardsDescription = stringResource(StringIds.rewardsAvailableDescription)
        rewardsHint = stringResource(StringIds.rewardsAvailableClickLabel)
    }

    // Uses the same single-node accessibility and touch-target setup as the points row, but with
    // 16dp padding on every side and a click label that varies with count.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .defaultMinSize(minHeight = 48.dp)
            .clickable(enabled = enabled, onClickLabel = rewardsHint, onClick = onClick)
            .padding(16.dp)
            .semantics(mergeDescendants = true) { }
            .clearAndSetSemantics { contentDescription = rewardsDescription },
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            painter = painterResource(DrawableIds.leadingIcon),
            contentDescription = null
        )
        Row(horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically) {
            Text(
                text = rewardsText,
                color = colorResource(ColorIds.textColor),
                fontSize = 13.sp,
                style = TextStyles.captionStyle(),
            )
            Image(
                painter = painterResource(DrawableIds.trailingIcon),
                contentDescription = null
            )
        }
    }
}

/**
 * Outer card that decides which row to show from the current RewardsInfo. When the caller omits
 * visibleState, a flow holding true is used, so the rows stay clickable.
 */
@Composable
private fun RewardsBanner(
    rewardsInfoState: MutableStateFlow<RewardsInfo?>,
    visibleState: MutableStateFlow<Boolean> = MutableStateFlow(true),
    listener: RewardsBannerComposable.RewardsBannerListener? = null,
) {
    val rewardsInfo by rewardsInfoState.collectAsStateWithLifecycle()
    // The first background fills the full width, including the 16dp padding. The shadow, fill and
    // border then apply to the inset area, which draws a bordered card on top of the banner
    // background.
    Box(
        modifier = Modifier
            .background(colorResource(ColorIds.bannerBackground))
            .fillMaxWidth()
            .padding(16.dp)
            .shadow(
                elevation = 11.dp,
                spotColor = colorResource(ColorIds.shadowSpotColor),
                ambientColor = colorResource(ColorIds.shadowAmbientColor)
            )
            .background(colorResource(ColorIds.bannerFill))
            .border(1.dp, colorResource(ColorIds.borderColor))
    ) {
        // Copied to a local val so that the null check smart-casts, since a delegated property
        // cannot be smart cast.
        val rewardInfo = rewardsInfo
        if (rewardInfo == null) {
            RewardsSignUpBanner(
                onClick = { listener?.onTermsClick() },
                enabledState = visibleState,
            )
        } else {
            val rewards = rewardInfo.rewards
            val points = rewardInfo.points

            // Redeemable rewards take precedence over points, so info with two rewards and 500
            // points shows the rewards row, not the points row.
            if (!rewards.isNullOrEmpty()) {
                RewardsAvailableBanner(
                    count = rewards.size,
                    onClick = { listener?.onLearnMore() },
                    enabledState = visibleState,
                )
                // A LaunchedEffect keyed on a constant runs once each time this branch enters
                // composition, not on every recomposition. Leaving the branch and coming back
                // fires it again.
                LaunchedEffect(true) { listener?.onRedeemableRewardsShown() }
            } else if (points != null && points > 0) {
                PointsAvailableBanner(
                    points = points,
                    onClick = { listener?.onDismiss() },
                    enabledState = visibleState,
                )
                // Notify once when at least one catalog reward is affordable with the current points.
                val catalog = rewardInfo.catalog
                // Example: 250 points with catalog costs of 300 and 200 matches on the 200, so the
                // callback fires. A null or empty catalog never fires it.
                if (catalog != null && catalog.any { it.pointsCost <= points }) {
                    LaunchedEffect(true) { listener?.onRedeemableRewardsShown() }
                }
            } else {
                KeepOrderingBanner(onClick = { listener?.onViewAll() }, enabledState = visibleState)
            }
        }
    }
}

/**
 * Centered call-to-action row shown when there is no rewards info. RewardsBanner wires its tap to
 * onTermsClick.
 */
@Composable
private fun RewardsSignUpBanner(onClick: () -> Unit, enabledState: MutableStateFlow<Boolean>) {
    val enabled by enabledState.collectAsStateWithLifecycle()
    val signUpTitle = stringResource(StringIds.signUpDescription)
    val signUpHint = stringResource(StringIds.signUpClickLabel)

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .defaultMinSize(minHeight = 48.dp)
            .clickable(enabled = enabled, onClickLabel = signUpHint, onClick = onClick)
            .padding(16.dp)
            .semantics(mergeDescendants = true) { }
            .clearAndSetSemantics { contentDescription = signUpTitle },
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = stringResource(StringIds.signUpText),
            color = colorResource(ColorIds.textColor),
            style = TextStyles.buttonStyle()
        )
        Spacer(modifier = Modifier.width(4.dp))
        Image(painter = painterResource(DrawableIds.leadingIcon), contentDescription = null)
        Image(painter = painterResource(DrawableIds.trailingIcon), contentDescription = null)
    }
}

/**
 * Fallback row for the case with no rewards and no positive points. It uses the same clickable,
 * minimum-height and single-node accessibility setup as the other rows.
 */
@Composable
private fun KeepOrderingBanner(onClick: () -> Unit = {}, enabledState: MutableStateFlow<Boolean>) {
    val enabled by enabledState.collectAsStateWithLifecycle()
    val keepTitle = stringResource(StringIds.keepOrderingDescription)
    val keepHint = stringResource(StringIds.keepOrderingClickLabel)

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .defaultMinSize(minHeight = 48.dp)
            .clickable(enabled = enabled, onClickLabel = keepHint, onClick = onClick)
            .padding(16.dp)
            .semantics(mergeDescendants = true) { }
            .clearAndSetSemantics { contentDescription = keepTitle },
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(painter = painterResource(DrawableIds.leadingIcon), contentDescription = null)
        Row(horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically) {
            Text(
                text = stringResource(StringIds.keepOrderingText),
                color = colorResource(ColorIds.textColor),
                fontSize = 13.sp,
                style = TextStyles.captionStyle(),
            )
            Image(painter = painterResource(DrawableIds.trailingIcon), contentDescription = null)
        }
    }
}

/**
 * Public entry that forwards all three arguments unchanged. Unlike RewardsBanner, it makes callers
 * pass the visibility flow and the listener explicitly, though the listener may still be null.
 */
@Composable
fun showRewardsBanner(
    rewardsInfoState: MutableStateFlow<RewardsInfo?>,
    visibleState: MutableStateFlow<Boolean>,
    listener: RewardsBannerComposable.RewardsBannerListener?,
) = RewardsBanner(rewardsInfoState, visibleState, listener)
