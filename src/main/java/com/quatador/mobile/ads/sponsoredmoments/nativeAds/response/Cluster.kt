/*
 * Holds one cluster entry of the native ad response: two optional lists of AdImage, nine optional
 * strings and an optional Style, each filled from the JSON key named in its @Json annotation.
 */
package com.quatador.mobile.ads.sponsoredmoments.nativeAds.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal class Cluster {
    /**
     * The key names in these annotations must match the names listed in the Options of the cluster
     * adapter.
     */
    @Json(name = "secHqImageAssets")
    var secHqImageAssets: List<AdImage>? = null
    @Json(name = "secLargeImageAssets")
    var secLargeImageAssets: List<AdImage>? = null

    @Json(name = "title")
    var title : String? = null

    @Json(name = "link")
    var link : String? = null

    @Json(name = "summary")
    var summary : String?= null

    @Json(name = "usageType")
    var usageType : String? = null

    @Json(name = "assetId")
    var assetId : String? = null

    @Json(name = "assetIndex")
    var assetIndex : String? = null

    @Json(name = "clickUrl")
    var clickUrl : String? = null

    @Json(name = "landingPageUrl")
    var landingPageUrl : String? = null

    @Json(name = "callToAction")
    var callToAction : String? = null

    @Json(name = "styles")
    var styles : Style?  = null

}
