package com.yahoo.mobile.client.android.newsabu.content

import android.net.Uri
import kotlinx.parcelize.Parcelize

/**
 * [NewsContentRequest] which refers to a content via web URL.
 */
@Parcelize
class UrlRequest(val url: String, private val isVideo: Boolean) : NewsContentRequest(isVideo) {
    override fun getUuid(): String? = null

    override fun isVideo(): Boolean = isVideo

    /**
     * Last path segment with every ".html" removed, e.g. "/news/story-1.html" gives "story-1".
     */
    fun getAlias(): String? =
        Uri.parse(url).lastPathSegment?.replace(".html", "")
}
