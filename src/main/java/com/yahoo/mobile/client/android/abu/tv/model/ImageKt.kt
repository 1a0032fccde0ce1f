@file:JvmName("ImageKt")

package com.yahoo.mobile.client.android.abu.tv.model

import com.yahoo.mobile.client.share.logging.Log

fun ImageResolution.area(): Int {
    return width * height
}

/**
 * selection rules:
 *
 * 1. Compare each resolution with original, choose the nearest
 * 2. If there are multiple resolutions from step 1, choose the larger resolution, so we don't cause un-sharp image view.
 */

fun Image.findBestMatchUrl(width: Float, height: Float): String? {

    val matchResolution = findBestMatchResolution(width, height)

    return matchResolution?.url
}

fun Image.findBestMatchResolution(width: Float, height: Float): ImageResolution? {
    val matchResolution: ImageResolution?
    if (width <= 0 || height <= 0 || this.resolutions.isEmpty()) {
        matchResolution = this.findFallback()
        if (matchResolution != null) {
            Log.d(
                "findBestMatchResolution",
                "return fallback: tag = ${matchResolution.tag} url = " +
                    "${matchResolution.url} width = ${matchResolution.width} height = ${matchResolution.height}"
            )
        } else {
            Log.d("findBestMatchResolution", "return fallback: null")
        }

        return matchResolution
    }

    val originalArea = width * height

    val sorted = this.resolutions.sortedWith { lhs, rhs ->
        val a = (lhs.area() / originalArea).let { area ->
            // If the area is smaller than original,
            // use 1/area, otherwise, it will make the smaller resolution has a lower priority.
            // For example, {lhs, rhs} things become {0.5, 1} after comparing them with original area,
            // the corresponding {1/lhs, rhs} after above processing, so that:
            // {0.5, 1}(before processing) - sort -> {1, 0.5} (after processing)
            // The index 0 is which we'll choose.
            if (area < 1)
                1 / area
            else
                area
        }
        val b = (rhs.area() / originalArea).let { area ->
            if (area < 1)
                1 / area
            else
                area
        }
        a.compareTo(b)
    }

    val ratio = width / height
    val resolutionWithSameRatio = sorted.filter { resolution ->
        val currentRatio = resolution.width.toFloat() / resolution.height
        currentRatio >= ratio
    }

    // If we don't find a result that width > requestWidth && height > requestHeight,
    // we'll choose the nearest & larger one
    matchResolution = if (resolutionWithSameRatio.isNotEmpty()) {
        resolutionWithSameRatio[0]
    } else {
        sorted[0]
    }

    run {
        val selectedArea = matchResolution?.area()
        val size = resolutionWithSameRatio.size
        val tag = matchResolution?.tag
        val url = matchResolution?.url
        val selectedWidth = matchResolution?.width
        val selectedHeight = matchResolution?.height
        Log.d(
            "findBestMatchResolution",
            "resolutions size = $size selected $matchResolution area = $selectedArea tag = $tag url = $url " +
                "width = $selectedWidth height = $selectedHeight",
        )
    }

    return matchResolution
}

const val FALLBACK_LENGTH_LIMIT = 1920

fun Image.findFallback(): ImageResolution? {
    if (this.originalWidth <= FALLBACK_LENGTH_LIMIT && this.originalHeight <= FALLBACK_LENGTH_LIMIT) {
        return this.originImage
    }

    return this.resolutions.find { resolution ->
        resolution.width <= FALLBACK_LENGTH_LIMIT && resolution.height <= FALLBACK_LENGTH_LIMIT
    }
}
