/*
 * Sends a tracking event for a link clicked in an article, but only after a given job finishes,
 * because that job fills the shared link-attribute reference this call reads.
 */
package com.valsatec.article.ui.view.sections

import com.valsatec.article.ui.tracking.ArticleTrackingUtils
import com.valsatec.article.ui.utils.StringUtils
import com.valsatec.article.ui.viewmodel.ArticleContent
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Job

private suspend fun ArticleWebView.logArticleLinkClickAfterJoin(
    launch: Job,
    articleContent: ArticleContent,
    url: String,
    linkAttributes: Ref.ObjectRef<MutableMap<String, String>>
) {
    // Suspends until the job completes, so linkAttributes.element holds the job's map and not an
    // earlier value.
    launch.join()

    ArticleTrackingUtils.logArticleLinkClick(
        articleContent.uuid,
        StringUtils.reportedType(articleContent),
        StringUtils.reportedContentType(articleContent),
        url,
        articleContent.requestId,
        additionalTrackingParams,
        linkAttributes.element
    )
}
