/*
 * Holds five integer values read from the response under the keys a, c, d, p and t, each
 * defaulting to 0.
 */
package com.quatador.mobile.ads.sponsoredmoments.nativeAds.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class Viewability {
    @Json(name = "c") var c: Int = 0
    @Json(name = "d") var d: Int = 0
    @Json(name = "p") var p: Int = 0
    @Json(name = "a") var a: Int = 0
    @Json(name = "t") var t: Int = 0
}
