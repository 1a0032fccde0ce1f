/*
 * Renders one related-story row in Compose: a publisher label or logo, a bold title and a relative
 * published time stacked on the left, with a cropped thumbnail on the right. Video articles get a
 * play button over the thumbnail. Taps on the row or on the play button reach a listener that is
 * fetched through the supplied function reference at click time. If that reference is null, or it
 * returns null, the tap does nothing. The three previews stack six placeholder items inside
 * RelatedStoryLayout under a MoreStoriesTitle header, and one of them sets item width from the
 * screen orientation.
 */
package com.valsatec.article.ui.view.sections.relatedstories.compose

import android.content.res.Configuration
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import coil.compose.AsyncImage
import com.valsatec.article.ui.R
import com.valsatec.article.ui.enums.ArticleType
import com.valsatec.article.ui.interfaces.IArticleActionListener
import com.valsatec.article.ui.utils.DateTimeUtils
import com.valsatec.article.ui.utils.RelatedStoriesComposeUtils
import com.valsatec.article.ui.viewmodel.ArticleContent
import kotlin.reflect.KFunction0

/**
 * Default Related Stories item layout for Jetpack Compose, built with [ConstraintLayout]
 *
 * @param onItemClickListener provides the listener notified when the related story item is clicked
 * @param modifier Modifier provided to apply to root composable for related item layout
 * @param position of related item in the list of related stories
 * @param uuidList of related item provided for the recirculation click action
 * @param widthFraction for related item width, handles scenario of landscape vs portrait mode
 * @param content which is an [ArticleContent] provided to each related item
 */
@Composable
fun DefaultRelatedStoryItem(
    modifier: Modifier = Modifier,
    onItemClickListener: KFunction0<IArticleActionListener?>? = null,
    position: Int = 0,
    uuidList: List<String> = listOf(),
    content: ArticleContent? = null,
    // By default, use full available width
    widthFraction: Float = 1f,
    additionalTrackingParams: Map<String, String>,
    relatedStoryPublisherImageEnabled: Boolean = false
) {
    // The context is read here, during composition, because the click lambdas below are not
    // composable and cannot read LocalContext.current themselves. The same context also resolves
    // the time string.
    val localContext = LocalContext.current

    // The width fraction is applied before the caller's modifier. For example, 0.5f makes the row
    // half the available width. The caller's modifier is chained after the click handler through
    // then.
    ConstraintLayout(
        modifier = Modifier.fillMaxWidth(widthFraction)
            .wrapContentHeight()
            .background(Color.Transparent)
            .clickable {
                // The function reference is invoked on each tap to get the current listener.
                // Additional tracking params are forwarded only on this story click path.
                onItemClickListener?.let {
                    it()?.onRecirculationStoryClick(
                        position,
                        uuidList,
                        localContext,
                        additionalTrackingParams
                    )
                }
            }
            .then(modifier)
    ) {
        // References may be linked before their composable is declared. The title links to
        // providerTxt even though the provider is placed later in this block.
        val (providerTxt, titleTxt, timeTxt, itemImage) = createRefs()

        Text(
            text = content?.title.orEmpty(),
            modifier = Modifier
                .padding(start = 16.dp, top = 4.dp, end = 16.dp)
                .constrainAs(titleTxt) {
                    // The title sits below the publisher row and spans from the parent's start to
                    // the thumbnail's start. With fillToConstraints its width equals exactly that
                    // gap, so long titles ellipsize after three lines instead of running under the
                    // image.
                    top.linkTo(providerTxt.bottom)
                    end.linkTo(itemImage.start)
                    start.linkTo(parent.start)
                    width = Dimension.fillToConstraints
                },
            color = MaterialTheme.colorScheme.primary,
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = RelatedStoriesComposeUtils.yahooSansFontFamily,
            overflow = TextOverflow.Ellipsis,
            maxLines = 3
        )

        // The thumbnail box is fixed at 136 by 120 dp. Because the title, provider and time all
        // end at its start, this box sets the width left for the text column.
        Box(
            modifier = Modifier
                .size(136.dp, 120.dp)
                .constrainAs(itemImage) {
                    // The box is linked to both the top and the bottom of the parent, so it is
                    // centered vertically when the text column is taller than the box.
                    top.linkTo(parent.top)
                    end.linkTo(parent.end)
                    bottom.linkTo(parent.bottom)
                }
                .padding(end = 16.dp)
                .focusable(),
            contentAlignment = Alignment.Center
        ) {
            AsyncImage(
                model = content?.image?.squareUrl, contentDescription = content?.image?.imageCaption,
                modifier = Modifier
                    .size(136.dp, 120.dp)
                    .clip(RoundedCornerShape(8.dp))
                    .focusable(),
                contentScale = ContentScale.Crop,
                alignment = Alignment.Center
            )

            // The play overlay has its own clickable. A tap on it is handled there as a video
            // click, without tracking params, and does not reach the row's story click.
            if (content?.type == ArticleType.VIDEO) {
                Image(
                    painter = painterResource(id = R.drawable.article_ui_sdk_play_button),
                    contentDescription = stringResource(id = R.string.article_ui_sdk_related_play_video),
                    modifier = Modifier.size(68.dp).clickable {
                        onItemClickListener?.let {
                            it()?.onRecirculationVideoClick(
                                position,
                                uuidList,
                                localContext
                            )
                        }
                    }
                )
            }
        }

        // The logo is used only when the feature flag is on and the light-theme logo URL is
        // non-empty. Otherwise the publisher name is shown as text. A publisher with only a dark
        // logo therefore still falls back to text.
        if (relatedStoryPublisherImageEnabled && !content?.publisherImage?.url.isNullOrEmpty()) {
            AsyncImage(
                model = if (isSystemInDarkTheme()) {
                    // In dark theme the dark logo is preferred, and the light logo URL is used
                    // when no dark one exists.
                    content?.publisherDarkImage?.url ?: content?.publisherImage?.url
                } else {
                    content?.publisherImage?.url
                },
                contentDescription = content?.publisher,
                modifier = Modifier
                    .height(20.dp)
                    .padding(start = 16.dp, top = 4.dp)
                    .constrainAs(providerTxt) {
                        // The logo's start is aligned to the title's outer start, which is the
                        // parent's start. Its own 16 dp padding then indents it to match the text.
                        start.linkTo(titleTxt.start)
                        top.linkTo(itemImage.top)
                        bottom.linkTo(itemImage.top)
                    },
                contentScale = ContentScale.Fit
            )
        } else {
            Text(
                text = content?.publisher.orEmpty(),
                modifier = Modifier
                    .padding(start = 16.dp, top = 4.dp, end = 16.dp)
                    .wrapContentHeight()
                    .constrainAs(providerTxt) {
                        // Linking both top and bottom to the thumbnail's top edge centers this
                        // label vertically on that edge.
                        top.linkTo(itemImage.top)
                        bottom.linkTo(itemImage.top)
                        start.linkTo(parent.start)
                        end.linkTo(itemImage.start)

                        width = Dimension.fillToConstraints
                    },
                color = MaterialTheme.colorScheme.secondary,
                fontWeight = FontWeight.Light,
                fontFamily = RelatedStoriesComposeUtils.yahooSansFontFamily,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                fontSize = 12.sp
            )
        }

        // A missing publish time is passed to the elapsed-time helper as 0. The helper's short
        // text is inserted into the published-time string resource.
        Text(
            text = localContext.resources.getString(
                R.string.article_ui_sdk_related_relative_published_time,
                DateTimeUtils.elapsedTimeFromNowWithShortDisplay(
                    localContext, content?.publishedAt
                        ?: 0
                )
            ),
            modifier = Modifier
                .padding(start = 16.dp, top = 8.dp)
                .constrainAs(timeTxt) {
                    // The time row fills the space from the title's bottom to the parent's bottom.
                    // This is the remaining height when the image makes the row taller than the
                    // text, and it is limited to one line.
                    top.linkTo(titleTxt.bottom)
                    bottom.linkTo(parent.bottom)
                    start.linkTo(titleTxt.start)
                    end.linkTo(itemImage.start)

                    width = Dimension.fillToConstraints
                    height = Dimension.fillToConstraints
                },
            color = MaterialTheme.colorScheme.secondary,
            fontWeight = FontWeight.Light,
            fontFamily = RelatedStoriesComposeUtils.yahooSansFontFamily,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            fontSize = 12.sp
        )
    }
}

