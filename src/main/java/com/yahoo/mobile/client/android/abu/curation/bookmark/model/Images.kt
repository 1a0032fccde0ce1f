package com.yahoo.mobile.client.android.abu.curation.bookmark.model

import org.json.JSONObject

/**
 * A saved item's thumbnail: the original picture and its renditions keyed by tag ("100x100").
 */
data class Images(
    val originalUrl: String?,
    val resolutionMap: Map<String, Resolution>,
) {
    data class Resolution(val url: String?, val width: Int, val height: Int)
}

/**
 * Reads {"originalUrl", "resolutions": [{"tag", "url", "width", "height"}]}; a rendition without
 * a tag is keyed "<width>x<height>".
 */
fun JSONObject.toImages(): Images {
    val map = LinkedHashMap<String, Images.Resolution>()
    optJSONArray("resolutions")?.let { resolutions ->
        for (i in 0 until resolutions.length()) {
            val item = resolutions.optJSONObject(i) ?: continue
            val width = item.optInt("width")
            val height = item.optInt("height")
            val tag = item.optString("tag").ifEmpty { "${width}x$height" }
            map[tag] = Images.Resolution(item.optString("url").ifEmpty { null }, width, height)
        }
    }
    return Images(optString("originalUrl").ifEmpty { null }, map)
}
