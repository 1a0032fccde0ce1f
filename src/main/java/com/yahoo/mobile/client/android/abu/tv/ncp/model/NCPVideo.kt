/*
 * Turns org.json objects from a video feed into NCPVideo and its nested model objects, then picks
 * thumbnail URLs by resolution tag. toNCPVideo is the entry point and hands each nested section to
 * its own converter. Keys read with get* must exist, or a JSONException ends the whole conversion.
 * Keys read with opt* fall back to null, an empty string, zero or false. toNCPCanvass is the only
 * converter that catches its own exception.
 */
package com.yahoo.mobile.client.android.abu.tv.ncp.model

import com.yahoo.mobile.client.android.abu.common.utils.mapItemSafely
import com.yahoo.mobile.client.android.abu.common.utils.mapSafely
import com.yahoo.mobile.client.android.abu.common.utils.mapStringItemSafely
import com.yahoo.mobile.client.android.abu.common.utils.optStringNullable
import com.yahoo.mobile.client.android.abu.tv.model.ImageResolution
import com.yahoo.mobile.client.android.abu.tv.model.ThumbnailResolution
import org.json.JSONException
import org.json.JSONObject

/**
 * Nullable fields stand for JSON sections that may be absent. contentType is VIDEO unless passed
 * explicitly.
 */
data class NCPVideo(
    val id: String,
    val title: String,
    val contentType: NCPContentType = NCPContentType.VIDEO,
    val canonicalUrl: String,
    val pubDate: String,
    val modifiedTime: String?,
    val description: String,
    val provider: NCPProvider?,
    val thumbnail: NCPThumbnail,
    val duration: Float,
    val aspectRatios: List<Float>?,
    val liveVideo: NCPLiveVideo?,
    val tagList: List<String>?,
    val isCommentsAllowed: Boolean,
    val canvass: NCPCanvass?,
    val viewerCount: Int,
    val channel: ABUChannel?,
    val entity: ABUEntity?,
    val rating: ABURating?,
    val summary: String?
)

// Extension functions to parse JSON objects into data classes.
fun JSONObject.toNCPProvider() = NCPProvider(
    id = getString("id"),
    name = optString("displayName")
)

/**
 * A missing "resolutions" array yields an empty list rather than null, so the URL lookups below
 * can still fall back to the original url.
 */
fun JSONObject.toNCPThumbnail(): NCPThumbnail = NCPThumbnail(
    url = getString("originalUrl"),
    width = getInt("originalWidth"),
    height = getInt("originalHeight"),
    resolutionList = optJSONArray("resolutions")?.mapSafely {
        ImageResolution(
            it.getString("url"),
            it.getInt("width"),
            it.getInt("height"),
            it.getString("tag")
        )
    } ?: arrayListOf(),
)

/**
 * The scheduled times become empty strings when absent. eventStart, eventStop and status are
 * required.
 */
fun JSONObject.toNCPLiveVideo() = NCPLiveVideo(
    scheduledStart = optString("scheduledStart"),
    scheduledEnd = optString("scheduledEnd"),
    eventStart = getString("eventStart"),
    eventStop = getString("eventStop"),
    status = getString("status"),
)

/**
 * If contextId or namespace is missing, the exception is caught and null is returned, so the video
 * is still built with canvass left null instead of failing.
 */
fun JSONObject.toNCPCanvass(): NCPCanvass? = try {
    NCPCanvass(
        id = getString("contextId"),
        count = optInt("count"),
        namespace = getString("namespace")
    )
} catch (jsonException: JSONException) {
    jsonException.printStackTrace()
    null
}

fun JSONObject.toABUChannel(): ABUChannel = ABUChannel(
    id = getString("id"),
    name = optString("name"),
    dockLogoUrl = optStringNullable("dockLogoUrl"),
    brandLogo = optStringNullable("brandLogo"),
    longFormLogo = optStringNullable("longFormLogo"),
)

/**
 * type becomes "tv-channel" when optStringNullable gives null. Each avatar element is cast to
 * JSONObject and parsed as a thumbnail.
 */
fun JSONObject.toABUEntity(): ABUEntity = ABUEntity(
    id = getString("id"),
    title = optString("title"),
    categoryIdList = optJSONArray("categoryIds")?.mapStringItemSafely { transform(it) },
    type = optStringNullable("type") ?: "tv-channel",
    description = optString("description"),
    avatarList = optJSONArray("avatars")?.mapItemSafely { jsonArray, i ->
        (jsonArray.get(i) as JSONObject).toNCPThumbnail()
    },
    alias = optString("alias"),
)

fun JSONObject.toABURating(): ABURating = ABURating(
    targetKey = getString("targetKey"),
    thumbsUpCount = optInt("thumbsUpCount"),
)

/**
 * fallBackChannel is used only when there is no "channel" object. A missing duration gives NaN
 * through optDouble. The view count is read from the nested viewerCount.viewCount and is 0 when
 * absent. summary becomes an empty string, not null, when missing.
 */
fun JSONObject.toNCPVideo(fallBackChannel: ABUChannel? = null): NCPVideo = NCPVideo(
    getString("id"),
    getString("title"),
    NCPContentType.VIDEO,
    getJSONObject("canonicalUrl").getString("url"),
    getString("pubDate"),
    optStringNullable("modifiedTime"),
    getString("description"),
    optJSONObject("provider")?.toNCPProvider(),
    getJSONObject("thumbnail").toNCPThumbnail(),
    optDouble("duration").toFloat(),
    optJSONArray("aspectRatios")?.mapItemSafely { jsonArray, i -> jsonArray.getDouble(i).toFloat() },
    optJSONObject("liveVideo")?.toNCPLiveVideo(),
    optJSONArray("tags")?.mapItemSafely { jsonArray, i -> jsonArray.getString(i) },
    optBoolean("commentsAllowed"),
    optJSONObject("canvass")?.toNCPCanvass(),
    optJSONObject("viewerCount")?.optInt("viewCount") ?: 0,
    optJSONObject("channel")?.toABUChannel() ?: fallBackChannel,
    optJSONObject("entity")?.toABUEntity(),
    optJSONObject("rating")?.toABURating(),
    optString("summary"),
)

/**
 * Fallback chain example: with resolution tags small and original, asking for large returns the
 * original entry's url, and with no original entry it returns the top-level url.
 */
fun NCPThumbnail.getUrlByTag(tag: String): String =
    resolutionList.find { it.tag == tag }?.url
        ?: resolutionList.find { it.tag == ThumbnailResolution.ORIGINAL.resolution }?.url
        ?: url

/**
 * The first tag in priority order that exists in resolutionList wins. For example, with tags
 * [large, small] and only small present, small's URL is returned. If no tag matches, the original
 * tag is requested.
 */
fun NCPThumbnail.getUrlByTagsPriority(tags: List<String>): String =
    getUrlByTag(tags.find { tag -> resolutionList.any { it.tag == tag } }
        ?: ThumbnailResolution.ORIGINAL.resolution)

/** A category id as listed (also the entry point of the merged function androidx.compose.foundation.gestures.d, kind 5). */
fun transform(categoryId: String): String = categoryId
