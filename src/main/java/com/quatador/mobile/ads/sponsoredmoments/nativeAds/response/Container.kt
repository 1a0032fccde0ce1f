/*
 * Holds optional text color and two linear-gradient background color strings, read from matching
 * JSON keys.
 */
package com.quatador.mobile.ads.sponsoredmoments.nativeAds.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class Container {
    @Json(name = "textColor")
    var textColor : String? = null

    @Json(name = "bgColorGradientLinear1")
    var bgColorGradientLinear1 : String? = null

    @Json(name = "bgColorGradientLinear2")
    var bgColorGradientLinear2 : String? = null

}
