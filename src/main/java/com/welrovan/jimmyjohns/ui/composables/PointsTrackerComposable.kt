/*
 * Draws a points tracker in Jetpack Compose: the current balance above a rounded progress bar with
 * evenly spaced marker dots and labels, plus a footer row with a conversion note and a "How it
 * works" link. PointsTrackerComposable keeps two state flows and hosts PointsTrackerEntry in a
 * ComposeView through displayIn. PointsTrackerEntry turns the pair flow into a PointsTrackerEvent
 * flow for PointsTracker. PointsTracker derives the marker values and the bar's end value, then
 * passes them down to the bar composables. The listener is called from two places: onTrackerClick
 * once the bar reaches its first marker, and onDismiss when the "How it works" text is tapped.
 */
package com.welrovan.jimmyjohns.ui.composables

import androidx.compose.animation.core.EaseInOut
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.welrovan.jimmyjohns.utils.ReducedMotionUtils

import kotlinx.coroutines.flow.MutableStateFlow

import app.resources.ColorIds
import app.resources.StringIds

import kotlin.math.abs
import kotlin.math.ceil
import kotlin.math.min
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy

/**
 * Shown instead of the balance when the balance is zero or below.
 */
@Composable
private fun NoAccruedPoints() {
    Text(
        text = stringResource(StringIds.points_tracker_no_accrued_points),
        color = colorResource(ColorIds.COLOR_PointsTracker_PointsText),
        style = TextStyles.titleStyle())
}

/**
 * Lays out the balance number in a vertical gradient, with the rotated "points" word beside it.
 */
@Composable
private fun AccruedPoints(points: Int) {
    // Converting dp to sp fixes the number at 96 dp, so it does not grow with the user's font
    // scale.
    val verticalTextHeight = with(LocalDensity.current) { 96.dp.toSp() }
    Row {
        val brush =
            Brush.verticalGradient(
                listOf(
                    colorResource(ColorIds.COLOR_PointsTracker_TextGradientEnd),
                    colorResource(ColorIds.COLOR_PointsTracker_TextGradientStart),
                ),
            )
        Text(
            text = "$points",
            style = TextStyles.pointsStyle().copy(brush = brush),
            fontSize = verticalTextHeight,
        )
        // The top padding moves the vertical label down so that it lines up with the large digits.
        Box(modifier = Modifier.padding(top = 30.dp)) {
          VerticalPointsLabel()
        }
    }
}

/**
 * Measures the label so that its box can be sized before the text is rotated.
 */
@Composable
private fun VerticalPointsLabel() {
    val textMeasurer = rememberTextMeasurer()
    // The measurement uses the same style and single-line limit as the Text below; if they differ,
    // the box will not fit the drawn word.
    val textMeasureResult =
        textMeasurer.measure(
            text = stringResource(StringIds.points_tracker_points),
            style = TextStyles.titleStyle(),
            maxLines = 1,
        )
    val localDensity = LocalDensity.current
    val textHeight = with(localDensity) { textMeasureResult.size.height.toDp() }
    val textWidth = with(localDensity) { textMeasureResult.size.width.toDp() }
    // The label is rotated by -90 degrees, so the box takes the text height on both sides.
    Box(modifier = Modifier.size(textHeight, textHeight)) {
        // requiredSize keeps the full text width even though the parent box is only textHeight
        // wide, so the text overflows evenly on both sides and the rotation stands it upright
        // inside the square. The offset comes after rotate in the chain, so it shifts the text
        // along its rotated axis.
        Text(
            modifier =
                Modifier
                    .requiredSize(textWidth, textHeight)
                    .rotate(-90f)
                    .offset(x = textHeight / 5),
            text = stringResource(StringIds.points_tracker_points),
            color = colorResource(ColorIds.COLOR_PointsTracker_PointsText),
            maxLines = 1,
            style = TextStyles.titleStyle(),
        )
    }
}

/**
 * Works out the fill fraction, animates it when motion is allowed, stacks container, fill and dots
 * in one 16 dp row, and puts the labels below.
 */
