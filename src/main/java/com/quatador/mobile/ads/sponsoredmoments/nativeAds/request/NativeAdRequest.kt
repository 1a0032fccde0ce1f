/*
 * Gathers the contents of a native ad request into one Moshi-serializable object that nests
 * DeviceInfo, Location and the display model's Placement and SiteAttributes types. Every property
 * is nullable with a null default except networkStatus, which is a non-null Int that starts at 0.
 */
package com.quatador.mobile.ads.sponsoredmoments.nativeAds.request

import com.quatador.mobile.ads.sponsoredmoments.display.model.request.Placement
import com.quatador.mobile.ads.sponsoredmoments.display.model.request.SiteAttributes
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class NativeAdRequest {
        @Json(name = "deviceInfo")
        var deviceInfo: DeviceInfo? = null
        @Json(name = "viewContainer")
        var viewContainer: ViewContainer? = null
        @Json(name = "locale")
        var locale: String? = null
        @Json(name = "location")
        var location: Location? = null
        @Json(name = "adTrackingEnabled")
        var adTrackingEnabled: Boolean? = null
        @Json(name = "keywords")
        var keywords: Map<String, String>? = null
        @Json(name = "networkStatus")
        var networkStatus: Int = 0
        @Json(name = "preferredLanguage")
        var preferredLanguage: String? = null
        @Json(name = "placements")
        var placements: List<Placement>? = null
        @Json(name = "siteAttributes")
        var siteAttributes : SiteAttributes? = null
        /**
         * Values are typed Any?, so how they serialize depends on the runtime types that Moshi
         * meets.
         */
        @Json(name = "pageContext")
        var pageContext : Map<String, Any?>? = null
        @Json(name = "idfa")
        var idfa : String? = null
}
