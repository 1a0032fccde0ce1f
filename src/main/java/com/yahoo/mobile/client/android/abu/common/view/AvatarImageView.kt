/*
 * Shows a circular avatar loaded through ImageLoader, with an optional placeholder and an optional
 * ring drawn on top. init reads XML attributes that set the placeholder and the ring's width and
 * color. setImageURL then starts a circle-cropped bitmap load into the view, sending known default
 * thumbnail URLs as an empty string. Placeholders pass through transformDrawable, which turns them
 * into a bitmap, runs AvatarTransformation on it and caches the result. draw paints the ring only
 * while shouldDrawBorder holds.
 */
package com.yahoo.mobile.client.android.abu.common.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.annotation.ColorInt
import androidx.annotation.Px
import androidx.appcompat.widget.AppCompatImageView
import androidx.collection.LruCache
import com.yahoo.mobile.client.android.abu.common.R
import com.yahoo.mobile.client.android.abu.imageloader.ImageLoader
import com.yahoo.mobile.client.android.abu.imageloader.LoadOptions
import com.yahoo.mobile.client.android.abu.imageloader.extension.glide.transformation.AvatarTransformation

/**
 * An ImageView, borders the given image into a circular shape.
 */
class AvatarImageView : AppCompatImageView {

    companion object {
        /**
         * Shared by all instances and filled on the first construction. Any URL in this set is
         * sent to the loader as an empty string.
         */
        private val DEFAULT_USER_THUMBNAIL = hashSetOf<String>()
        /**
         * Entries have size 1 by default, so maxSize here counts entries and allows 1024 * 1024 of
         * them.
         */
        private val placeHolderCache = LruCache<Bitmap, BitmapDrawable>(1024 * 1024)
    }

    @Px
    private var borderWidth: Int = 0

    @ColorInt
    private var borderColor: Int = 0

    /**
     * Configured only when init finds a visible border. Otherwise draw never uses it.
     */
    private val borderPaint = Paint()

