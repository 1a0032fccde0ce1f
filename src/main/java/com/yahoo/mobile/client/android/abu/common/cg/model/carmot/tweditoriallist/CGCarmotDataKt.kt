/*
 * Parses one JSON object into CGCarmotData, failing fast on a missing or invalid contentType, id
 * or title and treating the other fields as optional. Nested objects go through their own
 * converters, so their failures propagate, except for thumbnail.
 */
package com.yahoo.mobile.client.android.abu.common.cg.model.carmot.tweditoriallist

import com.yahoo.mobile.client.android.abu.common.cg.model.carmot.toCGImage
import com.yahoo.mobile.client.android.abu.common.cg.model.carmot.toCGProvider
import com.yahoo.mobile.client.android.abu.common.cg.model.networkapi.toCGLiveVideo
import com.yahoo.mobile.client.android.abu.common.utils.isInvalidContentType
import com.yahoo.mobile.client.android.abu.common.utils.optStringNullable
import com.yahoo.mobile.client.android.abu.common.utils.toStringList
import org.json.JSONObject

fun JSONObject.toCGCarmotData(): CGCarmotData {
    val contentType = optString("contentType", "")
    // Throws IllegalStateException when contentType is absent, empty or rejected by
    // isInvalidContentType.
    check(contentType.isNotEmpty() && !contentType.isInvalidContentType()) { "Invalid content type: $contentType" }
    // getString throws JSONException when id is missing; an empty id raises IllegalStateException
    // instead.
    val id = getString("id").ifEmpty { error("id is empty") }
    val canonicalUrl = optJSONObject("canonicalUrl")?.optStringNullable("url")
    // If canvass exists without count, optInt gives 0 rather than null.
    val canvassCount = optJSONObject("canvass")?.optInt("count")
    val clickThroughUrl = optJSONObject("clickThroughUrl")?.optStringNullable("url")
    val description = optStringNullable("description")
    // The NaN default marks a missing or non-numeric duration, which becomes null; 12.5 becomes
    // 12.5f.
    val duration = optDouble("duration", Double.NaN).takeUnless { it.isNaN() }?.toFloat()
    val modifiedTime = optStringNullable("modifiedTime")
    val provider = optJSONObject("provider")?.toCGProvider()
    val providerContentUrl = optStringNullable("providerContentUrl")
    val pubDate = optStringNullable("pubDate")
    val summary = optStringNullable("summary")
    val tags = optJSONArray("tags")?.toStringList()
    // Any exception from thumbnail parsing is swallowed, leaving thumbnail null.
    val thumbnail = runCatching { optJSONObject("thumbnail")?.toCGImage() }.getOrNull()
    val title = getString("title").ifEmpty { error("title is empty") }
    val isHosted = optBoolean("isHosted")
    val liveVideo = optJSONObject("liveVideo")?.toCGLiveVideo()
    return CGCarmotData(id, contentType, canonicalUrl, canvassCount, clickThroughUrl, description, duration, modifiedTime, provider, providerContentUrl, pubDate, summary, tags, thumbnail, title, isHosted, liveVideo)
}
