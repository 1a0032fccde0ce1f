/*
 * Turns nullable article, swipe and config inputs into the next article banner's arguments, using
 * empty strings and an empty map where an input is missing.
 */
package com.valsatec.article.ui.view

import androidx.compose.runtime.Composable
import com.valsatec.article.ui.config.ArticleViewConfig
import com.valsatec.article.ui.swipe.ArticleSwipeItem
import com.valsatec.article.ui.swipe.interfaces.ISwipeActionListener
import com.valsatec.article.ui.tracking.ArticleTrackingUtils
import com.valsatec.article.ui.view.sections.compose.NextArticleBanner
import com.valsatec.article.ui.viewmodel.ArticleContent

@Composable
internal fun NextArticleBannerContent(
    articleContent: ArticleContent?,
    nextArticleSwipeItem: ArticleSwipeItem?,
    articleViewConfig: ArticleViewConfig?,
    nextArticleBannerTitle: String?,
    swipeActionListener: ISwipeActionListener?
) {
    // The title comes from the current content and the target uuid from the next swipe item;
    // ArticleTrackingUtils::logArticleSwipeHintTap is passed along with the config's extra
    // tracking params.
    NextArticleBanner(
        articleContent?.title ?: "",
        nextArticleBannerTitle,
        articleContent,
        swipeActionListener,
        ArticleTrackingUtils::logArticleSwipeHintTap,
        articleViewConfig?.additionalTrackingParams ?: emptyMap(),
        nextArticleSwipeItem?.next?.articleUuid ?: ""
    )
}
