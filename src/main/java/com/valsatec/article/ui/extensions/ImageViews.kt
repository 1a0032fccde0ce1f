/*
 * Wraps Glide so images load or clear only when the view's context resolves, through
 * ActivityUtils, to an AppCompatActivity that ActivityUtils reports as active; otherwise both
 * calls do nothing. loadImg applies the disk cache strategy and decode format to the given
 * RequestOptions and can add a center-crop with rounded corners. It then sends the request either
 * into the view or into a caller-supplied target. A separate helper tints the view's current
 * drawable.
 */
package com.valsatec.article.ui.extensions

import android.annotation.SuppressLint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Drawable
import android.util.Log
import android.widget.ImageView
import androidx.annotation.ColorInt
import androidx.appcompat.app.AppCompatActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.valsatec.article.ui.utils.ActivityUtils

internal fun ImageView.clear() {
    // Any exception during lookup or clearing is logged and swallowed, so clear never throws to
    // its caller.
    try {
        val context = ActivityUtils.getActivityContext(context) as? AppCompatActivity
        if (context != null && ActivityUtils.isActive(context)) {
            Glide.with(context).clear(this)
        }
    } catch (ex: Exception) {
        Log.d("+++", "Exception ImageView.clear() $ex")
    }
}

@SuppressLint("CheckResult")
internal fun ImageView.loadImg(
    imageUrl: String,
    diskCacheStrategy: DiskCacheStrategy = DiskCacheStrategy.AUTOMATIC,
    skipMemoryCache: Boolean = true,
    roundingRadius: Int = 0,
    target: Target<Drawable>? = null,
    requestOptions: RequestOptions = RequestOptions(),
    decodeFormat: DecodeFormat = DecodeFormat.PREFER_RGB_565
) {
    val context = ActivityUtils.getActivityContext(context) as? AppCompatActivity
    if (context != null && ActivityUtils.isActive(context)) {
        requestOptions
            .diskCacheStrategy(diskCacheStrategy)
            .format(decodeFormat)

        // A radius of 0 or less leaves the image uncropped; for example, 16 center-crops it and
        // then rounds its corners with a 16-pixel radius.
        if (roundingRadius > 0) {
            requestOptions.transform(CenterCrop(), RoundedCorners(roundingRadius))
        }

        // A blank URL starts no request, so the view keeps whatever it showed before.
        if (imageUrl.isNotBlank()) {
            val request = Glide.with(context)
                .load(imageUrl)
                .apply(requestOptions)
                .skipMemoryCache(skipMemoryCache)

            // When a target is given, Glide hands the result to that target instead of setting it
            // on this view.
            if (target == null) {
                request.into(this)
            } else {
                request.into(target)
            }
        }
    }
}

fun ImageView.updateDrawableColor(@ColorInt colorInt: Int) {
    // mutate() gives this view its own drawable state, so the filter does not tint other views
    // sharing it; a view with no drawable is left unchanged.
    val drawable = drawable?.mutate() ?: return
    // SRC_ATOP paints the color only over the drawable's non-transparent pixels, keeping its
    // shape.
    drawable.colorFilter = PorterDuffColorFilter(colorInt, PorterDuff.Mode.SRC_ATOP)
}
