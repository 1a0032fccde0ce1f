/*
 * Renders an article's related-stories section in Jetpack Compose: a titled header, then either a
 * shimmer placeholder while loading or a grid of story cells with ad slots mixed in.
 * RelatedStoriesSurface collects the view model's state and picks a width fraction from the screen
 * orientation. It then hands off to StoriesGrid, which asks the view model to calculate ads and
 * emits, for each story, an optional ad followed by the story cell into RelatedStoryLayout. That
 * layout stacks its children in rows and pairs neighbours in landscape. Each story cell uses one
 * of three renderers chosen by the feature config and attaches a visibility tracker that reports
 * the story; classic Android views are hosted through AndroidView.
 */
package com.valsatec.article.ui.view.sections.relatedstories.compose

import android.content.res.Configuration
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.compose.foundation.BorderStroke
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.valsatec.article.ui.R
import com.valsatec.article.ui.config.RelatedStoriesAdConfig
import com.valsatec.article.ui.config.RelatedStoriesFeatureConfig
import com.valsatec.article.ui.constants.RelatedStoryDefaultHeaderTheme
import com.valsatec.article.ui.constants.RelatedStoryHeaderTheme
import com.valsatec.article.ui.extensions.visibilityTracker
import com.valsatec.article.ui.interfaces.IArticleActionListener
import com.valsatec.article.ui.utils.RelatedStoriesComposeUtils
import com.valsatec.article.ui.utils.ThemeUtils
import com.valsatec.article.ui.utils.ViewUtils
import com.valsatec.article.ui.view.sections.relatedstories.RelatedStoryAdView
import com.valsatec.article.ui.view.sections.relatedstories.RelatedStoryItemView
import com.valsatec.article.ui.viewmodel.ArticleContent
import java.lang.ref.WeakReference
import kotlin.reflect.KFunction
import kotlin.reflect.KFunction0
import kotlin.reflect.KProperty0
import org.json.JSONObject

/**
 * Header row with an optional square badge, a bold title and a divider line drawn behind the row.
 * The caller's modifier is chained after the built-in padding and divider, so it cannot replace
 * them. The default moduleType selects the more-articles string, so label only matters for other
 * module types.
 */
@Preview
@Composable
fun MoreStoriesTitle(
    modifier: Modifier = Modifier,
    headerColor: Color = RelatedStoryDefaultHeaderTheme.darkColor,
    headerBoxEnabled: Boolean = true,
    dividerSize: Dp = 1.dp,
    label: String? = null,
    dividerColor: Color = ThemeUtils.DIRTY_SEAGULL,
    headerTheme: RelatedStoryHeaderTheme = RelatedStoryDefaultHeaderTheme,
    moduleType: String? = "MODULE_TYPE_RELATED_STORIES"
) {
    Row(
        Modifier
            .fillMaxWidth()
            .padding(start = 16.dp, top = 16.dp, end = 0.dp, bottom = 8.dp)
            .drawBehind {
                // The stroke width is in pixels and y sits half a stroke above the bottom;
                // subtracting size.height moves both ends to -width/2. At 1.dp and density 2,
                // width is 2px, y is height - 1, and the line is drawn at y = -1px, straddling the
                // row's top edge. The end x subtracts 16 raw pixels, not 16dp.
                val width = dividerSize.toPx()
                val y = size.height - width / 2
                drawLine(
                    dividerColor,
                    Offset(0f, y - size.height),
                    Offset(size.width - 16f, y - size.height),
                    width
                )
            }
            .then(modifier),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        if(headerBoxEnabled) {
            Box(
                modifier = Modifier
                    .size(16.dp)
                    .clip(RoundedCornerShape(2.dp))
                    .background(ThemeUtils.STRONG_VIOLET)
                    .border(BorderStroke(1.dp, ThemeUtils.GRAPE_JELLY))
                    .padding(16.dp)
            )
        }

        // The two known module types map to fixed strings. Any other type uses label, and a null
        // label falls back to the more-articles string, so the title is never null.
        val title = when(moduleType) {
            "MODULE_TYPE_RELATED_STORIES" -> stringResource(id = R.string.article_ui_sdk_more_articles)
            "MODULE_TYPE_READ_MORE_STORIES" -> stringResource(id = R.string.article_ui_sdk_read_more_stories)
            else -> {
                label
            }
        } ?: stringResource(id = R.string.article_ui_sdk_more_articles)

        Text(
            text = title,
            modifier = Modifier.padding(start = 4.dp, top = 4.dp, end = 0.dp, bottom = 4.dp),
            color = headerColor,
            fontSize = headerTheme.headerFontSize.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = RelatedStoriesComposeUtils.yahooSansFontFamily,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            softWrap = false,
            maxLines = 2,
        )
    }
}

