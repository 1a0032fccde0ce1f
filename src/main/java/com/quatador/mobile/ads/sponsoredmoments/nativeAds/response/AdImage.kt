package com.quatador.mobile.ads.sponsoredmoments.nativeAds.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * An image asset of a native ad: its URL and size.
 */
@JsonClass(generateAdapter = true)
class AdImage {
    @Json(name = "url")
    var url: String = ""

    @Json(name = "width")
    var width: Int = 0

    @Json(name = "height")
    var height: Int = 0
}
