/*
 * Extension helpers that derive comment-stream parameters, a bookmark category, a follow id and
 * comment support from an ArticleContent's uuid, link, type and publisherId.
 */
package com.yahoo.mobile.client.android.newsabu.content

import com.valsatec.article.ui.enums.ArticleType
import com.valsatec.article.ui.viewmodel.ArticleContent
import com.yahoo.canvass.stream.external.api.CanvassParams
import com.yahoo.mobile.client.android.abu.common.comments.CanvassManager
import com.yahoo.mobile.client.android.abu.curation.bookmark.utils.BookmarkType

fun ArticleContent.createCanvassParams(): CanvassParams {
    return CanvassManager.createStreamPageParams(uuid, link, "yahoo_content")
}

val ArticleContent.bookmarkType: BookmarkType?
    get() {
        // OFFNET and WEBPAGE articles map to null, meaning they have no bookmark type. The when
        // must stay exhaustive over ArticleType.
        return when (type) {
            ArticleType.SLIDE_SHOW -> BookmarkType.SLIDESHOW
            ArticleType.STORY -> BookmarkType.ARTICLE
            ArticleType.VIDEO -> BookmarkType.VIDEO
            ArticleType.OFFNET, ArticleType.WEBPAGE -> null
        }
    }

val ArticleContent.followItemId: String?
    get() {
        // Both empty and whitespace-only publisher ids become null; for example, "  " yields null.
        return if (publisherId.isNullOrBlank()) null else publisherId
    }

fun ArticleContent.isCommentSupported(): Boolean {
    // Comments are only available for stories, videos and slideshows
    return listOf(ArticleType.STORY, ArticleType.VIDEO, ArticleType.SLIDE_SHOW).contains(type)
}