@Composable
fun RelatedStoriesSurface(
    relatedStoryComposeVM: RelatedStoryComposeVM,
    relatedStoryFeatureConfig: RelatedStoriesFeatureConfig,
    additionalTrackingParams: Map<String, String>,
    sectionIndex: Int?,
    moduleType: String
) {
    // Collected with the lifecycle-aware helper, so updates from the state flow are gathered only
    // while the lifecycle is at least STARTED.
    val navState = relatedStoryComposeVM.relatedStoriesState.collectAsStateWithLifecycle()

    val configuration = LocalConfiguration.current
    // Becomes the width fraction for every story cell and ad. It is 0.5 in landscape, so two items
    // fit side by side, and 1 in portrait; it is rewritten on each composition from the current
    // configuration.
    val maxWidth = remember { mutableStateOf(1.0f) }
    val isLandscape = remember { mutableStateOf(false) }

    if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
        isLandscape.value = true
        maxWidth.value = .5f
    } else {
        isLandscape.value = false
        maxWidth.value = 1f
    }

    Column(
        modifier = Modifier.wrapContentHeight(unbounded = true),
        Arrangement.Top,
        Alignment.Start
    ) {
        // When the state reports an error, the column stays empty and even the header is skipped.
        if (!navState.value.erroredOut) {
            // The header text color and the divider color are each chosen separately from the
            // system dark-theme flag.
            val headerColor = if (isSystemInDarkTheme()) {
                relatedStoryFeatureConfig.headerTheme.darkColor
            } else {
                relatedStoryFeatureConfig.headerTheme.lightColor
            }

            MoreStoriesTitle(
                headerColor = headerColor,
                headerBoxEnabled = relatedStoryFeatureConfig.viewHeaderIconEnabled,
                dividerSize = relatedStoryFeatureConfig.headerTheme.headerLineHeight.dp,
                label = relatedStoryFeatureConfig.viewHeaderLabel,
                dividerColor = if (isSystemInDarkTheme()) {
                    relatedStoryFeatureConfig.headerTheme.dividerDarkColor
                } else {
                    relatedStoryFeatureConfig.headerTheme.dividerLightColor
                },
                headerTheme = relatedStoryFeatureConfig.headerTheme,
                moduleType = moduleType
            )

            // While loading, only the shimmer shows. Otherwise the grid is composed, and it emits
            // nothing if the view model has no content list.
            if (navState.value.isLoading) {
                ShimmerComposable()
            } else {
                StoriesGrid(
                    relatedStoryComposeVM,
                    relatedStoryFeatureConfig,
                    maxWidth.value,
                    additionalTrackingParams,
                    moduleType,
                    sectionIndex
                )
            }
        }
    }
}

@Composable
fun RelatedStoryLayout(
    modifier: Modifier = Modifier,
    isLandscape: Boolean = true,
    content: @Composable () -> Unit
) {
    // The policy is rebuilt only when isLandscape changes. Every child is measured against the
    // parent's full constraints, so each child sets its own width, for example through
    // fillMaxWidth(fraction).
    val measureLayoutPolicy = remember(isLandscape) {
        MeasurePolicy { measurables, constraints ->

            val placeables = measurables.map { measurable -> measurable.measure(constraints) }
            val groupedPlaceables = mutableListOf<List<Placeable>>()

            var currentIndex = 0

            // Create groups
            while (currentIndex < placeables.size) {
                // In landscape, five children group as [0,1], [2,3], [4]; an odd last child stands
                // alone. In portrait, every child gets its own row. Ads are children of this
                // layout too, so an ad shifts the pairing of every later story.
                if (isLandscape && currentIndex < placeables.size - 1) {
                    // Group current and next items(s)
                    groupedPlaceables.add(
                        listOf(
                            placeables[currentIndex],
                            placeables[currentIndex + 1]
                        )
                    )
                    // Shift an extra index as two items have been grouped now
                    currentIndex += 2
                } else {
                    groupedPlaceables.add(
                        listOf(
                            placeables[currentIndex]
                        )
                    )
                    currentIndex += 1
                }
            }

            // The total height is the sum of each group's tallest child. For groups with heights
            // (100, 140) and (90), this gives 140 + 90 = 230.
            val height = groupedPlaceables.fold(0) { acc, list ->
                acc + list.maxOf { it.height }
            }

            // Set the size of the layout as big as it can
            layout(constraints.maxWidth, height) {
                // initial height for element positioning
                var yPos = 0

                groupedPlaceables.forEach { group ->
                    var xPos = 0

                    group.forEach { placeable ->
                        // track the y co-ord we have placed up to
                        placeable.placeRelative(x = xPos, y = yPos)
                        // The next child in a group is placed directly to the right with no
                        // spacing, and its width is not checked against maxWidth.
                        xPos += placeable.width
                    }

                    // Record the y co-ord placed up to
                    yPos += group.maxOf { it.height }
                }
            }
        }
    }

    Layout(
        content = content,
        modifier = modifier,
        measurePolicy = measureLayoutPolicy
    )
}

