package com.yahoo.mobile.client.android.abu.imageloader

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.View

/**
 * Entry point of image loading: requests start with [load] and run on the strategy set by
 * [setStrategy], with the defaults set by [setup].
 */
object ImageLoader {
    private var loadStrategy: LoadStrategy? = null

    var defaultOptions: GlobalOptions = GlobalOptions()
        private set

    internal val strategy: LoadStrategy
        get() = checkNotNull(loadStrategy) { "ImageLoader.setStrategy() was not called" }

    @JvmStatic
    fun setStrategy(strategy: LoadStrategy) {
        loadStrategy = strategy
    }

    @JvmStatic
    fun setup(options: GlobalOptions) {
        defaultOptions = options
    }

    @JvmStatic
    fun load(url: String?): LoadOptions = LoadOptions(url)

    @JvmStatic
    fun load(drawable: Drawable?): LoadOptions = LoadOptions(drawable)

    /**
     * Cancels the request pending for [view] and frees what it loaded.
     */
    @JvmStatic
    fun clearPending(view: View) {
        strategy.clear(view)
    }

    suspend fun getImageBitmap(context: Context, url: String): Result<Bitmap> =
        runCatching { strategy.getBitmap(context, url) }
}
