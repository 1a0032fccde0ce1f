/*
 * Holds one touch point from the ad response as six nullable, mutable properties, each mapped by
 * @Json to the key of the same name, and all starting as null.
 */
package com.quatador.mobile.ads.sponsoredmoments.nativeAds.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true) class TouchPoint {

    @Json(name = "id") var id: String? = null
    @Json(name = "clickUrl") var clickUrl: String? = null
    @Json(name = "landingPageUrl") var landingPageUrl: String? = null
    @Json(name = "secHqImage") var secHqImage: AdImage? = null
    @Json(name = "secTouchPointIcons") var secTouchPointIcons: List<AdImage>? = null
    @Json(name = "style") var style: Style? = null
}
