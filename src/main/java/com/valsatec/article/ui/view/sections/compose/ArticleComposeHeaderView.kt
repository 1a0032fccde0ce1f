/*
 * Builds the standard article header in Compose. ArticleComposeHeaderView stacks, in one padded
 * column, the publisher row from PublisherImage, the app header module, the title, and then the
 * subheadline, authors and time, each left out when its data is blank or invalid. PublisherImage
 * picks the logo for day or night mode and falls back to PublisherText. Both publisher taps go
 * through logPublisherClick before the action listener is told. The listener is held weakly, so
 * once it has been collected a tap only logs or does nothing.
 */
package com.valsatec.article.ui.view.sections.compose

import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.valsatec.article.ui.R
import com.valsatec.article.ui.config.ArticleViewConfig
import com.valsatec.article.ui.enums.ActionType
import com.valsatec.article.ui.interfaces.IArticleActionListener
import com.valsatec.article.ui.tracking.ArticleTrackingUtils
import com.valsatec.article.ui.utils.DateTimeUtils
import com.valsatec.article.ui.utils.StringUtils
import com.valsatec.article.ui.utils.ThemeUtils
import com.valsatec.article.ui.view.theme.ArticleFont
import com.valsatec.article.ui.view.theme.ThemeDelegate
import com.valsatec.article.ui.viewmodel.ArticleContent
import java.lang.ref.WeakReference

/**
 * The standard article header: publisher (logo or name), the app's header module, title,
 * subheadline, authors and the publish time. Taps on the publisher and the authors go to the
 * article action listener.
 */
@Composable
fun ArticleComposeHeaderView(
    articleViewConfig: ArticleViewConfig,
    content: ArticleContent,
    articleActionListener: WeakReference<IArticleActionListener>?
) {
    // The context is read once here and passed down, so the rows below and their click lambdas all
    // use the same one.
    val context = LocalContext.current
    Column(modifier = Modifier.fillMaxWidth().padding(start = 20.dp, end = 20.dp, top = 16.dp, bottom = 8.dp)) {
        PublisherImage(context, content, articleActionListener, articleViewConfig)
        // AppCustomView returns early with nothing drawn when no header module is set or none can
        // be built, so this row may take no space.
        AppCustomView(articleViewConfig.featureConfig.extraModulesConfig, content)
        Spacer(modifier = Modifier.height(8.dp))
        // A null title still draws an empty text line, so the title row and the spacer above it
        // always take part in the layout.
        CustomText(
            context = context,
            text = content.title ?: "",
            fontAttrs = ThemeDelegate.headerFontAttrs(28.sp, 30.sp, 900, 34f)
        )
        // The spacer sits inside the check, so a blank subheadline leaves no 8dp gap.
        if (content.subheadline.isNotBlank()) {
            Spacer(modifier = Modifier.height(8.dp))
            CustomText(
                context = context,
                text = content.subheadline,
                fontAttrs = ThemeDelegate.subHeadlineFontAttrs(18.sp, 400, 24f, 18.sp)
            )
        }
        // Null and blank names are dropped before joining; for example, names "A", null and " "
        // give the single line "A".
        val authors = content.authors.mapNotNull { it.name?.takeIf { name -> name.isNotBlank() } }
        if (authors.isNotEmpty()) {
            Spacer(modifier = Modifier.height(12.dp))
            CustomText(
                context = context,
                text = authors.joinToString(", "),
                modifier = Modifier.clickable {
                    // The tap reports AUTHOR_CLICK for the whole article, not for one author, so
                    // several names on the joined line share one tap.
                    articleActionListener?.get()?.onArticleElementClick(ActionType.AUTHOR_CLICK, content, context)
                },
                fontAttrs = ThemeDelegate.authorFontAttrs(
                    defaultFontSize = 14.sp,
                    defaultColorResId = R.color.article_ui_sdk_header_text_color,
                    gtAmFontSize = 14.sp,
                    gtAmWeight = 700,
                    gtAmLineHeight = 18f
                )
            )
        }
        // A zero or invalid publish time shows no time line.
        if (DateTimeUtils.isValidTime(content.publishedAt)) {
            Spacer(modifier = Modifier.height(4.dp))
            CustomText(
                context = context,
                text = DateTimeUtils.formattedTime(context, content.publishedAt),
                fontAttrs = ThemeDelegate.standardRegularFontAttrs(
                    defaultFontSize = 12.sp,
                    defaultColorResId = R.color.article_ui_sdk_header_gray_text_color,
                    gtAmFontSize = 12.sp,
                    gtAmWeight = 400,
                    gtAmLineHeight = 16f
                )
            )
        }
    }
}

