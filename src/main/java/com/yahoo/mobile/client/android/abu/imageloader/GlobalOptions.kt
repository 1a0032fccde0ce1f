/*
 * Holds app-wide image defaults that are set by chained calls, each returning this object, and
 * then passed to ImageLoader.setup. LoadOptions.defaultPlaceholder reads the placeholder and both
 * fallbacks from whatever object was set last.
 */
package com.yahoo.mobile.client.android.abu.imageloader

import android.util.Log
import androidx.annotation.DrawableRes

/**
 * App-wide image loading defaults: placeholder and fallback drawables, Glide's log level and the
 * disk cache size in bytes.
 */
class GlobalOptions {
    /**
     * Zero means no drawable; GlideLoadStrategy adds no placeholder or fallback for a zero id.
     */
    @DrawableRes
    var placeholder: Int = 0
        private set
    @DrawableRes
    var fallback: Int = 0
        private set
    @DrawableRes
    var fallbackSmall: Int = 0
        private set
    @DrawableRes
    var fallbackBackground: Int = 0
        private set
    /**
     * A android.util.Log priority; WARN unless changed.
     */
    var logLevel: Int = Log.WARN
        private set
    var diskCacheSize: Long = DEFAULT_DISK_CACHE_SIZE
        private set

    fun setDefaultPlaceHolder(@DrawableRes resId: Int) = apply { placeholder = resId }

    fun setDefaultFallback(@DrawableRes resId: Int) = apply { fallback = resId }

    fun setDefaultFallbackSmall(@DrawableRes resId: Int) = apply { fallbackSmall = resId }

    fun setDefaultFallbackBackground(@DrawableRes resId: Int) = apply { fallbackBackground = resId }

    fun setDefaultLogLevel(level: Int) = apply { logLevel = level }

    fun setDefaultDiskCacheSize(bytes: Long) = apply { diskCacheSize = bytes }

    companion object {
        /**
         * 250 MiB: 250 × 1024 × 1024 = 262,144,000 bytes.
         */
        private const val DEFAULT_DISK_CACHE_SIZE = 250L * 1024 * 1024
    }
}
