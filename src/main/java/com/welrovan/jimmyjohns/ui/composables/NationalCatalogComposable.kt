/*
 * Shows a list of unclaimed rewards as a two-column grid of cards that stays current as the list
 * changes. NationalCatalogComposable keeps the latest list in a StateFlow that starts out empty.
 * displayIn puts the grid composable into a ComposeView, and updateCatalog swaps in a new list.
 * The grid collects that flow, sorts the rewards by points cost, and draws one NationalCatalogItem
 * per reward. Each item places an image, a PointsBadge, a title and a description with
 * ConstraintLayout guidelines.
 */
package com.welrovan.jimmyjohns.ui.composables

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.paint
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import coil3.compose.AsyncImage
import com.welrovan.jimmyjohns.api.internal.rewards.UnclaimedReward
import theme.Dimens
import app.resources.DrawableIds
import app.resources.ColorIds
import app.resources.StringIds
import coil3.request.ImageRequest
import kotlinx.coroutines.flow.MutableStateFlow
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import kotlinx.coroutines.flow.update

// Renders the national rewards catalog: the grid container and the individual reward cards.

/**
 * Grid list of national reward cards, sorted by points cost.
 */
@Composable
private fun NationalCatalogList(catalogFlow: MutableStateFlow<List<UnclaimedReward>>) {
    // Collecting with lifecycle awareness stops collection while the lifecycle is below STARTED.
    // Each new list then recomposes the grid.
    val rewards = catalogFlow.collectAsStateWithLifecycle()
    // The 6000.dp height cap gives the lazy grid a finite maximum even if its parent measures it
    // with unbounded height.
    LazyVerticalGrid(
        columns = GridCells.Fixed(2),
        modifier = Modifier
            .heightIn(max = 6000.dp)
            .fillMaxWidth(),
        contentPadding = PaddingValues(
            horizontal = Dimens.contentPadding()
        ),
        verticalArrangement = Arrangement.spacedBy(Dimens.gridSpacing()),
        horizontalArrangement = Arrangement.spacedBy(Dimens.gridSpacing())
    ) {
        // sortedBy is stable, so rewards with equal pointsCost keep their order from the flow.
        // catalogId is the lazy key, and Compose lazy layouts reject duplicate keys, so each
        // catalogId must be unique within the list.
        items(getRewards(rewards).sortedBy { it.pointsCost }, key = { it.catalogId }) {
            NationalCatalogItem(reward = it)
        }
    }
}

/**
 * Public entry point for NationalCatalogComposable.
 */
@Composable
fun showNationalCatalogList(catalogFlow: MutableStateFlow<List<UnclaimedReward>>) = NationalCatalogList(catalogFlow)

/**
 * Reading State.value here, during composition, is what subscribes NationalCatalogList to later
 * list changes.
 */
private fun getRewards(rewards: State<List<UnclaimedReward>>): List<UnclaimedReward> {
    return rewards.value
}

/**
 * A single national catalog item card:
 * - Image area with the reward image and its points badge
 * - Title and description below the image
 */
