package com.quatador.mobile.ads.sponsoredmoments.nativeAds.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * An asset of a native ad: its media, style and what it is used for.
 */
@JsonClass(generateAdapter = true)
internal class Assets {
    @Json(name = "hasAudio")
    var hasAudio: Boolean? = null

    @Json(name = "mediaInfo")
    var mediaInfo: List<MediaInfo>? = null

    @Json(name = "styles")
    var styles: Style? = null

    @Json(name = "usageType")
    var usageType: String? = null
}
