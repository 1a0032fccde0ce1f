package com.yahoo.mobile.client.android.abu.imageloader.extension.glide

import android.content.Context
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory
import com.bumptech.glide.module.AppGlideModule
import com.yahoo.mobile.client.android.abu.imageloader.ImageLoader

/**
 * Default Global Glide Module for ImageLoader library.
 */
@GlideModule
class DefaultGlideModule : AppGlideModule() {
    /**
     * Disable the manifest options. Set [isManifestParsingEnabled] to false in order to turn off
     * manifest parsing.
     */
    override fun isManifestParsingEnabled(): Boolean {
        // Manifest parsing is off, so Glide modules declared in manifests are not loaded and only
        // this module configures Glide.
        return false
    }

    /**
     * Set the default log level and disk cache size
     */
    override fun applyOptions(context: Context, builder: GlideBuilder) {
        val defaultOptions = ImageLoader.defaultOptions
        builder.setLogLevel(defaultOptions.logLevel)
        // Glide reads these values once, when it builds its singleton. The disk cache sits in the
        // app's internal cache directory.
        builder.setDiskCache(InternalCacheDiskCacheFactory(context, defaultOptions.diskCacheSize))
    }
}