/**
 * The publisher's logo when logos are enabled and the content has one for the current mode,
 * otherwise its name.
 */
@Composable
internal fun PublisherImage(
    context: Context,
    content: ArticleContent,
    articleActionListener: WeakReference<IArticleActionListener>?,
    articleViewConfig: ArticleViewConfig
) {
    // In night mode only the dark image is used; if it is missing, logoUrl is null and the
    // publisher name shows instead of the light logo.
    val logo = if (ThemeUtils.isNightMode(context)) content.publisherDarkImage else content.publisherImage
    val logoUrl = logo?.url
    // Both conditions must hold for the logo; a disabled feature or a null or blank url gives the
    // text fallback.
    if (articleViewConfig.featureConfig.publisherLogosEnabled && !logoUrl.isNullOrBlank()) {
        AsyncImage(
            model = logoUrl,
            contentDescription = stringResource(id = R.string.article_ui_sdk_prestige_publisher_image_content_desc),
            modifier = Modifier
                .width(96.dp)
                .height(22.dp)
                .clickable {
                    // Logging runs before the listener call and still runs when the weak listener
                    // has been collected.
                    logPublisherClick(content)
                    articleActionListener?.get()?.onArticleElementClick(ActionType.PUBLISHER_CLICK, content, context)
                }
        )
    } else {
        // PublisherText draws nothing for a null or blank name, so the header can start with no
        // publisher row at all.
        PublisherText(
            context,
            content,
            ThemeDelegate.standardRegularFontAttrs(
                defaultFontSize = 14.sp,
                defaultColorResId = R.color.article_ui_sdk_header_gray_text_color,
                gtAmFontSize = 14.sp,
                gtAmWeight = 500,
                gtAmLineHeight = 18f
            ),
            articleActionListener
        )
    }
}

/**
 * Draws the publisher name as one tappable line in the given font, or nothing when the name is
 * null or blank.
 */
@Composable
internal fun PublisherText(
    context: Context,
    content: ArticleContent,
    fontAttrs: ArticleFont,
    articleActionListener: WeakReference<IArticleActionListener>?
) {
    // Read into a local so the null check below smart-casts it to a non-null String for the text.
    val publisher = content.publisher
    if (!publisher.isNullOrBlank()) {
        CustomText(
            context = context,
            text = publisher,
            modifier = Modifier.clickable {
                // Same order as the logo tap: log first, then notify the listener.
                logPublisherClick(content)
                articleActionListener?.get()?.onArticleElementClick(ActionType.PUBLISHER_CLICK, content, context)
            },
            fontAttrs = fontAttrs
        )
    }
}

/**
 * Logs a publisher tap with the article uuid, reported type, reported content type, publisher and
 * request id. Only a null publisher skips the log. A blank one is still logged, and the logo tap
 * can send one because the logo does not need a name.
 */
internal fun logPublisherClick(content: ArticleContent) {
    // Without a publisher nothing is logged.
    val publisher = content.publisher ?: return
    ArticleTrackingUtils.logArticlePublisherNameTap(
        content.uuid,
        StringUtils.reportedType(content),
        StringUtils.reportedContentType(content),
        publisher,
        content.requestId
    )
}
