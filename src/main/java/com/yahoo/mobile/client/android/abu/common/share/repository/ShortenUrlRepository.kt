/*
 * Wraps the API client with an in-memory LRU cache of 20 entries. It always returns a usable
 * string, falling back to the original URL.
 */
package com.yahoo.mobile.client.android.abu.common.share.repository

import android.util.LruCache

object ShortenUrlRepository {

    private val cache = LruCache<String, String>(20)

    suspend fun shortenUrl(original: String): String {
        val cachedResult = cache.get(original)
        if (!cachedResult.isNullOrEmpty()) return cachedResult

        val shortenUrl = ShortenUrlApiClient.shortenUrl(original)

        // Only non-empty results are cached. An API "not OK" reply returns the original URL, which
        // is then cached as its own short form.
        return if (shortenUrl.isNullOrEmpty()) {
            original
        } else {
            cache.put(original, shortenUrl)
            shortenUrl
        }
    }
}