@Composable
private fun NationalCatalogItem(reward: UnclaimedReward) {
    val context = LocalContext.current
    // mergeDescendants lets accessibility services treat the whole card as one node. Both images
    // pass a null contentDescription, so only the texts are announced.
    ConstraintLayout(modifier = Modifier.semantics(mergeDescendants = true) {}) {
        val (imageArea, badgePanel, tvTitle, tvDescription) = createRefs()
        // A guideline from the end at 0.05f sits at 95% of the card width, so the image column
        // leaves a 5% strip at the end.
        val divider = createGuidelineFromEnd(0.05f)
        // The badge starts at 65% of the card width and overlaps the upper end of the image area.
        val badgeStart = createGuidelineFromStart(0.65f)

        // Image area
        Box(
            modifier = Modifier
                .constrainAs(imageArea) {
                    top.linkTo(parent.top)
                    start.linkTo(parent.start)
                    end.linkTo(divider)
                },
            contentAlignment = Alignment.TopStart
        ) {
            // This static image is drawn first and stays under the remote image, centred at the
            // top.
            Image(
                painter = painterResource(id = DrawableIds.placeholderImage),
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.TopCenter)
                    .padding(top = 12.dp)
            )
            // The image is fixed at 112×112 dp. FillBounds stretches it to that square without
            // keeping its aspect ratio. The same fallback drawable shows while it loads and when
            // the load fails.
            AsyncImage(
                model = ImageRequest.Builder(context)
                    .data(reward.imageUrl)
                    .build(),
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.Center)
                    .padding(top = 12.dp)
                    .height(112.dp)
                    .width(112.dp),
                placeholder = painterResource(id = DrawableIds.fallbackImage),
                error = painterResource(id = DrawableIds.fallbackImage),
                contentScale = ContentScale.FillBounds
            )
        }

        // Points badge
        Box(
            modifier = Modifier
                .constrainAs(badgePanel) {
                    // The badge has no end or bottom link, so it keeps its own size from the
                    // guideline onward.
                    top.linkTo(parent.top)
                    start.linkTo(badgeStart)
                },
            contentAlignment = Alignment.TopStart
        ) {
            PointsBadge(
                modifier = Modifier.align(Alignment.TopEnd),
                points = reward.pointsCost
            )
        }

        // Title
        Text(
            text = reward.title.trim(),
            modifier = Modifier
                .padding(top = Dimens.contentPadding())
                .constrainAs(tvTitle) {
                    // fillToConstraints makes the title exactly as wide as the image area, so long
                    // titles wrap instead of widening the card.
                    start.linkTo(imageArea.start)
                    top.linkTo(imageArea.bottom)
                    end.linkTo(imageArea.end)
                    width = Dimension.fillToConstraints
                },
            color = Color(context.getColor(ColorIds.colorTextPrimary)),
            style = TextStyles.titleStyle().copy(
                fontSize = 17.sp
            )
        )

        // Description
        Text(
            text = reward.description.trim(),
            modifier = Modifier
                .constrainAs(tvDescription) {
                    // The description is chained under the title, so a wrapped title pushes it
                    // down.
                    start.linkTo(imageArea.start)
                    top.linkTo(tvTitle.bottom)
                    end.linkTo(imageArea.end)
                    width = Dimension.fillToConstraints
                },
            color = Color(context.getColor(ColorIds.colorTextSecondary)),
            style = TextStyles.descriptionStyle()
        )
    }
}

/**
 * Draws the points number over a background drawable stretched to the column's size. A string
 * resource label sits below the number.
 */
@Composable
private fun PointsBadge(modifier: Modifier, points: Int) {
    val context = LocalContext.current
    Column(
        modifier = modifier
            .paint(
                painterResource(id = DrawableIds.pointsBackground),
                contentScale = ContentScale.FillBounds
            ),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            points.toString(),
            modifier = Modifier.padding(top = Dimens.badgeSpacing()),
            color = Color(context.getColor(ColorIds.colorPoints)),
            fontSize = 22.sp,
            style = TextStyles.pointsStyle()
        )
        Text(
            context.getString(StringIds.pointsLabel),
            modifier = Modifier.padding(bottom = Dimens.badgeSpacing()),
            color = Color(context.getColor(ColorIds.colorPoints)),
            fontSize = 12.sp,
            style = TextStyles.pointsLabelStyle()
        )
    }
}

/**
 * Holds the catalog state outside composition, so updateCatalog can be called before or after
 * displayIn.
 */
class NationalCatalogComposable {
    /**
     * A StateFlow drops a new value equal to the current one, so passing an equal list again
     * causes no recomposition.
     */
    private val catalogState = MutableStateFlow(emptyList<UnclaimedReward>())

    fun displayIn(composeView: ComposeView) {
        composeView.apply {
            // The composition is disposed when the view tree's lifecycle is destroyed, not when
            // the view detaches, so it survives temporary detachment.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                showNationalCatalogList(catalogState)
            }
        }
    }

    /**
     * The lambda ignores the previous list and replaces it wholesale; there is no merging.
     */
    fun updateCatalog(catalog: List<UnclaimedReward>) {
        catalogState.update { catalog }
    }
}
