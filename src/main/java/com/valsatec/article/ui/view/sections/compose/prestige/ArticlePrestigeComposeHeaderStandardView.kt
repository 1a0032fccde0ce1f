/*
 * Draws the prestige-style article header: the article image section, a 16dp gap, then a centered
 * column with an optional publisher logo, the title and the subheadline. The top-level composable
 * picks the publisher logo URL by theme and passes the content, listener and feature config down
 * to the private composables. A tap on the logo first logs a tracking event, then notifies the
 * listener, which is held only through a weak reference.
 */
package com.valsatec.article.ui.view.sections.compose.prestige

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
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
import com.valsatec.article.ui.config.FeatureConfig
import com.valsatec.article.ui.enums.ActionType
import com.valsatec.article.ui.interfaces.IArticleActionListener
import com.valsatec.article.ui.tracking.ArticleTrackingUtils
import com.valsatec.article.ui.utils.StringUtils
import com.valsatec.article.ui.utils.ThemeUtils
import com.valsatec.article.ui.view.sections.compose.ArticleComposeImageView
import com.valsatec.article.ui.viewmodel.ArticleContent
import java.lang.ref.WeakReference

@Composable
fun ArticlePrestigeComposeHeaderStandardView(
    content: ArticleContent,
    articleActionListener: WeakReference<IArticleActionListener>?,
    config: ArticleViewConfig?
) {
    // In night mode publisherDarkImage is used, otherwise publisherImage; if the chosen image is
    // null, imageUrl is null too.
    val isNightMode = ThemeUtils.isNightMode(LocalContext.current)

    val articleImage = if (!isNightMode) content.publisherImage else content.publisherDarkImage
    val imageUrl = articleImage?.url

    Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        // The image section sits above the headline column, and the Spacer below separates the
        // two.
        ArticleComposeImageView(content, false, config)
        Spacer(modifier = Modifier.height(16.dp))
        // A null config gives a null featureConfig, which keeps the publisher logo hidden in
        // Headline.
        Headline(content.title, content.subheadline, imageUrl, content, articleActionListener, config?.featureConfig)
    }
}

/**
 * Configures how the title text appears in the prestige header view
 */
@Composable
private fun HeaderTitleText(
    title: String?,
    titleTextSize: TextUnit,
    font: FontFamily = FontFamily(Font(com.yahoo.android.fonts.R.font.yfont_bold)),
    // set the color to the headline color for header view
    color: Color = colorResource(R.color.article_ui_sdk_prestige_standard_view_header_text_color),
    fontWeight: FontWeight = FontWeight.W700
) {
    // A null title draws nothing, but an empty title still draws an empty Text with its 4dp top
    // padding, unlike the subheadline.
    title?.let {
        Text(
            text = it,
            modifier = Modifier.padding(top = 4.dp),
            color = color,
            fontSize = titleTextSize,
            fontWeight = fontWeight,
            fontFamily = font,
            textAlign = TextAlign.Center
        )
    }
}

@Composable
private fun Headline(headlineText: String?, subheadlineText: String?, publisherImageUrl: String?, content: ArticleContent, articleActionListener: WeakReference<IArticleActionListener>?, featureConfig: FeatureConfig?) {
    // The column takes the full screen width, and the padding after it leaves a narrower text
    // area; for example, a 360dp screen leaves 360 - 16 - 16 = 328dp.
    val screenWidth = LocalConfiguration.current.screenWidthDp.dp
    // Both text sizes are fixed here and do not come from config.
    val titleTextSize = 22.sp
    val subheadlineSize = 16.sp

    Column(
        verticalArrangement = Arrangement.spacedBy(0.dp, Alignment.Top),
        horizontalAlignment = Alignment.CenterHorizontally,
        modifier = Modifier
            .width(screenWidth)
            .padding(start = 16.dp, end = 16.dp)
    ) {

        // The logo appears only for non-creator content whose publisherLogosEnabled flag is
        // exactly true; a null featureConfig or a null flag hides it.
        if (!content.isCreatorContent && featureConfig?.publisherLogosEnabled == true) {
            PublisherImage(publisherImageUrl, content, articleActionListener)
        }

        HeaderTitleText(headlineText, titleTextSize)

        SubheadlineText(subheadlineText, subheadlineSize)
    }
}

@Composable
private fun PublisherImage(imageUrl: String?, content: ArticleContent, articleActionListener: WeakReference<IArticleActionListener>?) {
    // The context is read here during composition because the click lambda is not composable and
    // cannot read LocalContext itself.
    val context = LocalContext.current

    AsyncImage(
        model = imageUrl,
        contentDescription = stringResource(id = R.string.article_ui_sdk_prestige_publisher_image_content_desc),
        modifier = Modifier
            .width(96.dp)
            .height(22.dp)
            .clickable {
                // Tracking runs before the listener call, so a tap is logged even when no listener
                // is present.
                logPublisherClick(content)
                // If the listener reference is null or its target has been collected, the tap only
                // logs and no action reaches the host.
                articleActionListener?.get()?.onArticleElementClick(ActionType.PUBLISHER_CLICK, content, context)
            }
    )
}

// Tracks the publisher tap; skipped when the article has no publisher
private fun logPublisherClick(content: ArticleContent) {
    // The publisher value itself is passed as the name argument, next to the uuid, reported types
    // and requestId.
    content.publisher?.let {
        ArticleTrackingUtils.logArticlePublisherNameTap(
            content.uuid,
            StringUtils.reportedType(content),
            StringUtils.reportedContentType(content),
            it,
            content.requestId
        )
    }
}

/**
 * Configures how the subheadline text appears in the prestige header view
 */
@Composable
private fun SubheadlineText(
    subheadline: String?,
    subheadlineTextSize: TextUnit,
    font: FontFamily = FontFamily(Font(com.yahoo.android.fonts.R.font.yfont_regular)),
    color: Color = colorResource(R.color.article_ui_sdk_prestige_standard_view_subheadline_text_color),
    fontWeight: FontWeight = FontWeight.W300,
    ) {
    // Both null and empty subheadlines draw nothing, so no 8dp gap is left under the title.
    subheadline?.let {
        if (it.isNotEmpty())
            Text(
                text = it,
                modifier = Modifier.padding(top = 8.dp),
                color = color,
                fontSize = subheadlineTextSize,
                fontWeight = fontWeight,
                fontFamily = font,
                textAlign = TextAlign.Center
            )
    }
}
