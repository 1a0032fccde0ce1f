/*
 * Holds the countDownMilliSec value as an optional string, not a number.
 */
package com.quatador.mobile.ads.sponsoredmoments.nativeAds.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class FlashSaleFields {
    @Json(name = "countDownMilliSec")
    var countDownMilliSec: String? = null
}