    constructor(context: Context) : super(context) {
        init(context, null, 0)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context, attrs, 0)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) :
            super(context, attrs, defStyle) {
        init(context, attrs, defStyle)
    }

    fun setImageURL(
        avatarUrl: String?,
        placeHolderDrawable: Drawable?,
        viewLoadListener: LoadOptions.OnViewLoadListener?
    ) {
        // Null URLs, empty URLs and known default thumbnail URLs are all passed on as an empty
        // string.
        val imageLoader = ImageLoader.load(
            if (avatarUrl.isNullOrEmpty() || isDefaultUserThumbnail(avatarUrl)) "" else avatarUrl
        )
            .with(context.applicationContext)
            .asBitmap()
            .fitCenter()
            .circleCrop()

        // A placeholder that cannot be turned into a bitmap, such as one without an intrinsic
        // size, is not given to the loader.
        val drawable = transformDrawable(placeHolderDrawable)
        if (drawable != null) {
            imageLoader.placeholder(drawable)
        }

        if (viewLoadListener != null) {
            imageLoader.listener(viewLoadListener)
        }

        // All builder options must be set before this call, which starts the load into this view.
        imageLoader.into(this)
    }

    fun setImageURL(avatarUrl: String?, placeHolderDrawable: Drawable?) {
        setImageURL(avatarUrl, placeHolderDrawable, null)
    }

    private fun init(context: Context, attrs: AttributeSet?, defStyle: Int) {
        // The set is checked on every construction but filled only while empty, so the two URLs
        // are added once.
        if (DEFAULT_USER_THUMBNAIL.isEmpty()) {
            DEFAULT_USER_THUMBNAIL.add("https://images-a.example/cy/1768/39361574426_98028a_192sq.jpg")
            DEFAULT_USER_THUMBNAIL.add("https://images-b.example/ag/images/default_user_profile_pic_192sq.jpg")
        }
        var placeHolderDrawable: Drawable? = null

        attrs?.let {
            val a = context.obtainStyledAttributes(
                attrs, R.styleable.AvatarImageView, 0, 0
            )
            try {
                // getDrawable returns null when the attribute is absent, and the placeholder then
                // stays unset.
                placeHolderDrawable = a.getDrawable(
                    R.styleable.AvatarImageView_placeholder
                )

                borderWidth = a.getDimensionPixelOffset(
                    R.styleable.AvatarImageView_borderWidth, 0
                )

                borderColor = a.getColor(R.styleable.AvatarImageView_borderColor, Color.TRANSPARENT)

                // A stroke is centered on the circle's path, which is why draw reduces the radius
                // by half the width.
                if (shouldDrawBorder()) {
                    borderPaint.style = Paint.Style.STROKE
                    borderPaint.isAntiAlias = true
                    borderPaint.color = borderColor
                    borderPaint.strokeWidth = borderWidth.toFloat()
                }
            } finally {
                a.recycle()
            }
        }

        // The XML placeholder is shown at once, before any setImageURL call.
        placeHolderDrawable?.let {
            setImageDrawable(transformDrawable(it))
        }
    }

    private fun isDefaultUserThumbnail(avatarUrl: String): Boolean {
        return DEFAULT_USER_THUMBNAIL.contains(avatarUrl)
    }

    private fun makePaintFromDrawable(drawable: Drawable): Bitmap? {
        // Drawables without a fixed size report a negative intrinsic size, such as -1 for a color
        // drawable. The size is clamped to 0, which leads to the null return.
        val width = Math.max(drawable.intrinsicWidth, 0)
        val height = Math.max(drawable.intrinsicHeight, 0)

        if (width == 0 || height == 0) {
            // we can't convert an empty drawable to bitmap.
            return null
        }

        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)

        val canvas = Canvas(bitmap)
        // Sets the drawable's own bounds to cover the whole bitmap, so it paints across all of it.
        drawable.setBounds(0, 0, canvas.width, canvas.height)
        drawable.draw(canvas)

        return bitmap
    }

    private fun shouldDrawBorder() = borderWidth > 0 && borderColor != Color.TRANSPARENT

    /**
     * Converts the drawable to a bitmap, transforms it with [AvatarTransformation] and caches the
     * result by its source bitmap when the drawable is a [BitmapDrawable].
     */
    private fun transformDrawable(drawable: Drawable?): Drawable? {
        // The "is Drawable" branch matches every non-null drawable, so only null reaches else.
        val bitmap = when (drawable) {
            is BitmapDrawable -> (drawable as BitmapDrawable).bitmap
            is Drawable -> makePaintFromDrawable(drawable)
            else -> null
        } ?: return null // can't convert this drawable, ignore.

        // A hit skips AvatarTransformation. Only BitmapDrawable sources are ever stored, and a
        // bitmap drawn by makePaintFromDrawable is new on each call and never put in the cache.
        var newDrawable = placeHolderCache.get(bitmap)

        if (newDrawable == null) {
            // we create a bitmap, and wrap it in a bitmap drawable, to make sure gravity is correct.
            val output = AvatarTransformation.createBitmap(
                context, bitmap, bitmap.width, bitmap.height
            )
            newDrawable = BitmapDrawable(resources, output)
        }

        // Also runs on a hit, which re-puts the entry and marks it as most recently used.
        if (drawable is BitmapDrawable) {
            placeHolderCache.put(bitmap, newDrawable)
        }
        return newDrawable
    }

    fun clear() {
        // The pending load for this view is cleared before the drawable is removed.
        ImageLoader.clearPending(this)
        setImageDrawable(null)
    }

    public override fun draw(canvas: Canvas) {
        super.draw(canvas)

        if (shouldDrawBorder()) {
            // Integer division happens before conversion to Float, and the radius uses only the
            // width. For example, width 100 with borderWidth 5 gives a center of 50.0 and a radius
            // of 50.0 - 2 = 48.0.
            val halfWidth: Float = width.div(2).toFloat()
            val halfHeight: Float = height.div(2).toFloat()

            // A circle border radius reduces half of the border width, so it doesn't cause
            // the overflow problem of the ImageView.
            canvas.drawCircle(
                halfWidth, halfHeight, halfWidth - borderWidth.div(2), borderPaint
            )
        }
    }
}