@Composable
fun ShimmerComposable() {
    // Loading placeholder of one row: a shimmering block 70% wide and a rounded 120dp square, each
    // with a white 2dp border.
    Column(
        Modifier
            .fillMaxWidth(),
        Arrangement.Top,
        Alignment.Start
    ) {
        Row(
            Modifier
                .fillMaxWidth()
                .heightIn(120.dp), Arrangement.SpaceBetween, Alignment.Top
        ) {
            Row(
                Modifier
                    .fillMaxWidth(.7f)
                    .background(
                        RelatedStoriesComposeUtils.shimmerBrush(
                            animated = true,
                            translateEnd = 1300f,
                            colors = RelatedStoriesComposeUtils.SHIMMER_COLORS
                        )
                    )
                    .heightIn(120.dp)
                    .border(BorderStroke(2.dp, Color.White)),
                Arrangement.Start,
                Alignment.Top
            ) {
                // 1st column
            }
            Row(
                modifier = Modifier
                    .size(120.dp)
                    .background(
                        RelatedStoriesComposeUtils.shimmerBrush(
                            animated = true,
                            translateEnd = 1300f,
                            colors = RelatedStoriesComposeUtils.SHIMMER_COLORS
                        ),
                        RoundedCornerShape(8.dp)
                    )
                    .heightIn(120.dp)
                    .border(BorderStroke(2.dp, Color.White)),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // 2nd column
            }
        }
    }
}

@Composable
fun StoriesGrid(
    relatedStoryComposeVM: RelatedStoryComposeVM,
    featureConfig: RelatedStoriesFeatureConfig,
    fraction: Float,
    additionalTrackingParams: Map<String, String>,
    moduleType: String,
    sectionIndex: Int?
) {
    // If the view model returns null, the grid emits nothing.
    val relatedStoriesContent = relatedStoryComposeVM.getRelatedStoriesContentList()
    relatedStoriesContent?.let {
        // Runs on every composition of the grid, before any HandleAdPlacement in the loop below
        // reads adsIndexes.
        relatedStoryComposeVM.calculateAds()

        // Landscape is inferred from the fraction being exactly 0.5, the value
        // RelatedStoriesSurface sets in landscape. Any other fraction lays out one child per row.
        RelatedStoryLayout(isLandscape = fraction == .5f) {
            it.forEachIndexed { index, content ->
                HandleAdPlacement(
                    index,
                    it.size,
                    relatedStoryComposeVM,
                    sectionIndex,
                    moduleType,
                    additionalTrackingParams,
                    fraction,
                    featureConfig
                )
                // The story comes after any ad for the same index, so the ad takes the slot ahead
                // of it in layout order.
                Stories(
                    relatedStoryComposeVM,
                    featureConfig,
                    content,
                    it,
                    moduleType,
                    index,
                    sectionIndex,
                    additionalTrackingParams,
                    fraction
                )
            }
        }
    }
}

@Composable
internal fun HandleAdPlacement(
    index: Int,
    storyCount: Int,
    relatedStoryComposeVM: RelatedStoryComposeVM,
    sectionIndex: Int?,
    moduleType: String,
    additionalTrackingParams: Map<String, String>,
    widthFraction: Float,
    featureConfig: RelatedStoriesFeatureConfig
) {
    // adsIndexes holds story positions. An ad at index i is emitted before story i, never after
    // it.
    val shouldShowAdViewForIndex = relatedStoryComposeVM.adsIndexes.contains(index)
    // An ad placed right after the last story is shown together with the last story
    val shouldShowAtEmptyPosition =
        relatedStoryComposeVM.adsIndexes.contains(storyCount) && index == storyCount - 1

    // Every ad index is checked for the past-the-end case. With 4 stories and adsIndexes
    // = [4], the ad appears at index 3, ahead of the last story.
    if (shouldShowAdViewForIndex || shouldShowAtEmptyPosition) {
        createAdComposable(
            widthFraction, relatedStoryComposeVM, featureConfig, index, sectionIndex, moduleType, additionalTrackingParams
        )()
    }
}

