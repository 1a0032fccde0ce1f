/*
 * Parses a JSON object into a CGImage along with its transformed-image resolutions.
 */
@file:JvmName("CGImageKt")

package com.yahoo.mobile.client.android.abu.common.cg.model.carmot

import com.yahoo.mobile.client.android.abu.common.cg.model.mysterio.toCGTransformedImage
import com.yahoo.mobile.client.android.abu.common.utils.mapNotNullSafely
import org.json.JSONObject

fun JSONObject.toCGImage(): CGImage {
    // getInt and getString throw JSONException when a required key is absent or cannot be
    // converted.
    val width = this.getInt("width")
    val height = this.getInt("height")
    val url = this.getString("url")
    // optJSONArray yields null for a missing or non-array value, so resolutions stays null rather
    // than empty.
    val transformedImages = this
        .optJSONArray("resolutions")
        ?.mapNotNullSafely { it.toCGTransformedImage() }
    return CGImage(width, height, url, transformedImages)
}
