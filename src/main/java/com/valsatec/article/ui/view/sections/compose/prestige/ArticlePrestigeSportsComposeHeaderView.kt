/*
 * Renders the top of a sports-styled article in Compose: the article image, a 24dp gap, then a
 * centred block with an optional publisher logo, the title and the subheadline. The entry
 * composable picks the logo URL for the current day or night theme and hands it, with the content,
 * to headline. headline decides whether the logo appears and stacks the three pieces with fixed
 * gaps. A tap on the logo first logs a tracking event, then notifies the listener if it can still
 * be reached through its weak reference.
 */
package com.valsatec.article.ui.view.sections.compose.prestige

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.valsatec.article.ui.R
import com.valsatec.article.ui.config.ArticleViewConfig
import com.valsatec.article.ui.constants.PRESTIGE_SPORTS_HEADLINE_HORIZONTAL_PADDING
import com.valsatec.article.ui.constants.PRESTIGE_SPORTS_HEADLINE_LINE_HEIGHT
import com.valsatec.article.ui.constants.PRESTIGE_SPORTS_HEADLINE_VERTICAL_PADDING
import com.valsatec.article.ui.constants.PRESTIGE_SPORTS_PUBLISHER_LOGO_HEIGHT
import com.valsatec.article.ui.constants.PRESTIGE_SPORTS_SUBHEADLINE_LINE_HEIGHT
import com.valsatec.article.ui.constants.SUBHEADLINE_TEXT_SIZE
import com.valsatec.article.ui.constants.TITLE_TEXT_SIZE
import com.valsatec.article.ui.enums.ActionType
import com.valsatec.article.ui.interfaces.IArticleActionListener
import com.valsatec.article.ui.tracking.ArticleTrackingUtils
import com.valsatec.article.ui.utils.StringUtils
import com.valsatec.article.ui.utils.ThemeUtils
import com.valsatec.article.ui.view.sections.compose.ArticleComposeImageView
import com.valsatec.article.ui.viewmodel.ArticleContent
import java.lang.ref.WeakReference

@Composable
fun ArticlePrestigeSportsComposeHeaderView(
    content: ArticleContent,
    articleActionListener: WeakReference<IArticleActionListener>?,
    articleViewConfig: ArticleViewConfig?,
) {
    // The theme is read from the current context. Either URL may be null, and publisherImage then
    // draws nothing.
    val publisherLogoUrl: String? = if (ThemeUtils.isNightMode(LocalContext.current)) {
        content.publisherDarkImage?.url
    } else {
        content.publisherImage?.url
    }

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        ArticleComposeImageView(content, sportsRedesign = true, config = articleViewConfig)
        Spacer(modifier = Modifier.height(24.dp))
        headline(
            content.title,
            content.subheadline,
            publisherLogoUrl,
            content,
            articleActionListener,
            articleViewConfig
        )
    }
}

@Composable
fun headerTitleText(title: String?) {
    val fontFamily = FontFamily(Font(com.yahoo.android.fonts.R.font.yfont_extra_bold))
    // A null title draws nothing, but an empty title still produces an empty Text.
    // subheadlineText, by contrast, skips empty strings as well.
    if (title != null) {
        Text(
            text = title,
            color = colorResource(
                id = R.color.article_ui_sdk_prestige_sports_standard_view_header_text_color
            ),
            fontSize = TITLE_TEXT_SIZE,
            fontFamily = fontFamily,
            textAlign = TextAlign.Center,
            lineHeight = PRESTIGE_SPORTS_HEADLINE_LINE_HEIGHT
        )
    }
}

/**
 * Returns before logging when the publisher is null, so the tap event is recorded only for
 * articles that name a publisher. The listener call in the click handler runs either way.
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

@Composable
fun headline(
    headlineText: String?,
    subheadlineText: String?,
    publisherImageUrl: String?,
    content: ArticleContent,
    articleActionListener: WeakReference<IArticleActionListener>?,
    articleViewConfig: ArticleViewConfig?
) {
    // The width comes from the screen configuration, not the parent, so the column spans the whole
    // screen whatever its container. For example, a 360dp-wide screen leaves 360dp minus twice the
    // horizontal padding for the text.
    val screenWidthDp = LocalConfiguration.current.screenWidthDp.dp
    Column(
        modifier = Modifier
            .width(screenWidthDp)
            .padding(horizontal = PRESTIGE_SPORTS_HEADLINE_HORIZONTAL_PADDING),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The logo shows only when the config, its feature config and the flag are all present and
        // true. A null config hides the logo.
        if (articleViewConfig?.featureConfig?.publisherLogosEnabled == true) {
            publisherImage(publisherImageUrl, content, articleActionListener)
        }
        // These spacers are always emitted, even when the logo, title or subheadline is missing,
        // so the vertical gaps stay in the layout.
        Spacer(modifier = Modifier.padding(top = PRESTIGE_SPORTS_HEADLINE_VERTICAL_PADDING))
        headerTitleText(headlineText)
        Spacer(modifier = Modifier.padding(top = PRESTIGE_SPORTS_HEADLINE_VERTICAL_PADDING))
        subheadlineText(subheadlineText)
    }
}

@Composable
fun publisherImage(
    imageUrl: String?,
    content: ArticleContent,
    articleActionListener: WeakReference<IArticleActionListener>?
) {
    // With a null URL nothing is composed, so there is no tappable area either.
    imageUrl?.let { url ->
        val context = LocalContext.current
        AsyncImage(
            modifier = Modifier
                .height(PRESTIGE_SPORTS_PUBLISHER_LOGO_HEIGHT)
                .clickable {
                    // Logging runs before the listener. The listener is skipped when the reference
                    // is null or its target has been cleared.
                    logPublisherClick(content)
                    articleActionListener?.get()?.onArticleElementClick(
                        ActionType.PUBLISHER_CLICK,
                        content,
                        context
                    )
                },
            model = url,
            contentDescription = stringResource(
                id = R.string.article_ui_sdk_prestige_publisher_image_content_desc
            )
        )
    }
}

@Composable
fun subheadlineText(subheadline: String?) {
    // Both null and empty strings suppress the Text, so an empty subheadline adds no line-height
    // gap below the title.
    if (subheadline != null && subheadline.isNotEmpty()) {
        Text(
            text = subheadline,
            color = colorResource(
                id = R.color.article_ui_sdk_prestige_sports_standard_view_subheadline_text_color
            ),
            fontSize = SUBHEADLINE_TEXT_SIZE,
            fontWeight = FontWeight(500),
            fontFamily = FontFamily(Font(com.yahoo.android.fonts.R.font.yfont_medium)),
            textAlign = TextAlign.Center,
            lineHeight = PRESTIGE_SPORTS_SUBHEADLINE_LINE_HEIGHT
        )
    }
}
