/*
 * Holds one optional background color string read from the JSON key bgColor.
 */
package com.quatador.mobile.ads.sponsoredmoments.nativeAds.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class CallToActionSection {
    @Json(name = "bgColor")
    var bgColor: String? = null

}
