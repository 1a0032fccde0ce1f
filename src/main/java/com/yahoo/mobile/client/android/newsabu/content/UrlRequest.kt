package com.yahoo.mobile.client.android.newsabu.content

import android.net.Uri
import kotlinx.parcelize.Parcelize

/**
 * [NewsContentRequest] which refers to a content via web URL.
 */
@Parcelize
class UrlRequest(val url: String, override val isVideo: Boolean) : NewsContentRequest(isVideo) {
    override val uuid: String? get() = null

    /**
     * Last path segment with every ".html" removed, e.g. "/news/story-1.html" gives "story-1".
     */
    val alias: String? get() =
        Uri.parse(url).lastPathSegment?.replace(".html", "")
}
