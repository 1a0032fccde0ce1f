/*
 * Handles a click on an article link. The registered action listener gets the first chance to
 * consume it through two onArticleLinkClick overloads, tried in turn. If neither consumes it, the
 * link is opened externally after the attribute-loading job finishes, with affiliate handling
 * taken from those attributes.
 */
package com.valsatec.article.ui.view.sections

import com.valsatec.article.ui.tracking.ArticleTrackingUtils
import com.valsatec.article.ui.utils.ContentUtils
import com.valsatec.article.ui.viewmodel.ArticleContent
import kotlin.collections.mapOf
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Job

internal suspend fun ArticleWebView.ArticleWebViewClient.handleExternalLink(
    articleWebView: ArticleWebView,
    url: String,
    articleContent: ArticleContent,
    launch: Job,
    linkAttributes: Ref.ObjectRef<MutableMap<String, String>>
) {
    var consumed: Boolean

    // pl2 is one more than the current view stack depth, so a depth of 2 gives "3".
    val additionalParams =
            mapOf(
                    "pl2" to
                            (ArticleTrackingUtils.getCurrentViewStackDepth(articleWebView.additionalTrackingParams) + 1).toString()
            )

    // A null listener reference, or a null result from get(), counts as not consumed.
    consumed =
            articleWebView.articleActionListener?.get()?.onArticleLinkClick(
                    url,
                    articleContent,
                    articleWebView.context,
                    additionalParams,
                    null
            ) ?: false

    // The four-argument overload is tried only when the five-argument call returned false.
    if (!consumed) {
        consumed =
                articleWebView.articleActionListener?.get()?.onArticleLinkClick(
                        url,
                        articleContent,
                        articleWebView.context,
                        additionalParams
                ) ?: false
    }

    if (consumed) {
        return
    }

    // no listener handled the click: open the link externally once its attributes are loaded
    launch.join()

    // linkAttributes.element is read only after the join, so the loader's map is the one passed
    // here.
    val urlToOpen = adjustAffiliateLink(url, linkAttributes.element)

    // Only an elm value exactly equal to affiliate_link sets this. A missing key gives false.
    val isAffiliateLink = linkAttributes.element["elm"]?.equals("affiliate_link") ?: false

    ContentUtils.loadExternalArticle(articleWebView.context, urlToOpen, isAffiliateLink)
}