@Composable
private fun ProgressBar(
    pointBalance: Int,
    nextMarkerPoints: Int,
    markerValues: List<Int>,
    progressEnd: Int,
    listener: PointsTrackerComposable.PointsTrackerListener?,
) {
    // Shape shared by the progress bar container and the progress bar fill.
    val progressBarRadius = 16.dp
    val shape = RoundedCornerShape(progressBarRadius)

    // Fraction of progressEnd, capped at 1. For example, a balance of 600 with progressEnd 1200
    // gives 0.5, and 1500 gives 1.
    var progress = min(pointBalance / progressEnd.toFloat(), 1f)
    var hasShownPointsTracker by remember { mutableStateOf(false) }
    // When animation is disabled, the bar is drawn at the target fraction straight away, with no
    // tween.
    if (!ReducedMotionUtils.isAnimationDisabled(LocalContext.current)) {
        val closestTarget = min(nextMarkerPoints / progressEnd.toFloat(), 1f)
        // The duration depends on the distance between the target and the nextMarkerPoints
        // fraction, not on the current animated value. For example, 0.5 against 900/1200 = 0.75
        // gives 500 ms.
        val animationDuration = (abs(progress - closestTarget) * 2000).toInt()
        progress = getAnimatedProgress(
            animateFloatAsState(
                targetValue = progress,
                animationSpec = tween(animationDuration, easing = EaseInOut),
            ),
        )
    }

    Column {
        // The children are drawn in order: container first, then the fill over it, then the dots
        // on top.
        Box(
            modifier =
            Modifier
                .height(progressBarRadius),
        ) {
            ProgressBarContainer(shape)
            ProgressBarFill(shape, progress)
            ProgressMarkerDots(progress, markerValues, progressEnd)
        }
        ProgressMarkerLabels(progress, markerValues, progressEnd)
    }
    // Notify the listener once, when the progress reaches the first point marker.
    if (!hasShownPointsTracker && markerValues.isNotEmpty() && progress >= markerValues[0] / progressEnd.toFloat()) {
        // The flag is held by remember, so it resets only if ProgressBar leaves the composition.
        // With animation on, the check sees the animated value, so the callback fires when the
        // moving fill passes the first marker.
        hasShownPointsTracker = true
        listener?.onTrackerClick()
    }
}

/**
 * Return the current value of the animated progress.
 */
private fun getAnimatedProgress(animatedProgress: State<Float>): Float {
    // Reading the State value here subscribes the calling composable, so ProgressBar recomposes on
    // every animation frame.
    return animatedProgress.value
}

/**
 * Draws the empty track: shadow, fill colour and a 1 dp outline, all in the shared shape, filling
 * the 16 dp row.
 */
@Composable
private fun ProgressBarContainer(shape: Shape) {
    val modifier =
        Modifier
            .shadow(
                elevation = 2.dp,
                shape = shape,
                ambientColor = colorResource(ColorIds.COLOR_PointsTracker_ProgressBarContainerShadow1),
                spotColor = colorResource(ColorIds.COLOR_PointsTracker_ProgressBarContainerShadow2),
            )
            .background(colorResource(ColorIds.COLOR_PointsTracker_ProgressBarContainerFill), shape)
            .border(
                1.dp,
                colorResource(ColorIds.COLOR_PointsTracker_ProgressBarContainerOutline),
                shape,
            )
            .fillMaxSize()

    Box(modifier)
}

/**
 * The start-only radius of 16 dp matches progressBarRadius in ProgressBar; change both together.
 */
@Composable
private fun ProgressBarFill(shape: Shape, progress: Float) {
    // Round only the start corners of the fill until the progress bar is full.
    val fillShape =
        if (progress >= 1F) shape
        else
            RoundedCornerShape(
                topStart = 16.dp,
                topEnd = 0.dp,
                bottomEnd = 0.dp,
                bottomStart = 16.dp,
            )

    // Carries only the glow shadow for the filled part, sized to the progress fraction.
    Box(
        Modifier
            .shadow(
                elevation = 18.dp,
                shape = fillShape,
                ambientColor = colorResource(ColorIds.COLOR_PointsTracker_ProgressBarFillShadow1),
                spotColor = colorResource(ColorIds.COLOR_PointsTracker_ProgressBarFillShadow2),
            ).fillMaxWidth(progress)
            .fillMaxHeight(),
    )
    // A full-width box clipped to the track shape, so the fill and its 2 dp border never draw
    // outside the track's rounded ends.
    Box(
        Modifier
            .fillMaxWidth()
            .clip(shape),
    ) {
        val startColor = colorResource(ColorIds.COLOR_PointsTracker_ProgressBarFillGradientStart)
        val endColor = colorResource(ColorIds.COLOR_PointsTracker_ProgressBarFillGradientEnd)
        // The horizontal gradients span this box's own width, so the whole colour range is
        // squeezed into whatever part of the bar is filled.
        Box(
            Modifier
                .background(
                    Brush.horizontalGradient(listOf(startColor, endColor)),
                    fillShape,
                ).border(
                    Dp(2f),
                    Brush.horizontalGradient(
                        listOf(
                            colorResource(ColorIds.COLOR_PointsTracker_ProgressBarFillOutlineStart),
                            colorResource(ColorIds.COLOR_PointsTracker_ProgressBarFillOutlineEnd),
                        ),
                    ),
                    fillShape,
                ).fillMaxWidth(progress)
                .fillMaxHeight(),
        )
    }
}

