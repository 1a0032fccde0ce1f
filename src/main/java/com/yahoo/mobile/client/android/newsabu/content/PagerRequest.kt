/*
 * A content request built from pager launch info, which takes its video flag and its uuid (the
 * pager's current item) from that info.
 */
package com.yahoo.mobile.client.android.newsabu.content

import com.yahoo.mobile.client.android.abu.common.article.NewsArticlePagerLaunchInfo

import kotlinx.parcelize.Parcelize

@Parcelize
class PagerRequest(
    val launchInfo: NewsArticlePagerLaunchInfo
) : NewsContentRequest(isVideo = launchInfo.isVideo) {

    override val uuid: String
        get() = launchInfo.currentUuid
}
