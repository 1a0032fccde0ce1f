/*
 * Builds a full-screen header for an article in Jetpack Compose. A hero image and a gradient are
 * each sized to the screen plus ONE_DP. A column anchored at the bottom holds the publisher logo,
 * the title and the subheadline, and a tappable down-arrow icon follows. The same
 * ScrollViewDelegate links the pieces: HeroImage reports its rendered height through
 * saveYCoordinate, and tapping Icon calls scrollToLastKnownYCoordinate. A publisher tap first logs
 * a tracking event and then forwards to the listener held by the WeakReference. The title is
 * skipped when null, and the subheadline when null or empty.
 */
package com.valsatec.article.ui.view.sections.compose.prestige

import android.content.res.Configuration
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.valsatec.article.ui.R
import com.valsatec.article.ui.config.ArticleViewConfig
import com.valsatec.article.ui.constants.ICON_ARROW_DOWN_HEIGHT
import com.valsatec.article.ui.constants.ICON_ARROW_DOWN_WIDTH
import com.valsatec.article.ui.constants.ICON_HEIGHT
import com.valsatec.article.ui.constants.ICON_OVAL_HEIGHT
import com.valsatec.article.ui.constants.ICON_OVAL_WIDTH
import com.valsatec.article.ui.constants.ICON_WIDTH
import com.valsatec.article.ui.constants.ONE_DP
import com.valsatec.article.ui.enums.ActionType
import com.valsatec.article.ui.interfaces.IArticleActionListener
import com.valsatec.article.ui.tracking.ArticleTrackingUtils
import com.valsatec.article.ui.utils.StringUtils
import com.valsatec.article.ui.view.ArticleView.ScrollViewDelegate
import com.valsatec.article.ui.viewmodel.ArticleContent
import java.lang.ref.WeakReference

@Composable
fun ArticlePrestigeComposeHeaderFullViewPort(
    content: ArticleContent,
    reference: WeakReference<IArticleActionListener>?,
    delegate: ScrollViewDelegate?,
    config: ArticleViewConfig? = null
) {
    // Uses the dark variant of the publisher image. When it or its url is null, AsyncImage gets a
    // null model.
    val publisherImageUrl = content.publisherDarkImage?.url

    // Box draws its children in declaration order, so the gradient covers the hero image and the
    // text column covers both. Children with no align modifier sit at the top-start corner.
    Box(modifier = Modifier) {
        HeroImage(imageUrl = content.image?.url, delegate = delegate)
        Gradient()

        // BottomCenter aligns against the Box, whose size comes from its largest children, the
        // screen-sized hero image and gradient.
        Column(
            modifier = Modifier
                .align(Alignment.BottomCenter),
            verticalArrangement = Arrangement.Bottom,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            PublisherImage(
                imageUrl = publisherImageUrl,
                content = content,
                reference = reference
            )

            HeaderTitleText(
                title = content.title
            )

            SubheadlineText(
                subheadline = content.subheadline
            )

        }

        Spacer(
            modifier = Modifier
                .height(30.dp)
        )
        // The same delegate passed to HeroImage is used here, so the tap scrolls using the height
        // that HeroImage saved.
        Icon(delegate = delegate)

        Spacer(
            modifier = Modifier
                .height(32.dp)
        )
    }
}

@Composable
fun Gradient() {
    // The size is read from the current Configuration, so a rotation recomposes with the new dp
    // values. For a screen 800dp tall, the height is 800dp plus ONE_DP.
    val configuration = LocalConfiguration.current
    val screenHeight = configuration.screenHeightDp.dp
    val screenWidth = configuration.screenWidthDp.dp

    // FillBounds stretches the drawable to exactly that size and ignores its aspect ratio.
    Image(
        painter = painterResource(id = R.drawable.article_ui_sdk_prestige_gradient),
        contentDescription = stringResource(id = R.string.article_ui_sdk_prestige_gradient_content_desc),
        modifier = Modifier
            .height(ONE_DP + screenHeight)
            .width(ONE_DP + screenWidth),
        contentScale = ContentScale.FillBounds
    )
}

/**
 * Sends no event when the article has no publisher.
 */
private fun logPublisherClick(content: ArticleContent) {
    val publisher = content.publisher ?: return

    ArticleTrackingUtils.logArticlePublisherNameTap(
        content.uuid,
        StringUtils.reportedType(content),
        StringUtils.reportedContentType(content),
        publisher,
        content.requestId
    )
}

/**
 * Default values are read during composition, so colorResource can resolve the theme color. A null
 * title emits nothing, but an empty string still emits a Text.
 */
