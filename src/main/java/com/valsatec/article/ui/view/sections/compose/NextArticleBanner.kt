/*
 * Draws a full-width banner that points to the next article: a divider, a bold title and a
 * headline in a column that takes the spare width, and a tinted right-arrow icon. Tapping the
 * arrow does something only when an article is supplied. In that case it first hands the article
 * and the Android context to the swipe listener, and then passes tracking data to the logger if
 * one is given. A preview renders the banner with sample text and no article.
 */
package com.valsatec.article.ui.view.sections.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.valsatec.article.ui.R
import com.valsatec.article.ui.swipe.interfaces.ISwipeActionListener
import com.valsatec.article.ui.tracking.ArticleTrackingUtils
import com.valsatec.article.ui.utils.StringUtils
import com.valsatec.article.ui.view.theme.articleYahooSansFontFamily
import com.valsatec.article.ui.viewmodel.ArticleContent

import kotlin.jvm.functions.Function4
import kotlin.reflect.KFunction

/**
 * The tap needs articleContent to be non-null before any callback runs. The listener and the
 * logger are each optional and are skipped when null. nextUuid and additionalTrackingParams are
 * used only by the logger call.
 */
@Composable
fun NextArticleBanner(
    headline: String = "",
    bannerTitle: String? = "",
    articleContent: ArticleContent? = null,
    swipeActionListener: ISwipeActionListener? = null,
    logger: KFunction<Unit>? = null,
    additionalTrackingParams: Map<String, String>,
    nextUuid: String
) {
    // fetch the Android Context
    val localContext = LocalContext.current

    // The outer column fills the width and wraps its height, so the banner is only as tall as the
    // divider, the spacers and the row.
    Column (
        modifier = Modifier
            .background(colorResource(id = R.color.article_ui_sdk_next_article_banner_background_color))
            .fillMaxWidth()
            .wrapContentHeight(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // layout the content banner here
        Divider(
            modifier = Modifier.fillMaxWidth(),
            color = colorResource(id = R.color.article_ui_sdk_next_article_banner_divider_color),
            thickness = 1.dp
        )
        // The 20dp spacers above and below the row give the banner the same padding at top and
        // bottom.
        Spacer(modifier = Modifier.height(20.dp))

        // The text column has weight 1f, so it takes all the width the arrow leaves and keeps the
        // arrow at the right edge.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp, vertical = 0.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // lay out the title and the headline
            Column (
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Title text layout here
                Text(
                    text = bannerTitle
                        ?: localContext.getString(R.string.article_ui_sdk_next_article_banner_title),
                    color = colorResource(id = R.color.article_ui_sdk_next_article_banner_text_color),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = articleYahooSansFontFamily,
                    lineHeight = 18.sp
                )
                // The string resource is used only when null is passed for bannerTitle. Because
                // the default value is not null, leaving the argument out shows that default text
                // and not the resource.
                Spacer(modifier = Modifier.height(2.dp))

                // Headline text layout here
                Text(
                    text = headline,
                    color = colorResource(id = R.color.article_ui_sdk_next_article_banner_text_color),
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Normal,
                    fontFamily = articleYahooSansFontFamily,
                    lineHeight = 24.sp,
                )
            }

            // Right arrow icon here
            Image(
                painter = painterResource(id = R.drawable.article_ui_sdk_right_arrow),
                contentDescription = "Right Arrow",
                modifier = Modifier
                    .padding(4.dp)
                    .align(Alignment.CenterVertically)
                    .clickable {
                        // The article is checked first, so a banner built without one, like the
                        // preview, does nothing when tapped.
                        articleContent?.let {
                            // The listener runs before tracking, so the navigation callback still
                            // happens when no logger is set.
                            swipeActionListener?.onNextArticleBannerClick(it, localContext)
                            logger?.run {
                                // The KFunction is cast to a four-argument function type so it can
                                // be called directly. The function passed in must take the article
                                // uuid, the reported type, the next uuid and the parameter map, in
                                // that order.
                                val tracker = this as Function4<String, String, String, Map<String, String>, Unit>
                                tracker.invoke(
                                    articleContent.uuid,
                                    StringUtils.reportedType(articleContent),
                                    nextUuid,
                                    additionalTrackingParams
                                )
                            }
                        }
                    },
                colorFilter = ColorFilter.tint(
                    colorResource(id = R.color.article_ui_sdk_next_article_banner_text_color)
                )
            )
        }
        // This spacer matches the 20dp spacer under the divider, so the row sits centred between
        // them.
        Spacer(modifier = Modifier.height(20.dp))
    }
}

@Preview
@Composable
fun PreviewCustomBanner() {
    // The preview gives a title and a logger but no article, so tapping the arrow calls neither
    // the listener nor the logger.
    NextArticleBanner(
        "With a Laser, Researchers Can Hack Amazon's Alexa, Google Home",
        bannerTitle = LocalContext.current.getString(R.string.article_ui_sdk_next_article_banner_title),
        logger = ArticleTrackingUtils::logArticleSwipeHintTap,
        additionalTrackingParams = emptyMap(),
        nextUuid = ""
    )
}
