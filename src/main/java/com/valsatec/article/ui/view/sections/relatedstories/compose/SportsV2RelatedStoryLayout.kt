/*
 * Renders a related-story card for an article in two Compose layouts: a constraint-based card and
 * a row-based cell sized to a share of the screen width. Both show a bold title next to a 96dp
 * square thumbnail loaded from the image's square URL with Coil's AsyncImage. The cell fetches its
 * listener through a function reference only when tapped, and sends story or video taps with the
 * item's position and the list of UUIDs. Two previews supply each composable with a sample STORY
 * ArticleContent that has only text fields set.
 */
package com.valsatec.article.ui.view.sections.relatedstories.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.Image
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Divider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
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
import com.valsatec.article.ui.utils.RelatedStoriesComposeUtils
import com.valsatec.article.ui.utils.StringUtils
import com.valsatec.article.ui.utils.ThemeUtils
import com.valsatec.article.ui.viewmodel.ArticleContent
import kotlin.reflect.KFunction0

/**
 * Preview with text-only sample content, an empty related-story list and portrait orientation.
 */
@Composable
@Preview
fun SportsV2Preview() {
    Surface(modifier = Modifier.wrapContentSize()) {
        SportsV2ConstraintLayoutComposable(
            content = ArticleContent(
                uuid = "",
                type = ArticleType.STORY,
                title = "Test",
                summary = null,
                link = null,
                contentBody = null,
                publisher = "Test",
                videoUuid = null
            ),
            position = 0,
            relatedStories = emptyList(),
            isLandscape = false
        )
    }
}

/**
 * Preview of a single cell at the default full width; isLast defaults to false, so the separator
 * line is drawn.
 */
@Composable
@Preview
fun SportsPreview() {
    Surface(modifier = Modifier.wrapContentSize()) {
        SportsV2CellsComposable(
            content = ArticleContent(
                uuid = "",
                type = ArticleType.STORY,
                title = "Test",
                summary = null,
                link = null,
                contentBody = null,
                publisher = "Test",
                videoUuid = null
            ),
            position = 0
        )
    }
}

/**
 * Places its children with constraint references rather than nesting. The title spans from the
 * parent's start to the thumbnail's start, the publisher hangs below it, and the thumbnail is
 * pinned to the parent's end.
 */
@Composable
fun SportsV2ConstraintLayoutComposable(
    onItemClickListener: IArticleActionListener? = null,
    position: Int = 0,
    content: ArticleContent? = null,
    relatedStories: List<ArticleContent> = emptyList(),
    isLandscape: Boolean = false,
    widthFraction: Float = 1.0f,
) {
    // The background comes before the padding, so it covers the full padded area. The click region
    // comes after the padding, so it covers only the inner content.
    val updatedModifier = Modifier
        .fillMaxWidth()
        .wrapContentHeight()
        .background(color = Color.Transparent)
        .padding(16.dp)
        .clickable(onClick = { })

    ConstraintLayout(updatedModifier) {
        // Creates one reference per child; each child binds its own reference through constrainAs.
        val (titleText, publisherText, thumbnailImg, divider) = createRefs()

        val titleModifier = Modifier
            .padding(8.dp)
            .constrainAs(titleText) {
                start.linkTo(parent.start)
                end.linkTo(thumbnailImg.start)
                top.linkTo(parent.top)
                // Makes the title exactly as wide as the gap between parent start and thumbnail
                // start, so a long title wraps or ellipsizes at four lines instead of running
                // under the image.
                width = Dimension.fillToConstraints

            }

        // A null title becomes "" before the StringUtils call, and a null result after trimming
        // also becomes "", so Text always receives a non-null string.
        val unEscapedStringTitle = StringUtils
            .unescapeHtml4(content?.title ?: "")?.trim()?.toString() ?: ""
        Text(
            text = unEscapedStringTitle,
            modifier = titleModifier,
            color = if (isSystemInDarkTheme()) Color.White else Color.Black,
            fontWeight = FontWeight.Bold,
            fontFamily = RelatedStoriesComposeUtils.yahooSansFontFamily,
            overflow = TextOverflow.Ellipsis,
            maxLines = 4
        )

        // The title's own 8dp padding is inside its constrained box and the publisher adds another
        // 8dp, so the two texts sit 16dp apart and share the same padded start.
        val publisherTextModifier = Modifier
            .constrainAs(publisherText) {
                top.linkTo(titleText.bottom)
                start.linkTo(titleText.start)
            }
            .padding(8.dp)

        Text(
            text = content?.publisher ?: "",
            modifier = publisherTextModifier,
            color = MaterialTheme.colorScheme.secondary,
            fontSize = 12.sp,
            fontWeight = FontWeight.Light,
            fontFamily = RelatedStoriesComposeUtils.yahooSansFontFamily,
            maxLines = 1
        )

        // Linking both top and bottom to the parent centres the 96dp thumbnail vertically in the
        // layout's height. The clip comes after sizing, so the 16dp rounded corners apply to the
        // full 96dp square.
        AsyncImage(
            model = content?.image?.squareUrl,
            contentDescription = content?.image?.imageCaption,
            modifier = Modifier
                .size(96.dp)
                .constrainAs(thumbnailImg) {
                    top.linkTo(parent.top)
                    end.linkTo(parent.end)
                    bottom.linkTo(parent.bottom)
                }
                .clip(RoundedCornerShape(16.dp))
                .focusable(enabled = false)
                .clickable(onClick = { }),
            alignment = Alignment.Center,
            contentScale = ContentScale.Crop,
        )

        // Placed below the thumbnail, with 8dp of padding above the line.
        Divider(
            modifier = Modifier
                .padding(top = 8.dp)
                .constrainAs(divider) {
                    bottom.linkTo(parent.bottom)
                    top.linkTo(thumbnailImg.bottom)
                },
            thickness = 1.dp,
            color = Color.LightGray
        )
    }
}

