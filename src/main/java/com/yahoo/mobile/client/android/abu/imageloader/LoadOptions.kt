/*
 * Collects the settings of one image request. Each chained call records a value on this object and
 * returns it. into hands the whole object, with the target view, to the strategy set on
 * ImageLoader, which reads these properties to build the real request. Nothing is loaded until
 * into is called.
 */
package com.yahoo.mobile.client.android.abu.imageloader

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes

/**
 * One image request, built by chained calls from [ImageLoader.load] and started by [into].
 */
class LoadOptions internal constructor(val source: Any?) {
    enum class ScaleType { NONE, FIT_CENTER, CENTER_CROP }

    enum class RoundCornerType { ALL, TOP }

    interface OnViewLoadListener {
        fun onLoadSuccess(view: ImageView)

        fun onLoadFailed(view: ImageView, e: Throwable?)
    }

    interface OnResourceLoadListener {
        fun onResourceReady(resource: Bitmap)

        fun onResourceFail(e: Throwable)
    }

    /**
     * Null means the strategy uses the target view's context, as GlideLoadStrategy does.
     */
    var context: Context? = null
        private set
    /**
     * Asks for the image decoded as a Bitmap instead of a Drawable.
     */
    var isBitmap: Boolean = false
        private set
    var scaleType: ScaleType = ScaleType.NONE
        private set
    /**
     * When set, GlideLoadStrategy applies a circle crop and ignores cornerRadius and the border.
     */
    var isCircleCrop: Boolean = false
        private set
    /**
     * With a zero radius and a zero borderWidth, no rounding is applied.
     */
    var cornerRadius: Int = 0
        private set
    var cornerType: RoundCornerType = RoundCornerType.ALL
        private set
    @ColorInt
    var borderColor: Int = Color.TRANSPARENT
        private set
    var borderWidth: Float = 0f
        private set
    @DrawableRes
    var placeholderRes: Int = 0
        private set
    /**
     * Takes precedence over placeholderRes when both are set.
     */
    var placeholderDrawable: Drawable? = null
        private set
    @DrawableRes
    var fallbackRes: Int = 0
        private set
    var isAnimated: Boolean = true
        private set
    /**
     * Asks the strategy to keep both the source data and the transformed result in the disk cache.
     */
    var isKeepAllDiskCache: Boolean = false
        private set
    var viewLoadListener: OnViewLoadListener? = null
        private set

    fun with(context: Context) = apply { this.context = context }

    fun asBitmap() = apply { isBitmap = true }

    fun fitCenter() = apply { scaleType = ScaleType.FIT_CENTER }

    fun centerCrop() = apply { scaleType = ScaleType.CENTER_CROP }

    fun circleCrop() = apply { isCircleCrop = true }

    /**
     * By default all four corners are rounded with no border. A positive borderWidth with radius 0
     * still makes GlideLoadStrategy add the rounded-border transformation.
     */
    @JvmOverloads
    fun roundCorner(
        radius: Int,
        type: RoundCornerType = RoundCornerType.ALL,
        @ColorInt borderColor: Int = Color.TRANSPARENT,
        borderWidth: Float = 0f,
    ) = apply {
        cornerRadius = radius
        cornerType = type
        this.borderColor = borderColor
        this.borderWidth = borderWidth
    }

    fun placeholder(@DrawableRes resId: Int) = apply { placeholderRes = resId }

    fun placeholder(drawable: Drawable?) = apply { placeholderDrawable = drawable }

    /**
     * Uses the app-wide placeholder, and the small or the regular fallback for a failed load.
     */
    @JvmOverloads
    fun defaultPlaceholder(small: Boolean = false) = apply {
        // Reads the defaults at call time, so ImageLoader.setup must have run first; before that
        // the defaults are zero, which means no placeholder and no fallback.
        val defaults = ImageLoader.defaultOptions
        placeholderRes = defaults.placeholder
        fallbackRes = if (small) defaults.fallbackSmall else defaults.fallback
    }

    fun dontAnimate() = apply { isAnimated = false }

    fun keepAllDiskCache() = apply { isKeepAllDiskCache = true }

    fun listener(listener: OnViewLoadListener?) = apply { viewLoadListener = listener }

    /**
     * Throws IllegalStateException through ImageLoader.strategy when setStrategy was never called.
     */
    fun into(target: ImageView) {
        ImageLoader.strategy.load(this, target)
    }
}
