/*
 * Shared helpers for Compose drawing, error handling, Glide image loading and clearing, vote-count
 * formatting, screen reader detection and poll text style. Each is a standalone top-level or
 * extension function with no shared state, so they can be called in any order.
 */
package com.valsatec.fireplace.utils

import android.accessibilityservice.AccessibilityServiceInfo
import android.app.Activity
import android.content.Context
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.Log
import android.view.accessibility.AccessibilityManager
import android.widget.ImageView
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.RoundRect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.drawscope.clipPath
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory
import com.valsatec.fireplace.Fireplace

/**
 * Draws a rounded shape with corner radii from Constants: a 12px bgColor outline, then an fgColor
 * bar from the left whose width is componentSizeWidth as a fraction of the full width, so 0.25 on
 * 200px covers 0 to 50px.
 */
fun DrawScope.backgroundForeground(
    bgColor: Color = Color.DarkGray,
    fgColor: Color = FPColors.thanos,
    componentSizeWidth: Float
) {
    val path = Path().apply {
        addRoundRect(
            RoundRect(
                rect = Rect(left = 0f, top = 0f, right = size.width, bottom = size.height),
                topLeft = CornerRadius(Constants.xRectDp.toPx(), Constants.yRectDp.toPx()),
                topRight = CornerRadius(Constants.xRectDp.toPx(), Constants.yRectDp.toPx()),
                bottomLeft = CornerRadius(Constants.xRectDp.toPx(), Constants.yRectDp.toPx()),
                bottomRight = CornerRadius(Constants.xRectDp.toPx(), Constants.yRectDp.toPx()),

                )
        )
    }
    // Everything is drawn inside the clip, so only the inner half of the stroke shows and a bar
    // wider than the shape is cut at the rounded edge.
    clipPath(path) {
        drawPath(
            path,
            color = bgColor,
            style = Stroke(width = 12f)

        )
        drawRect(
            fgColor,
            topLeft = Offset(0f, 0f),
            size = Size(size.width * componentSizeWidth, size.height),
        )
    }
}


/**
 * Catches Exception but not Error; with shouldThrow the exception is rethrown and errorBlock never
 * runs, otherwise errorBlock gets it, by default logging under the Fireplace class name.
 */
fun checkOrLog(
    tag: String = Fireplace::class.simpleName.toString(),
    shouldThrow: Boolean = false,
    errorBlock: (e: Exception) -> Unit = { Log.e(tag, it.message, it) },
    block: () -> Unit
) {
    try {
        block.invoke()
    } catch (e: Exception) {
        if (shouldThrow) throw e
        errorBlock(e)
    }
}

fun ImageView.clear() {
    try {
        context
            .let {
                // Glide is asked to clear only for an Activity that is not destroyed; any other
                // context leaves the view alone, and exceptions are logged, not thrown.
                if (it is Activity && !it.isDestroyed) {
                    Glide.with(it).clear(this)
                }
            }
    } catch (e: Exception) {
        Log.e("ImageView.clear", "Exception in ImageView.clear() $e")
    }
}

/**
 * Groups digits in threes from the right: 1234567 reverses to 7654321, chunks to 765,432,1 and
 * reverses back to 1,234,567.
 */
fun Long.formatVotes(): String {
    return this.toString()
        .reversed()
        .chunked(3)
        .joinToString(",")
        .reversed()
}

fun Context.isScreenReaderOn(): Boolean {
    val am =
        this.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager
    // True only when accessibility is enabled and at least one enabled service gives spoken
    // feedback.
    if (!am.isEnabled)
        return false
    val serviceTypes = AccessibilityServiceInfo.FEEDBACK_SPOKEN
    val serviceInfoList: List<AccessibilityServiceInfo> =
        am.getEnabledAccessibilityServiceList(serviceTypes)
    return serviceInfoList.isNotEmpty()
}

fun ImageView.loadImg(
    imageUrl: String,
    diskCacheStrategy: DiskCacheStrategy = DiskCacheStrategy.AUTOMATIC,
    skipMemoryCache: Boolean = true,
    roundingRadius: Int = 0,
    target: Target<Drawable>? = null,
    requestOptions: RequestOptions = RequestOptions()
) {

    val options = requestOptions.diskCacheStrategy(diskCacheStrategy)

    if (roundingRadius > 0) {
        options.transform(CenterCrop(), RoundedCorners(roundingRadius))
    }

    // loading the image
    if (!TextUtils.isEmpty(imageUrl)) {
        // Reached only for a non-empty URL; an empty one starts no request, so the view keeps its
        // current image.
        val drawableCrossFadeFactory = DrawableCrossFadeFactory.Builder()
            .setCrossFadeEnabled(true)
            .build()

        val glideRequest = Glide.with(this.context)
            .load(imageUrl)
            .transition(DrawableTransitionOptions.withCrossFade(drawableCrossFadeFactory))
            .apply(requestOptions)
            .skipMemoryCache(skipMemoryCache)

        // With a target, the drawable goes there instead of into this view, which then only
        // supplies the context.
        if (target == null) {
            glideRequest.into(this)

        } else {
            glideRequest.into(target)
        }
    }

}


fun pollTextStyle(checked: Boolean) = SpanStyle(
    color = Color.Black,
    fontSize = 16.sp,
    fontWeight = if (checked) FontWeight.Bold else FontWeight.Normal
)
