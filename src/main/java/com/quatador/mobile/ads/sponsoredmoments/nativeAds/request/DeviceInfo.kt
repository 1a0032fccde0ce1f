/*
 * Stores five device-describing strings that Moshi writes under the JSON names in their
 * annotations, each starting as an empty string until set, while toString renders them one per
 * line for logging.
 */
package com.quatador.mobile.ads.sponsoredmoments.nativeAds.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class DeviceInfo {
        @Json(name = "deviceModel")
        var deviceModel: String = ""
        @Json(name = "deviceManufacture")
        var deviceManufacture: String = ""
        @Json(name = "deviceBuild")
        var deviceBuild: String = ""
        @Json(name = "devicePlatform")
        var devicePlatform: String = ""
        @Json(name = "osVersion")
        var osVersion: String = ""

    override fun toString(): String {
        return "deviceModel: $deviceModel\n" +
                "deviceManufacture: $deviceManufacture\n" +
                "deviceBuild: $deviceBuild\n" +
                "devicePlatform: $devicePlatform\n" +
                "osVersion: $osVersion\n"
    }
}
