/*
 * Renders a vertical list of feature highlights, each a remote image beside a trimmed title and
 * description. showFeatureHighlights forwards to the private FeatureHighlights, which collects the
 * shared state flow and lays out one FeatureHighlightRow per list element. Emitting a new list
 * into the flow recomposes the rows. An image that fails to load shows a drawable only in layout
 * previews and nothing at runtime.
 */
package com.welrovan.jimmyjohns.ui.composables

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import coil3.compose.AsyncImage
import coil3.request.ImageRequest

import app.resources.ColorIds
import app.resources.DrawableIds

import com.welrovan.jimmyjohns.api.cms.FeatureHighlight

import theme.Dimens

import kotlinx.coroutines.flow.MutableStateFlow

@Composable
private fun FeatureHighlights(
    highlightsFlow: MutableStateFlow<List<FeatureHighlight>>,
    verticalMarginStyle: FeatureHighlightsComposable.VerticalMarginStyle =
        FeatureHighlightsComposable.VerticalMarginStyle.STANDARD_MARGIN
) {
    // Collection pauses while the lifecycle is below STARTED, and the latest list is picked up
    // again on resume.
    val highlights by highlightsFlow.collectAsStateWithLifecycle()

    // Picks the gap between rows from the style, reads its raw number and turns it back into dp;
    // the horizontal padding below always uses the standard margin.
    val verticalMarginValue = when (verticalMarginStyle) {
        FeatureHighlightsComposable.VerticalMarginStyle.STANDARD_MARGIN -> Dimens.standardMargin().value
        FeatureHighlightsComposable.VerticalMarginStyle.BIG_MARGIN -> Dimens.bigMargin().value
    }.dp

    // The finite maximum height lets this lazy list be measured when its parent offers unbounded
    // height, which would otherwise fail; content taller than 6000dp is reached by scrolling the
    // list itself.
    LazyColumn(
        modifier = Modifier.heightIn(max = 6000.dp)
            .fillMaxWidth(),
        contentPadding = PaddingValues(horizontal = Dimens.standardMargin().value.dp),
        verticalArrangement = Arrangement.spacedBy(verticalMarginValue)
    ) {
        // Rows are identified by position only, so an empty list draws no rows at all.
        items(highlights) { highlight ->
            FeatureHighlightRow(featureHighlight = highlight)
        }
    }
}

/**
 * Composable that displays a feature highlight's image next to its title and description
 */
@Composable
private fun FeatureHighlightRow(featureHighlight: FeatureHighlight) {
    val context = LocalContext.current

    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {

        // The null content description marks the image as decorative for accessibility, and
        // without a placeholder the slot stays empty while the image loads.
        AsyncImage(
            model = ImageRequest.Builder(context = context)
                .data(featureHighlight.imageUrl)
                .build(),
            contentDescription = null,
            error = debugPlaceholder(),
            modifier = Modifier.size(Dimens.iconSize().value.dp, Dimens.iconSize().value.dp),
            contentScale = ContentScale.Fit
        )

        Column(
            modifier = Modifier.padding(
                start = Dimens.standardMargin().value.dp
            ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Leading and trailing whitespace is trimmed before display, and the colour is
            // resolved from resources through the context on each composition.
            Text(
                text = featureHighlight.title.trim(),
                color = Color(context.getColor(ColorIds.highlightTitleText)),
                style = TextStyles.titleStyle()
            )

            Text(
                text = featureHighlight.description.trim(),
                color = Color(context.getColor(ColorIds.highlightDescriptionText)),
                style = TextStyles.descriptionStyle()
            )
        }
    }
}

/**
 * Image shown only in layout previews; null at runtime.
 */
@Composable
private fun debugPlaceholder(): Painter? =
    if (LocalInspectionMode.current) {
        painterResource(DrawableIds.debugPlaceholderImage)
    } else {
        null
    }

/**
 * Public entry point for FeatureHighlightsComposable.
 */
@Composable
fun showFeatureHighlights(
    highlightsFlow: MutableStateFlow<List<FeatureHighlight>>,
    verticalMarginStyle: FeatureHighlightsComposable.VerticalMarginStyle,
) = FeatureHighlights(highlightsFlow, verticalMarginStyle)
