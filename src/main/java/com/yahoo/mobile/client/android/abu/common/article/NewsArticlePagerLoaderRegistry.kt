/*
 * Looks up loaders by key id, holding them weakly so the registry never keeps a loader alive.
 */
package com.yahoo.mobile.client.android.abu.common.article

import androidx.lifecycle.LiveData

import java.lang.ref.WeakReference

/**
 * Simple registry that allows caching [NewsArticlePagerLoaderRegistry.Loader]'s and keep them as weak references.
 */
object NewsArticlePagerLoaderRegistry {
    private val cache = mutableMapOf<String, WeakReference<Loader>>()

    /**
     * Returns null when no loader was set or it was already collected.
     */
    fun get(key: NewsArticlePagerLoaderRegistryKey) = cache[key.id]?.get()

    /**
     * A second set with the same id replaces the earlier loader.
     */
    fun set(
        key: NewsArticlePagerLoaderRegistryKey,
        loader: Loader,
    ) = cache.set(key.id, WeakReference(loader))

    interface Loader {
        val uuidList: LiveData<List<String>?>

        fun getContentTitle(
            uuid: String,
            isNtk: Boolean,
        ): String?

        suspend fun loadNext()
    }
}