/**
 * On tap, the function reference is invoked to get the current listener. If the reference or its
 * result is null, nothing is called.
 */
@Composable
fun SportsV2CellsComposable(
    modifier: Modifier = Modifier,
    onItemClickListener: KFunction0<IArticleActionListener?>? = null,
    position: Int = 0,
    content: ArticleContent? = null,
    uuidList: List<String> = emptyList(),
    widthFraction: Float = 1.0f,
    isLast: Boolean = false,
    additionalTrackingParams: Map<String, String> = mutableMapOf()
) {
    val context = LocalContext.current
    // The cell width comes from the configured screen width in dp, not from the parent's
    // constraints.
    val screenWidth = LocalConfiguration.current.screenWidthDp.dp

    // Only an exact 0.5f selects two cells per screen; any other fraction, such as 0.33f, gives a
    // full-width cell. Example: a 360dp screen with 0.5f gives a 180dp cell.
    var cellsWidth = 1
    when (widthFraction) {
         0.5f -> cellsWidth = 2
         else -> cellsWidth = 1
    }

    // The width is set before the padding, so the 16dp inset is taken from the computed width. The
    // clickable comes after the padding, so taps in the inset are not handled.
    val cellsModifier = Modifier
        .width(screenWidth / cellsWidth)
        .wrapContentHeight()
        .padding(16.dp)
        .clickable(onClick = {
            onItemClickListener?.invoke()?.onRecirculationStoryClick(
                position,
                uuidList,
                context,
                additionalTrackingParams
            )
        })

    // Because drawBehind follows the padding, size is the inner area, so y is measured from the
    // padded content's bottom. Example: at density 2 with a 200px inner height, the stroke is 2px
    // and y = 200 - 1 + 18 = 217px. The caller's modifier is chained after all of these.
    val updatedModifier = cellsModifier
        .drawBehind {
            if (!isLast) {
                val strokeWidth = 1.dp.toPx()
                // separator sits 18px below the cell's bottom edge
                val y = size.height - strokeWidth / 2 + 18f
                drawLine(
                    color = Color.LightGray,
                    start = Offset(0f, y),
                    end = Offset(size.width, y),
                    strokeWidth = strokeWidth
                )
            }
        }
        .then(modifier)

    // SpaceEvenly spreads any leftover width around the text column and the image, and both are
    // centred vertically.
    Row(
        updatedModifier,
        horizontalArrangement = Arrangement.SpaceEvenly,
        verticalAlignment = Alignment.CenterVertically
    ) {

        // Takes 70% of the row's inner width, and the 96dp image box gets what remains. Example: a
        // 360dp full-width cell has 328dp inside its padding, so the column gets 229.6dp and
        // 98.4dp is left for the image.
        Column(
            modifier = Modifier
                .fillMaxWidth(0.7f)
                .padding(
                    PaddingValues(
                        start = 0.dp,
                        top = 8.dp,
                        end = 0.dp,
                        bottom = 16.dp
                    )
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Same null-safe title handling as in the constraint layout.
            val unEscapedStringTitle = StringUtils
                .unescapeHtml4(content?.title ?: "")?.trim()?.toString() ?: ""
            Text(
                text = unEscapedStringTitle,
                modifier = Modifier
                    .padding(bottom = 8.dp),
                color = if (isSystemInDarkTheme()) Color.White else Color.Black,
                fontWeight = FontWeight.Bold,
                fontFamily = RelatedStoriesComposeUtils.yahooSansFontFamily,
                overflow = TextOverflow.Ellipsis,
                maxLines = 4
            )
            // A null content, a null publisher or a blank publisher all make isNullOrBlank true,
            // so the publisher line is left out rather than shown empty.
            if (!content?.publisher.isNullOrBlank()) {
                Text(
                    text = content?.publisher ?: "",
                    color = if (isSystemInDarkTheme()) ThemeUtils.GRAYISH_BLUE else ThemeUtils.MED_DARK_CYAN_BLUE,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Light,
                    fontFamily = RelatedStoriesComposeUtils.yahooSansFontFamily,
                )
            }
        }

        // Stacks the thumbnail and the optional play overlay on the same 96dp square.
        Box(
            modifier = Modifier
                .size(96.dp),
            contentAlignment = Alignment.Center
        ) {
            // The 8dp start padding sits inside the 96dp size, so the picture draws in 88 by 96dp
            // before the 8dp rounded clip is applied.
            AsyncImage(
                model = content?.image?.squareUrl,
                contentDescription = content?.image?.imageCaption,
                modifier = Modifier
                    .size(96.dp)
                    .padding(start = 8.dp)
                    .clip(RoundedCornerShape(8.dp)),
                alignment = Alignment.Center,
                contentScale = ContentScale.Crop,
            )

            // The overlay appears only for VIDEO items and has the same size and padding as the
            // image. Its own clickable takes taps over the image, so those go to
            // onRecirculationVideoClick, without tracking parameters, instead of the row's story
            // click.
            if (content?.type == ArticleType.VIDEO) {
                Image(
                    painter = painterResource(id = R.drawable.article_ui_sdk_play_button),
                    contentDescription = stringResource(id = R.string.article_ui_sdk_related_play_video),
                    modifier = Modifier
                        .size(96.dp)
                        .padding(start = 8.dp)
                        .clickable(onClick = {
                            onItemClickListener?.invoke()?.onRecirculationVideoClick(
                                position,
                                uuidList,
                                context
                            )
                        })
                )
            }
        }
    }
}
