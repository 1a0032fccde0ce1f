/*
 * Holds a screen's width and height, both defaulting to 0, and an optional orientation;
 * NativeAdRequest JSON nests it under the viewContainer key.
 */
package com.quatador.mobile.ads.sponsoredmoments.nativeAds.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class ViewContainer {
    @Json(name = "screenWidth")
    var screenWidth = 0

    @Json(name = "screenHeight")
    var screenHeight = 0

    @Json(name = "screenOrientation")
    var screenOrientation: ScreenOrientationType? = null

    /**
     * Screen orientation.
     */
    enum class ScreenOrientationType {
        PORTRAIT, LANDSCAPE, UNKNOWN
    }

    /**
     * The output starts with a newline; for example, 1080, 1920 and PORTRAIT give "\nscreenWidth:
     * 1080\nscreenHeight: 1920\nscreenOrientation: PORTRAIT", and a null orientation prints as
     * null.
     */
    override fun toString(): String {
        return StringBuilder().apply {
            append("\nscreenWidth: ").append(screenWidth)
            append("\nscreenHeight: ").append(screenHeight)
            append("\nscreenOrientation: ")
                .append(screenOrientation)
        }.toString()
    }
}
