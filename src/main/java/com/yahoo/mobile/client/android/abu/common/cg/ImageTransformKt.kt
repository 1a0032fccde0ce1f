/*
 * Builds transforms from thumbnail resolutions, using the resolution string as the label, and
 * serializes a list of transforms into a JSON array in list order.
 */
@file:JvmName("ImageTransformKt")

package com.yahoo.mobile.client.android.abu.common.cg

import com.yahoo.mobile.client.android.abu.common.resolution.ThumbnailResolution
import org.json.JSONArray

fun ThumbnailResolution.toImageTransform(): ImageTransform {
    return ImageTransform(
        width = width,
        height = height,
        label = resolution
    )
}

/**
 * An empty list gives an empty array.
 */
fun List<ImageTransform>.toJsonArray(): JSONArray {
    return JSONArray().apply {
        this@toJsonArray.forEach { transform ->
            put(transform.toJson())
        }
    }
}
