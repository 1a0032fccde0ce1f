/*
 * Default MySaveRepository for MySaveListViewModel's constructor. It forwards each page request
 * unchanged to the shared BookmarkRepository, so the view model depends only on the interface.
 */
package com.yahoo.mobile.client.android.newsabu.mysave

import com.yahoo.mobile.client.android.abu.curation.bookmark.model.MySave
import com.yahoo.mobile.client.android.abu.curation.bookmark.repository.BookmarkRepository
import com.yahoo.mobile.client.android.abu.curation.bookmark.utils.BookmarkType

class MySaveRepositoryImpl : MySaveRepository {

    override suspend fun getBookmarkList(
        offset: Int,
        count: Int,
        types: Set<BookmarkType>
    ): MySave {
        return BookmarkRepository.getBookmarkList(offset, count, types)
    }

}
