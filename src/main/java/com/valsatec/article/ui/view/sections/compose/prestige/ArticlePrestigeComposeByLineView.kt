/*
 * Builds the prestige byline row in Compose: an optional round author picture beside a column
 * holding the author names and a line that joins the publish time and the read time. All strings
 * are computed before layout. Each part is left out when its data is missing, so the column can
 * end up empty. The picture and the names share one tap handler, which sends AUTHOR_CLICK through
 * the weakly held action listener.
 */
package com.valsatec.article.ui.view.sections.compose.prestige

import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.valsatec.article.ui.R
import com.valsatec.article.ui.config.ArticleViewConfig
import com.valsatec.article.ui.enums.ActionType
import com.valsatec.article.ui.interfaces.IArticleActionListener
import com.valsatec.article.ui.utils.DateTimeUtils
import com.valsatec.article.ui.view.sections.compose.CustomText
import com.valsatec.article.ui.view.theme.ThemeDelegate
import com.valsatec.article.ui.viewmodel.ArticleContent
import java.lang.ref.WeakReference

/**
 * The prestige byline: the first author's picture, the author names, and the publish time with
 * the read time (not for live articles). A tap on the picture or the names is an author click.
 */
@Composable
fun ArticlePrestigeComposeByLineView(
    context: Context,
    articleViewConfig: ArticleViewConfig,
    content: ArticleContent,
    articleActionListener: WeakReference<IArticleActionListener>?
) {
    // One lambda serves both the picture and the names. The trailing Unit gives it the () -> Unit
    // type that clickable needs, whatever onArticleElementClick returns.
    val onAuthorClick = {
        articleActionListener?.get()?.onArticleElementClick(ActionType.AUTHOR_CLICK, content, context)
        Unit
    }
    // Null and blank names are dropped, as in the standard header.
    val names = content.authors.mapNotNull { it.name?.takeIf { name -> name.isNotBlank() } }
    // The picture comes from the first author in the list whether or not that author has a name,
    // so it need not match the first name shown.
    val imageUrl = content.authors.firstOrNull()?.image?.url
    // Read time is in seconds; under a minute shows as 1 minute.
    val readTime = if (content.readTime > 0 && !content.isLive) {
        // Integer division truncates, so a readTime of 30 gives 0, raised to 1, and 150 gives 2.
        stringResource(id = R.string.article_ui_sdk_mins_read_format, (content.readTime / 60).coerceAtLeast(1))
    } else {
        null
    }
    val time = if (DateTimeUtils.isValidTime(content.publishedAt)) {
        DateTimeUtils.formattedTime(context, content.publishedAt)
    } else {
        null
    }
    // Only the parts present are joined. With both, the separator sits between them. With one,
    // that part shows alone. With neither, the string is empty and the line below is hidden.
    val timeLine = listOfNotNull(time, readTime).joinToString("  •  ")

    // Vertical centering lines the 40dp picture up with the one or two text lines beside it.
    Row(
        modifier = Modifier.fillMaxWidth().padding(start = 20.dp, end = 20.dp, top = 12.dp, bottom = 12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The picture and its 8dp spacer are added together, so no gap is left when there is no
        // picture.
        if (!imageUrl.isNullOrBlank()) {
            AsyncImage(
                model = imageUrl,
                contentDescription = stringResource(R.string.article_ui_sdk_prestige_author_image_content_desc),
                modifier = Modifier.size(40.dp).clip(CircleShape).clickable(onClick = onAuthorClick),
                contentScale = ContentScale.Crop
            )
            Spacer(modifier = Modifier.width(8.dp))
        }
        Column {
            if (names.isNotEmpty()) {
                CustomText(
                    context = context,
                    text = names.joinToString(", "),
                    modifier = Modifier.clickable(onClick = onAuthorClick),
                    fontAttrs = ThemeDelegate.authorFontAttrs(
                        defaultFontSize = 14.sp,
                        defaultColorResId = R.color.article_ui_sdk_prestige_byline_author_name_text_color,
                        gtAmFontSize = 14.sp,
                        gtAmWeight = 700,
                        gtAmLineHeight = 18f
                    )
                )
            }
            // Empty only when there is neither a valid time nor a read time; live articles never
            // show a read time.
            if (timeLine.isNotEmpty()) {
                CustomText(
                    context = context,
                    text = timeLine,
                    fontAttrs = ThemeDelegate.standardRegularFontAttrs(
                        defaultFontSize = 12.sp,
                        defaultColorResId = R.color.article_ui_sdk_prestige_byline_read_time_text_color,
                        gtAmFontSize = 12.sp,
                        gtAmWeight = 400,
                        gtAmLineHeight = 16f
                    )
                )
            }
        }
    }
}
