/*
 * Keeps NCPItem entries in one least-recently-used map of at most 50 entries. Entries are keyed
 * either by the item id or by the decimal string of a URL's hashCode. Both kinds of key share the
 * same 50 slots, and purge empties them all.
 */
package com.valsatec.article.core.datasource.cache

import android.util.LruCache
import com.valsatec.article.core.datamodel.NCPItem

class ArticleCache {
    private val cache: LruCache<String, NCPItem> = LruCache(CACHE_SIZE)

    fun cacheArticle(ncpItem: NCPItem) {
        cache.put(ncpItem.id, ncpItem)
    }

    fun cacheArticleByUrl(url: String, ncpItem: NCPItem) {
        // Two URLs with the same hashCode share one key, so the later put replaces the earlier
        // item.
        cache.put(url.hashCode().toString(), ncpItem)
    }
    fun getArticleByUrl(url: String): NCPItem? = cache.get(url.hashCode().toString())

    /**
     * Returns the hits in the order of the given ids and silently skips ids that are not cached.
     * Each hit counts as a use for eviction.
     */
    fun getArticles(uuids: List<String>): List<NCPItem> {
        val articles = mutableListOf<NCPItem>()
        uuids.forEach { uuid ->
            val article = cache.get(uuid)
            if (article != null) {
                articles.add(article)
            }
        }
        return articles
    }

    fun purge() = cache.evictAll()

    companion object {
        // max number of items this LRU cache can store before it evicts based on last usage
        private const val CACHE_SIZE = 50
    }
}