/**
 * Places one dot per marker on its own guideline, measured as a fraction of progressEnd from the
 * start edge.
 */
@Composable
private fun ProgressMarkerDots(
    progress: Float,
    markerValues: List<Int>,
    progressEnd: Int,
) {
    ConstraintLayout(modifier = Modifier.fillMaxWidth().fillMaxHeight()) {
        markerValues.forEach { markerValue ->
            val markerRef = createRef()
            // For example, with markers 100 to 1100 and progressEnd 1200, marker 300 sits at 0.25
            // of the width. The last marker is always below 1 because progressEnd lies one step
            // past it.
            val markerDotPercentage = markerValue.toFloat() / progressEnd
            val markerDotStart = createGuidelineFromStart(markerDotPercentage)
            Box(
                modifier =
                    Modifier.constrainAs(markerRef) {
                        // centerAround puts the dot's centre on the guideline rather than its
                        // start edge.
                        centerAround(markerDotStart)
                    },
            ) {
                // A dot takes the reached colour once the current, possibly animated, progress has
                // passed its position.
                val markerDotVisible = progress >= markerDotPercentage
                ProgressMarkerDot(visible = markerDotVisible)
            }
        }
    }
}

@Composable
private fun ProgressMarkerDot(visible: Boolean) {
    val progressMarkerDotColor =
        if (visible) colorResource(ColorIds.COLOR_PointsTracker_ProgressMarkerVisible)
        else colorResource(ColorIds.COLOR_PointsTracker_ProgressMarker)
    // drawCircle with no radius uses half the canvas size, so the dot fills the 4 dp square.
    Canvas(modifier = Modifier.size(4.dp)) {
        drawCircle(color = progressMarkerDotColor)
    }
}

/**
 * Uses the same guideline fractions as ProgressMarkerDots, so each number sits under its dot. A
 * change to the position formula must be made in both places.
 */
@Composable
private fun ProgressMarkerLabels(
    progress: Float,
    markerValues: List<Int>,
    progressEnd: Int,
) {
    ConstraintLayout(
        modifier =
            Modifier
                .fillMaxWidth()
                .padding(top = 2.dp),
    ) {
        markerValues.forEach { markerValue ->
            val markerRef = createRef()
            // Gives the same value as markerValue.toFloat() / progressEnd in ProgressMarkerDots.
            val markerLabelPercentage = markerValue / progressEnd.toFloat()
            val markerLabelStart = createGuidelineFromStart(markerLabelPercentage)
            Box(
                modifier =
                    Modifier.constrainAs(markerRef) {
                        centerAround(markerLabelStart)
                    },
            ) {
                val markerLabelVisible = progress >= markerLabelPercentage
                ProgressMarkerLabel(
                    markerValue = markerValue,
                    visible = markerLabelVisible,
                )
            }
        }
    }
}

@Composable
private fun ProgressMarkerLabel(
    markerValue: Int,
    visible: Boolean,
) {
    // A font size set in dp ignores the user's font scale, which keeps the labels from overlapping
    // as they scale.
    Text(
        text = markerValue.toString(),
        fontSize = with(LocalDensity.current) { 15.dp.toSp() },
        color =
            if (visible) colorResource(ColorIds.COLOR_PointsTracker_ProgressTextVisible)
            else colorResource(ColorIds.COLOR_PointsTracker_ProgressText),
        style = TextStyles.markerStyle(),
    )
}

/**
 * The flow decides only whether the text takes taps; the text is always shown.
 */
@Composable
private fun HowItWorksLabel(
    showHowItWorks: MutableStateFlow<Boolean>,
    listener: PointsTrackerComposable.PointsTrackerListener?,
) {
    // collectAsStateWithLifecycle stops collecting while the host lifecycle is below STARTED, so
    // changes made then show up when it resumes.
    val clickable by showHowItWorks.collectAsStateWithLifecycle()
    Text(
        text = stringResource(StringIds.points_tracker_how_it_works),
        modifier = Modifier
            .clickable(
                enabled = clickable,
            ) { listener?.onDismiss() },
        style = TextStyles.labelStyle(),
        textDecoration = TextDecoration.Underline,
        color = colorResource(ColorIds.COLOR_PointsTracker_HowItWorks),
    )
}

