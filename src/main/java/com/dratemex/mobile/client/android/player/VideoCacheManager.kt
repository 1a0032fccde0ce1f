package com.dratemex.mobile.client.android.player

import android.content.Context
import androidx.media3.common.util.UnstableApi
import androidx.media3.database.StandaloneDatabaseProvider
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.cache.CacheDataSource
import androidx.media3.datasource.cache.LeastRecentlyUsedCacheEvictor
import androidx.media3.datasource.cache.SimpleCache
import java.io.File

/**
 * A disk cache for video segments, in the app's cache directory, evicting the least recently
 * used data above maxBytes. Players given one read through it.
 */
@UnstableApi
class VideoCacheManager(context: Context, maxBytes: Long = DEFAULT_MAX_BYTES) {

    val cache = SimpleCache(
        File(context.cacheDir, "video-cache"),
        LeastRecentlyUsedCacheEvictor(maxBytes),
        StandaloneDatabaseProvider(context)
    )

    fun createDataSourceFactory(upstream: DataSource.Factory): DataSource.Factory =
        CacheDataSource.Factory()
            .setCache(cache)
            .setUpstreamDataSourceFactory(upstream)
            .setFlags(CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR)

    fun release() = cache.release()

    companion object {
        const val DEFAULT_MAX_BYTES = 100L * 1024 * 1024
    }
}
