package com.yahoo.mobile.client.android.abu.tv.search.repository

import com.yahoo.mobile.client.android.abu.tv.search.model.SearchNewsResult
import com.yahoo.mobile.client.android.abu.tv.search.model.SearchVideoResult

/**
 * Both searches page with start and count, and return whatever the caller's transformer builds
 * from the parsed result.
 */
interface SearchRepository {
    /**
     * Search video
     *
     * @param keyword the keyword string for searching
     * @param start result start index
     * @param count count of the search video result
     * @param transformer transforms the [SearchVideoResult] into the target type
     * */
    suspend fun <T> searchVideo(
        keyword: String?,
        start: Int,
        count: Int,
        sortBy: String,
        transformer: (SearchVideoResult) -> T
    ): T

    /**
     * Search news text & video content stream
     *
     * @param keyword the keyword string for searching
     * @param start result start index
     * @param count count of the search result
     * @param transformer transforms the [SearchNewsResult] into the target type
     * */
    suspend fun <T> searchNews(
        keyword: String?,
        start: Int,
        count: Int,
        transformer: (SearchNewsResult) -> T
    ): T
}
