package com.yahoo.mobile.client.android.abu.imageloader.extension.glide.transformation

import android.content.Context
import android.graphics.Bitmap
import com.bumptech.glide.Glide
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.load.engine.Resource
import com.bumptech.glide.load.resource.bitmap.BitmapResource
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import java.security.MessageDigest

/**
 * Glide transformation that crops an image into a circle.
 */
class AvatarTransformation private constructor(
    private val bitmapTransformation: BitmapTransformation
) : Transformation<Bitmap> {
    /**
     * Every instance delegates to the single shared CircleCrop in the companion.
     */
    constructor(context: Context) : this(defaultTransformation)

    override fun transform(
        context: Context,
        resource: Resource<Bitmap>,
        outWidth: Int,
        outHeight: Int
    ): Resource<Bitmap> {
        return bitmapTransformation.transform(context, resource, outWidth, outHeight)
    }

    /**
     * The cache key comes entirely from CircleCrop, so cached results are interchangeable with
     * those of a plain CircleCrop.
     */
    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        bitmapTransformation.updateDiskCacheKey(messageDigest)
    }

    companion object {
        private val defaultTransformation = CircleCrop()

        /**
         * Create a clipped circle bitmap.
         *
         * @param context   The main context
         * @param bitmap    The bitmap to process
         * @param outWidth  The target width of the bitmap
         * @param outHeight The target height of the bitmap
         * @return          A clipped circle bitmap
         */
        fun createBitmap(
                context: Context,
                bitmap: Bitmap,
                outWidth: Int,
                outHeight: Int
        ): Bitmap {
            // obtain returns null only for a null bitmap, and the parameter is non-null, so the
            // assertion holds.
            val resource = BitmapResource.obtain(bitmap, Glide.get(context).bitmapPool)!!
            // get() unwraps the result. The returned bitmap may come from Glide's pool rather than
            // being the input.
            return defaultTransformation.transform(context, resource, outWidth, outHeight).get()
        }
    }
}