/**
 * Static footer text with no interaction.
 */
@Composable
private fun PointsTrackerConversionLabel() {
    Text(
        text = stringResource(StringIds.points_tracker_conversion_label),
        color = colorResource(ColorIds.COLOR_PointsTracker_GoodDistribution300),
        style = TextStyles.labelStyle(),
    )
}

/**
 * Composable for the points tracker.
 *
 * @param points the value of the first marker; the spacing between markers is a multiple of it.
 * @param progressBarPoints the value up to which markers are created.
 * @param pointsTrackerEvent holds the current point balance and the points the progress
 *   animation duration is measured against.
 * @param showHowItWorks controls whether the "How it works" label is clickable.
 * @param listener Interface to handle points tracker events.
 */
@Composable
fun PointsTracker(
    points: Int,
    progressBarPoints: Int,
    pointsTrackerEvent: MutableStateFlow<PointsTrackerEvent>,
    showHowItWorks: MutableStateFlow<Boolean> = MutableStateFlow(true),
    listener: PointsTrackerComposable.PointsTrackerListener? = null,
) {
    // Each new event recomposes the tracker with the new balance and nextMarkerPoints.
    val pointsTrackerState by pointsTrackerEvent.collectAsStateWithLifecycle()
    val nextMarkerPoints = pointsTrackerState.nextMarkerPoints
    val pointBalance = pointsTrackerState.points
    // Zero and negative balances are both treated as "no points yet".
    val isBelowProgressBarStart = pointBalance <= 0
    // buildMarkerValues takes the step first and the limit second, so points is the step and
    // progressBarPoints is the limit here, even though the parameter names say otherwise.
    val markerValues = buildMarkerValues(points, progressBarPoints)
    val progressEnd: Int = computeProgressEnd(points, markerValues)
    // The formatted balance becomes the single spoken description for the header and the bar.
    val message =
        if (isBelowProgressBarStart) {
            stringResource(StringIds.points_tracker_no_accrued_points)
        } else {
            stringResource(StringIds.points_tracker_ready_progress_bar_message, pointBalance)
        }
    Column(
        verticalArrangement = Arrangement.spacedBy(16.dp, Alignment.Top),
        modifier =
            Modifier
                .fillMaxWidth()
                .background(colorResource(ColorIds.COLOR_PointsTracker_Background))
                .padding(
                    start = 24.dp,
                    top = if (isBelowProgressBarStart) 24.dp else 12.dp,
                    end = 24.dp,
                    bottom = 24.dp,
                ),
    ) {
        // The inner column merges its children and then replaces their semantics, so a screen
        // reader hears only message, not the number, the rotated word or the marker labels. The
        // negative 24 dp spacing pulls the bar up under the large number.
        Column(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .semantics(mergeDescendants = true) {}
                    .clearAndSetSemantics {
                        contentDescription = message
                    },
            verticalArrangement =
                Arrangement
                    .spacedBy(if (isBelowProgressBarStart) 16.dp else -24.dp, Alignment.Top),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            if (isBelowProgressBarStart) {
                NoAccruedPoints()
            } else {
                AccruedPoints(pointBalance)
            }
            // ProgressBar is shown for every balance; with a zero balance its fill is empty.
            ProgressBar(pointBalance, nextMarkerPoints, markerValues, progressEnd, listener)
        }
        // Conversion text is pinned to the start and the link to the end of the row.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            PointsTrackerConversionLabel()
            HowItWorksLabel(showHowItWorks, listener)
        }
    }
}

/**
 * Point balance shown by the tracker and the points the progress animation is measured against.
 */
data class PointsTrackerEvent(val nextMarkerPoints: Int, val points: Int)

/**
 * Entry used by PointsTrackerComposable: the first marker is pointsGoal, markers reach pointsEarned,
 * and pointsState holds (nextMarkerPoints, point balance).
 */
@Composable
internal fun PointsTrackerEntry(
    pointsGoal: Int,
    pointsEarned: Int,
    pointsState: MutableStateFlow<IntPair>,
    visibilityState: MutableStateFlow<Boolean>,
    listener: PointsTrackerComposable.PointsTrackerListener?,
) {
    /**
     * Recomposes whenever the pair changes; first becomes nextMarkerPoints and second becomes the
     * balance.
     */
    val pair by pointsState.collectAsStateWithLifecycle()
    /**
     * remember keeps one flow instance, so PointsTracker keeps the same collection across
     * recompositions instead of collecting from a new flow each time.
     */
    val event = remember { MutableStateFlow(PointsTrackerEvent(pair.first, pair.second)) }
    /**
     * Pushes the latest pair into the remembered flow; the value passed at creation is only the
     * first one.
     */
    event.value = PointsTrackerEvent(pair.first, pair.second)
    PointsTracker(pointsGoal, pointsEarned, event, visibilityState, listener)
}

