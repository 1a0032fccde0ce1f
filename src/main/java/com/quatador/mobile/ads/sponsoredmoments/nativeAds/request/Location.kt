/*
 * Holds a latitude and longitude, both 0.0 by default, that Moshi writes under the keys latitude
 * and longitude; toString prints them inside braces.
 */
package com.quatador.mobile.ads.sponsoredmoments.nativeAds.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class Location
    {
        @Json(name = "latitude")
        var lat: Double = 0.0
        @Json(name = "longitude")
        var lon: Double = 0.0

    override fun toString(): String {
        return "{ \n" +
                " latitude " + lat + ",\n" +  " longitude " + lon + ",\n } \n";
    }
}
