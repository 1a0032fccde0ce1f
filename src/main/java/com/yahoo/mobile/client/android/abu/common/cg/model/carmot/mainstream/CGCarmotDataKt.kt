/*
 * Converts one JSON item into CGCarmotData, throwing when contentType, id or title is unusable and
 * reading the other fields leniently as null, or false for isHosted.
 */
@file:JvmName("CGCarmotDataKt")

package com.yahoo.mobile.client.android.abu.common.cg.model.carmot.mainstream

import com.yahoo.mobile.client.android.abu.common.cg.model.carmot.toCGProvider
import com.yahoo.mobile.client.android.abu.common.cg.model.carmot.toCGImage
import com.yahoo.mobile.client.android.abu.common.cg.model.networkapi.toCGLiveVideo
import com.yahoo.mobile.client.android.abu.common.utils.isInvalidContentType
import com.yahoo.mobile.client.android.abu.common.utils.optStringNullable
import org.json.JSONObject

/**
 * Callers must handle IllegalStateException, and also JSONException from a missing id or title,
 * because a failing item yields no partial object.
 */
fun JSONObject.toCGCarmotData(): CGCarmotData {
    // The empty default lets a missing key fail the emptiness check on the next line.
    val type = optString("contentType", "")
    if (type.isEmpty() || type.isInvalidContentType()) throw IllegalStateException("Invalid content type: $type")

    // A missing or non-numeric duration hits the NaN sentinel and becomes null; a canvass object
    // without count gives 0 rather than null; provider and liveVideo errors propagate, unlike
    // thumbnail.
    return CGCarmotData(
        canonicalUrl = optJSONObject("canonicalUrl")?.optStringNullable("url"),
        canvassCount = optJSONObject("canvass")?.optInt("count"),
        categoryLabel = optStringNullable("categoryLabel"),
        clickThroughUrl = optJSONObject("clickThroughUrl")?.optStringNullable("url"),
        contentType = type,
        description = optStringNullable("description"),
        duration = optDouble("duration", Double.NaN).takeIf { !it.isNaN() }?.toFloat(),
        id = getString("id").takeIf { it.isNotEmpty() } ?: throw IllegalStateException("id is empty"),
        provider = optJSONObject("provider")?.toCGProvider(),
        providerContentUrl = optStringNullable("providerContentUrl"),
        pubDate = optStringNullable("pubDate"),
        summary = optStringNullable("summary"),
        // A malformed thumbnail is dropped instead of failing the whole item
        thumbnail = kotlin.runCatching { optJSONObject("thumbnail")?.toCGImage() }.getOrNull(),
        title = getString("title").takeIf { it.isNotEmpty() } ?: throw IllegalStateException("title is empty"),
        isHosted = optBoolean("isHosted"),
        liveVideo = optJSONObject("liveVideo")?.toCGLiveVideo()
    )
}