@Composable
fun HeaderTitleText(
    title: String?,
    fontSize: TextUnit = 24.sp,
    lineHeight: TextUnit = 28.sp,
    fontFamily: FontFamily = FontFamily(Font(com.yahoo.android.fonts.R.font.yfont_bold)),
    fontWeight: FontWeight = FontWeight.Bold,
    color: Color = colorResource(id = R.color.article_ui_sdk_prestige_header_text_color)
) {
    title?.let {
        Text(
            text = it,
            color = color,
            fontSize = fontSize,
            fontWeight = fontWeight,
            fontFamily = fontFamily,
            textAlign = TextAlign.Center,
            lineHeight = lineHeight
        )
    }
}

@Composable
fun HeroImage(imageUrl: String?, delegate: ScrollViewDelegate?) {
    val configuration = LocalConfiguration.current;

    val screenHeight = configuration.screenHeightDp.dp
    val screenWidth = configuration.screenWidthDp.dp

    // In landscape the image is scaled to match the width. Any other orientation scales it to
    // match the height. Both modes keep the aspect ratio.
    val contentScale =
        if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE)
            ContentScale.FillWidth
        else
            ContentScale.FillHeight

    // An image that fails to load or has a null url leaves the area empty, though the gradient is
    // still drawn.
    AsyncImage(
        model = imageUrl,
        contentDescription = stringResource(id = R.string.article_ui_sdk_prestige_hero_image_content_desc),
        modifier = Modifier
            .height(ONE_DP + screenHeight)
            .width(ONE_DP + screenWidth)
            .onGloballyPositioned { layoutCoordinates ->
                delegate?.saveYCoordinate(layoutCoordinates.boundsInWindow().height.toInt(), true)
            },
        contentScale = contentScale
    )
}

@Composable
fun Icon(delegate: ScrollViewDelegate?) {
    // The whole ICON_WIDTH by ICON_HEIGHT box is the tap target, larger than either image if the
    // constants make it so. The arrow is declared after the oval, so it draws on top of it.
    Column() {
        Box(
            modifier = Modifier
                .width(ICON_WIDTH)
                .height(ICON_HEIGHT)
                .align(Alignment.CenterHorizontally)
                .clickable {
                    // With a null delegate the tap does nothing.
                    delegate?.scrollToLastKnownYCoordinate()
                }
        ) {
            Image(
                painter = painterResource(id = R.drawable.article_ui_sdk_prestige_oval),
                contentDescription = stringResource(id = R.string.article_ui_sdk_prestige_oval_content_desc),
                modifier = Modifier
                    .width(ICON_OVAL_WIDTH)
                    .height(ICON_OVAL_HEIGHT)
                    .align(Alignment.Center)
            )
            Image(
                painter = painterResource(id = R.drawable.article_ui_sdk_prestige_arrow_down),
                contentDescription = stringResource(id = R.string.article_ui_sdk_prestige_arrow_down_content_desc),
                modifier = Modifier
                    .width(ICON_ARROW_DOWN_WIDTH)
                    .height(ICON_ARROW_DOWN_HEIGHT)
                    .align(Alignment.Center)
            )
        }
    }
}


@Composable
private fun PublisherImage(
    imageUrl: String?,
    content: ArticleContent,
    reference: WeakReference<IArticleActionListener>?
) {
    // The context is read during composition because composition locals cannot be read inside the
    // clickable lambda.
    val context = LocalContext.current
    AsyncImage(
        model = imageUrl,
        contentDescription = stringResource(id = R.string.article_ui_sdk_prestige_publisher_image_content_desc),
        modifier = Modifier
            .clickable {
                // Logging runs before the listener call. If the reference is null or its listener
                // has been collected, only the log happens.
                logPublisherClick(content)
                reference?.get()?.onArticleElementClick(
                    ActionType.PUBLISHER_CLICK,
                    content,
                    context
                )
            }.height(22.dp)
    )
}

@Composable
fun SubheadlineText(
    subheadline: String?,
    fontSize: TextUnit = 16.sp,
    lineHeight: TextUnit = 20.sp,
    fontFamily: FontFamily = FontFamily(Font(com.yahoo.android.fonts.R.font.yfont_regular)),
    fontWeight: FontWeight = FontWeight.Light,
    color: Color = colorResource(id = R.color.article_ui_sdk_creator_subheadline_text_color)
) {
    // Unlike HeaderTitleText, this also hides an empty string. The 8dp top padding is only applied
    // when the text is shown.
    if (subheadline != null && subheadline.length > 0) {
        Text(
            text = subheadline,
            modifier = Modifier
                .padding(top = 8.dp),
            color = color,
            fontSize = fontSize,
            fontWeight = fontWeight,
            fontFamily = fontFamily,
            textAlign = TextAlign.Center,
            lineHeight = lineHeight
        )
    }
}
