/*
 * Sizes the carousel from the screen width and picks each slideshow item's image URL and scale
 * type from the aspect ratio of its first resolution. Narrow images take the third resolution, mid
 * ratios take the second with center crop, and wider ones take the second with fit-center.
 * originalUrl is the fallback.
 */
package com.valsatec.article.ui.utils

import android.content.Context
import android.widget.ImageView.ScaleType
import com.valsatec.article.ui.viewmodel.SlideshowImages.SlideshowItem

/**
 * 9 is converted to Double before the division, so the result is 1.777… rather than the integer 1.
 */
const val CAROUSEL_ASPECT_RATIO: Double = 16 / 9.toDouble()
const val PORTRAIT_CAROUSEL_ASPECT_RATIO: Double = 1.4

fun getCarouselScreenDimens(context: Context): Pair<Int, Int> {
    val carouselWidth = context.resources.displayMetrics.widthPixels
    val carouselHeight = (carouselWidth / CAROUSEL_ASPECT_RATIO).toInt()
    return Pair(carouselWidth, carouselHeight)
}

fun getCarouselImageUrlAndScale(slideshowItem: SlideshowItem): Pair<String?, ScaleType> {
    var imageUrl: String? = slideshowItem.slideshowItemImage?.originalUrl
    var imageScaleType = ScaleType.FIT_CENTER

    val defaultWidth = slideshowItem.slideshowItemImage?.resolutions?.getOrNull(0)?.width
    val defaultHeight = slideshowItem.slideshowItemImage?.resolutions?.getOrNull(0)?.height
    if (defaultWidth != null && defaultHeight != null) {
        // Examples: 1080x1350 gives 0.8, which takes the third resolution. 1500x1000 gives 1.5,
        // which takes center crop. 1920x1080 equals 16/9, which falls to the else branch.
        val aspectRatio = defaultWidth / defaultHeight.toDouble()
        if (aspectRatio < PORTRAIT_CAROUSEL_ASPECT_RATIO) {
            imageUrl = slideshowItem.slideshowItemImage?.resolutions?.getOrNull(2)?.url
        } else if (aspectRatio >= PORTRAIT_CAROUSEL_ASPECT_RATIO && aspectRatio < CAROUSEL_ASPECT_RATIO) {
            imageScaleType = ScaleType.CENTER_CROP
            imageUrl = slideshowItem.slideshowItemImage?.resolutions?.getOrNull(1)?.url
        } else {
            imageUrl = slideshowItem.slideshowItemImage?.resolutions?.getOrNull(1)?.url
        }
    }

    // Covers a missing resolution index as well as a null or empty URL at the chosen index.
    if (imageUrl.isNullOrEmpty()) {
        imageUrl = slideshowItem.slideshowItemImage?.originalUrl
    }

    return Pair(imageUrl, imageScaleType)
}