@Composable
internal fun Stories(
    relatedStoryComposeVM: RelatedStoryComposeVM,
    featureConfig: RelatedStoriesFeatureConfig,
    content: ArticleContent,
    stories: List<ArticleContent>,
    moduleType: String,
    position: Int,
    sectionIndex: Int?,
    additionalTrackingParams: Map<String, String>,
    widthFraction: Float
) {
    // Branches are checked in order, so the sports redesign wins over customCell when both flags
    // are set.
    when {
        featureConfig.sportsCellsRedesign -> {
            SportsStoryItem(
                content = content,
                actionListener = relatedStoryComposeVM::onItemClicked,
                moduleType = moduleType,
                position = position,
                sectionIndex = sectionIndex,
                additionalTrackingParams = additionalTrackingParams,
                stories = stories,
                widthFraction = widthFraction,
                uuidList = relatedStoryComposeVM::uuidList,
                reportStory = relatedStoryComposeVM::reportStory
            )
        }

        // The other branches pass a function reference that the cell calls later. This branch
        // calls onItemClicked() now and passes its result, which may be null.
        featureConfig.customCell -> {
            CustomStoryCell(
                featureConfig = featureConfig,
                content = content,
                actionListener = relatedStoryComposeVM.onItemClicked(),
                moduleType = moduleType,
                position = position,
                sectionIndex = sectionIndex,
                additionalTrackingParams = additionalTrackingParams,
                stories = stories,
                widthFraction = widthFraction,
                reportStory = relatedStoryComposeVM::reportStory
            )
        }

        else -> {
            DefaultStoryItem(
                featureConfig = featureConfig,
                content = content,
                actionListener = relatedStoryComposeVM::onItemClicked,
                moduleType = moduleType,
                position = position,
                sectionIndex = sectionIndex,
                additionalTrackingParams = additionalTrackingParams,
                widthFraction = widthFraction,
                reportStory = relatedStoryComposeVM::reportStory,
                uuidList = relatedStoryComposeVM::uuidList
            )
        }
    }
}

// Builds the ad slot shown at a story position
private fun createAdComposable(
    widthFraction: Float,
    relatedStoryComposeVM: RelatedStoryComposeVM,
    featureConfig: RelatedStoriesFeatureConfig,
    index: Int,
    sectionIndex: Int?,
    moduleType: String,
    additionalTrackingParams: Map<String, String>
): @Composable () -> Unit = {
    AdViewComposable(
        widthFraction = widthFraction,
        adConfig = featureConfig.adConfig,
        adMeta = relatedStoryComposeVM.getAdMeta(),
        isSportsRedesign = featureConfig.sportsCellsRedesign
    )
}

// Reports the story once it becomes visible
private fun visibilityHandler(
    position: Int,
    content: ArticleContent,
    sectionIndex: Int?,
    moduleType: String,
    additionalTrackingParams: Map<String, String>,
    reportStory: (Int, ArticleContent, Int?, String, Map<String, String>) -> Unit
): (Int, ViewUtils.VisibilitySet) -> Unit =
    RelatedStoryVisibilityHandler(reportStory, position, content, sectionIndex, moduleType, additionalTrackingParams)

@Composable
fun DefaultStoryItem(
    featureConfig: RelatedStoriesFeatureConfig,
    content: ArticleContent,
    actionListener: KFunction0<IArticleActionListener?>,
    moduleType: String,
    position: Int,
    sectionIndex: Int?,
    additionalTrackingParams: Map<String, String>,
    widthFraction: Float,
    reportStory: (Int, ArticleContent, Int?, String, Map<String, String>) -> Unit,
    uuidList: KProperty0<List<String>>
) {
    RelatedStoriesComposeUtils.RelatedStoriesTheme {
        // The visibility modifier is built inside the theme wrapper and passed to the item, which
        // places it.
        val modifier = Modifier
            .visibilityTracker(
                onVisibilityChange = visibilityHandler(
                    position,
                    content,
                    sectionIndex,
                    moduleType,
                    additionalTrackingParams,
                    reportStory
                )
            )

        // uuidList is read once per composition, so the item sees the list as it was when this
        // call recomposed.
        DefaultRelatedStoryItem(
            modifier,
            actionListener,
            position,
            uuidList.get(),
            content,
            widthFraction,
            additionalTrackingParams,
            featureConfig.publisherLogosEnabled
        )
    }
}

