/*
 * Turns a LoadOptions into a Glide request. load picks the bitmap or the drawable pipeline. apply
 * copies the scale, crop, rounding, placeholder, fallback, animation, cache and listener settings
 * onto the builder, and the request starts when it is put into the ImageView. getBitmap wraps a
 * Glide load in a suspending call that resumes with the bitmap or the failure, and clears the
 * request if the coroutine is cancelled. clear cancels what Glide has pending for a view.
 */
package com.yahoo.mobile.client.android.abu.imageloader.extension.glide

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.bitmap.FitCenter
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.yahoo.mobile.client.android.abu.imageloader.LoadOptions
import com.yahoo.mobile.client.android.abu.imageloader.LoadStrategy
import com.yahoo.mobile.client.android.abu.imageloader.extension.glide.transformation.RoundedBorderTransformation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Runs ImageLoader requests on Glide.
 */
class GlideLoadStrategy : LoadStrategy {

    override fun load(options: LoadOptions, target: ImageView) {
        // A request without its own context is started with the target view's context.
        val requestManager = Glide.with(options.context ?: target.context)
        if (options.isBitmap) {
            apply(requestManager.asBitmap().load(options.source), options, target).into(target)
        } else {
            apply(requestManager.asDrawable().load(options.source), options, target).into(target)
        }
    }

    /**
     * Generic over the resource type, so the same settings serve both the bitmap and the drawable
     * pipeline, and the listener is typed to match.
     */
    private fun <T : Any> apply(request: RequestBuilder<T>, options: LoadOptions, target: ImageView): RequestBuilder<T> {
        var builder = request
        val transformations = mutableListOf<Transformation<Bitmap>>()
        // Scaling is listed before the crop or rounding, and Glide applies the transformations in
        // the order given; for example, CENTER_CROP with circleCrop crops to the view first and
        // then cuts the circle.
        when (options.scaleType) {
            LoadOptions.ScaleType.FIT_CENTER -> transformations.add(FitCenter())
            LoadOptions.ScaleType.CENTER_CROP -> transformations.add(CenterCrop())
            LoadOptions.ScaleType.NONE -> Unit
        }
        // Circle crop wins: with it set, cornerRadius and the border are ignored. Otherwise
        // rounding is added when either value is positive, e.g. radius 0 with borderWidth 2f still
        // adds the bordered transformation.
        if (options.isCircleCrop) {
            transformations.add(CircleCrop())
        } else if (options.cornerRadius > 0 || options.borderWidth > 0f) {
            transformations.add(
                RoundedBorderTransformation(
                    options.borderColor,
                    options.borderWidth,
                    options.cornerRadius,
                    options.cornerType,
                ),
            )
        }
        // Only a non-empty list is applied, so a request with ScaleType NONE and no crop or
        // rounding leaves the builder's transformations as they were.
        if (transformations.isNotEmpty()) {
            builder = builder.transform(*transformations.toTypedArray())
        }
        // A placeholder drawable takes precedence: the let returns Unit, so the resource branch
        // runs only when there is no drawable, and then only for a non-zero id.
        options.placeholderDrawable?.let { builder = builder.placeholder(it) }
            ?: options.placeholderRes.takeIf { it != 0 }?.let { builder = builder.placeholder(it) }
        // The same drawable serves as the error image for a failed load and as the fallback for a
        // null source.
        options.fallbackRes.takeIf { it != 0 }?.let { builder = builder.error(it).fallback(it) }
        if (!options.isAnimated) {
            builder = builder.dontAnimate()
        }
        if (options.isKeepAllDiskCache) {
            builder = builder.diskCacheStrategy(DiskCacheStrategy.ALL)
        }
        // Both callbacks return false, so Glide still puts the result or the error drawable on the
        // view after the listener has run.
        options.viewLoadListener?.let { listener ->
            builder = builder.addListener(object : RequestListener<T> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    glideTarget: Target<T>,
                    isFirstResource: Boolean,
                ): Boolean {
                    listener.onLoadFailed(target, e)
                    return false
                }

                override fun onResourceReady(
                    resource: T,
                    model: Any,
                    glideTarget: Target<T>?,
                    dataSource: DataSource,
                    isFirstResource: Boolean,
                ): Boolean {
                    listener.onLoadSuccess(target)
                    return false
                }
            })
        }
        return builder
    }

    override fun clear(view: View) {
        Glide.with(view).clear(view)
    }

    /**
     * Loads through the application context, so the request is not tied to the lifecycle of the
     * caller's screen; the target's callbacks resume the coroutine with the bitmap or the failure.
     */
    override suspend fun getBitmap(context: Context, url: String): Bitmap =
        suspendCancellableCoroutine { continuation ->
            val target = GlideBitmapTarget(object : LoadOptions.OnResourceLoadListener {
                override fun onResourceReady(resource: Bitmap) {
                    continuation.resume(resource)
                }

                override fun onResourceFail(e: Throwable) {
                    continuation.resumeWithException(e)
                }
            })
            Glide.with(context.applicationContext).asBitmap().load(url).into(target)
            // On cancellation the request for this target is cleared, so Glide stops the load.
            continuation.invokeOnCancellation { Glide.with(context.applicationContext).clear(target) }
        }
}
