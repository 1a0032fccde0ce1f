/*
 * Fetches one page of bookmarks by offset, count and types, suspending until the page arrives.
 */
package com.yahoo.mobile.client.android.newsabu.mysave

import com.yahoo.mobile.client.android.abu.curation.bookmark.model.MySave
import com.yahoo.mobile.client.android.abu.curation.bookmark.utils.BookmarkType

interface MySaveRepository {

    suspend fun getBookmarkList(
        offset: Int,
        count: Int,
        types: Set<BookmarkType>
    ): MySave
}