/**
 * Return marker values based on the [progressBarPoints] and [points].
 */
private fun buildMarkerValues(
    progressBarPoints: Int,
    points: Int,
): List<Int> {
    // The first parameter is the step and the second is the limit. A limit below the step gives no
    // markers, and computeProgressEnd then uses the step alone as the bar's end.
    if (points < progressBarPoints) return emptyList()
    /*
     * Markers start at progressBarPoints and are spaced by a multiple of it, so that about
     * NUM_OF_MARKERS gaps cover the range up to points.
     */
    val gap = (points - progressBarPoints).toFloat()
    // Example with step 100 and limit 1000: gap 900, 900 / 5 / 100 = 1.8, rounded up to 2, so
    // markers are 200 apart. ceil(4.5) + 1 = 6 markers: 100, 300, 500, 700, 900, 1100. The last
    // marker can pass the limit.
    val tenthGap = gap / NUM_OF_MARKERS / progressBarPoints
    val fraction = ceil(tenthGap) * progressBarPoints
    // For a positive step the spacing is at least gap / NUM_OF_MARKERS, so there are never more
    // than six markers. When the limit equals the step, 0 / 0 is NaN, its toInt is 0, and a single
    // marker at the step is returned.
    val numMarkers = ceil(gap / fraction).toInt() + 1
    return (0..<numMarkers).map { (progressBarPoints + it * fraction).toInt() }
}

/**
 * Return the end point value of the progress bar based on the [progressBarPoints],
 * representing the right-most part of the progress bar, which lies one [progressBarPoints]
 * step beyond the last marker.
 */
private fun computeProgressEnd(
    progressBarPoints: Int,
    markerValues: List<Int>,
) = if (markerValues.isEmpty()) {
    // With no markers the bar runs from 0 to the step value.
    progressBarPoints
} else {
    // Markers 100 to 1100 with step 100 give an end of 1200.
    markerValues.last() + progressBarPoints
}

/**
 * The target number of gaps between markers; rounding the spacing up to a whole multiple of the
 * step can make fewer gaps.
 */
private const val NUM_OF_MARKERS = 5

/**
 * Hosts the tracker in a classic View hierarchy. The goal and earned values are fixed at
 * construction and become the marker step and limit. Only the balance and the click flag can
 * change later.
 */
class PointsTrackerComposable(
    private val pointsGoal: Int,
    private val pointsEarned: Int,
    private val pointsTrackerListener: PointsTrackerListener
) {
    /**
     * first is nextMarkerPoints and second is the balance. Nothing in this class writes first
     * except this initial value, so it stays 0 and the animation duration comes out as progress
     * times 2000 ms.
     */
    private val pointsState = MutableStateFlow(IntPair(0, 0))
    /**
     * Feeds the "How it works" clickable flag; it starts enabled.
     */
    private val visibilityState = MutableStateFlow(true)

    fun displayIn(composeView: ComposeView) {
        composeView.apply {
            // The composition is disposed when the view tree's lifecycle owner is destroyed, not
            // when the view is detached.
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
     * Returns the constructor value used as the marker limit, not the balance set through
     * setPointsEarned.
     */
    fun getPointsEarned(): Int {
        return pointsEarned
    }

    fun getPointsGoal(): Int {
        return pointsGoal
    }

    /**
     * Reports the clickable flag of the "How it works" text; the tracker itself stays on screen
     * either way.
     */
    fun isVisible(): Boolean {
        return visibilityState.value
    }

    // Keeps the first value of the pair and replaces the second.
    fun setPointsEarned(earned: Int) {
        // Updates only the displayed balance, which restarts the bar animation toward the new
        // fraction.
        pointsState.value = IntPair(pointsState.value.first, earned)
    }

    fun setVisible(visible: Boolean) {
        visibilityState.value = visible
    }

    /**
     * onTrackerClick is called by ProgressBar when the fill reaches the first marker, not on a
     * tap. onDismiss is called when the "How it works" text is tapped while enabled.
     */
    interface PointsTrackerListener {
        fun onTrackerClick()
        fun onDismiss()
    }
}