/**
 * With defaults only, the title and publisher are empty, no image loads and taps do nothing.
 * additionalTrackingParams has no default, so it must be passed.
 */
@Preview
@Composable
private fun RelatedStoriesItemPreview() {
    DefaultRelatedStoryItem(additionalTrackingParams = mutableMapOf())
}

@Preview
@Composable
private fun RelatedStoriesListPreviewLandscape() {
    val configuration = LocalConfiguration.current

    // The remembered value is overwritten on every composition, so the initial 1f never shows. The
    // fraction always follows the current orientation: 0.5f in landscape, 1f otherwise.
    var fraction by remember {
        mutableStateOf(1f)
    }

    fraction =
        if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            0.5f
        } else {
            1f
        }

    Surface(
        modifier = Modifier.wrapContentSize()
    ) {
        Column(
            modifier = Modifier.padding(16.dp)
        ) {
            MoreStoriesTitle(label = "More Stories")
            // The same orientation check drives isLandscape, so the container's mode and each
            // item's width fraction stay consistent.
            RelatedStoryLayout(
                isLandscape = (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE)
            ) {
                // Six identical placeholder items are enough to show how the rows wrap or stack.
                repeat(6) {
                    DefaultRelatedStoryItem(
                        widthFraction = fraction,
                        additionalTrackingParams = mutableMapOf()
                    )
                }
            }
        }
    }
}

@Preview
@Composable
private fun RelatedStoriesListPreviewPortrait() {
    // The portrait preview fixes isLandscape to false and leaves every item at full width,
    // whatever the preview device's orientation is.
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The header colour is set to black here, while the landscape preview keeps the title's
        // default colour inside a Surface.
        MoreStoriesTitle(
            headerColor = Color.Black,
            label = "More Stories"
        )
        RelatedStoryLayout(
            isLandscape = false) {
            repeat(6) {
                DefaultRelatedStoryItem(additionalTrackingParams = mapOf())
            }
        }
    }
}