@Composable
fun SportsStoryItem(
    content: ArticleContent,
    actionListener: KFunction0<IArticleActionListener?>,
    moduleType: String,
    position: Int,
    sectionIndex: Int?,
    additionalTrackingParams: Map<String, String>,
    stories: List<ArticleContent>,
    widthFraction: Float,
    uuidList: KProperty0<List<String>>,
    reportStory: (Int, ArticleContent, Int?, String, Map<String, String>) -> Unit
) {
    val modifier = Modifier
        .visibilityTracker(
            onVisibilityChange = visibilityHandler(
                position,
                content,
                sectionIndex,
                moduleType,
                additionalTrackingParams,
                reportStory
            )
        )

    // The story is looked up by position, so position must be a valid index of stories. Here the
    // content parameter only feeds visibility reporting.
    val storyContent = stories[position]

    // The last-cell flag is true only for the final position, for example position 3 of a
    // four-story list.
    SportsV2CellsComposable(
        modifier,
        actionListener,
        position,
        storyContent,
        uuidList.get(),
        widthFraction,
        position == stories.lastIndex,
        additionalTrackingParams
    )
}

@Composable
fun AdViewComposable(
    modifier: Modifier = Modifier,
    widthFraction: Float,
    adConfig: RelatedStoriesAdConfig?,
    adMeta: JSONObject?,
    isSportsRedesign: Boolean = false
) {
    // A null ad config emits nothing at all, not even an empty container.
    adConfig ?: return

    AndroidView(
        factory = { context ->
            var layoutId = adConfig.customAdLayoutId
            if (isSportsRedesign) {
                layoutId = R.layout.article_ui_sdk_related_ad_v2
            }
            RelatedStoryAdView(
                context = context,
                customAdLayoutId = layoutId
            ).apply {
                // The placement is set up at creation with the unit name, the whole config and the
                // ad metadata.
                initAdPlacement(adConfig.unitName, adConfig, adMeta)
            }
        },
        modifier = Modifier
            .fillMaxWidth(widthFraction)
            .wrapContentHeight()
            .drawBehind {
                // The line sits 12 raw pixels below the bottom edge, minus half a stroke, so it
                // falls outside the ad's bounds. With height 300 and 1dp = 3px, y = 298.5 and the
                // line is drawn at 310.5.
                if (isSportsRedesign) {
                    val strokeWidth = 1.dp.toPx()
                    val y = size.height - strokeWidth / 2

                    drawLine(
                        Color.LightGray,
                        Offset(0f, y + 12f),
                        Offset(size.width, y + 12f),
                        strokeWidth
                    )
                }
            }
            .then(modifier)
    )
}

@Composable
fun CustomStoryCell(
    featureConfig: RelatedStoriesFeatureConfig,
    content: ArticleContent,
    actionListener: IArticleActionListener?,
    moduleType: String,
    position: Int,
    sectionIndex: Int?,
    additionalTrackingParams: Map<String, String>,
    stories: List<ArticleContent>,
    widthFraction: Float,
    reportStory: (Int, ArticleContent, Int?, String, Map<String, String>) -> Unit
) {
    // Same visibility reporting as the other cell types, keyed by position and content.
    val modifier = Modifier.visibilityTracker(
        onVisibilityChange = visibilityHandler(
            position,
            content,
            sectionIndex,
            moduleType,
            additionalTrackingParams,
            reportStory
        )
    )

    // Binding happens in update, which runs after the factory and again on each recomposition,
    // so the cell is re-bound when this recomposes with different content.
    AndroidView(
        factory = { ctx ->
            val view = ConstraintLayout(ctx)
            val customCell: RelatedStoryItemView? =
                featureConfig.viewDelegate?.getView(ctx)
            ViewUtils.logDebug("compose", "CustomStoryCells: $customCell")
            customCell?.let {
                // The custom cell fills the container's width and wraps its own height.
                it.layoutParams = ConstraintLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.MATCH_PARENT,
                    ConstraintLayout.LayoutParams.WRAP_CONTENT
                )
                // The container holds at most this one child, which update looks for at index 0.
                // If the delegate is missing or returns null, the container stays empty and update
                // binds nothing.
                view.addView(customCell)
            }
            view
        },
        update = { view ->
            (view.getChildAt(0) as? RelatedStoryItemView)?.bindStory(
                content,
                stories,
                featureConfig,
                WeakReference(actionListener),
                moduleType,
                position,
                sectionIndex,
                additionalTrackingParams.toMutableMap()
            )
        },
        modifier = Modifier
            .fillMaxWidth(widthFraction)
            .wrapContentHeight()
            .then(modifier)
    )
}
