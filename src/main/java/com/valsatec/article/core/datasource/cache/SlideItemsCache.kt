/*
 * Stores, per uuid, a total count paired with a list of slide items, in an LRU map of at most 50
 * entries. A lookup for an absent uuid returns count 0 and an empty list instead of null.
 */
package com.valsatec.article.core.datasource.cache

import android.util.LruCache
import com.valsatec.article.core.datamodel.NCPItem

class SlideItemsCache {
    private val cache: LruCache<String, Pair<Int, List<NCPItem.Content.Slides.SlideItem>>> = LruCache(CACHE_SIZE)

    fun cacheSlideItemsByUuid(uuid: String, totalCount: Int, slideItems: List<NCPItem.Content.Slides.SlideItem>) {
        val slideItemPair = Pair(totalCount, slideItems)
        cache.put(uuid, slideItemPair)
    }

    fun getSlideItemsByUuid(uuid: String): Pair<Int, List<NCPItem.Content.Slides.SlideItem>> =
        if (cache.snapshot().containsKey(uuid)) {
            Pair(cache.get(uuid).first, cache.get(uuid).second)
        } else {
            Pair(0, emptyList<NCPItem.Content.Slides.SlideItem>())
        }


    fun purge() = cache.evictAll()

    companion object {
        // max number of items this LRU cache can store before it evicts based on last usage
        private const val CACHE_SIZE = 50
    }
}
