package com.quatador.mobile.ads.sponsoredmoments.models.smNativeAd

import com.flurry.android.internal.AdImage

import java.net.URL

/**
 * @hide
 * An Image in a Native Ad has an associated URL with width and height.
 *
 */

class SMNativeAdImage {

    val url: URL
    val width: Int
    val height: Int

    /**
     * @hide
     */
    internal constructor(url: URL, width: Int, height: Int) {
        this.url = url
        this.width = width
        this.height = height
    }

    /**
     * @hide
     * Construct Image from a YahooNativeAd Image
     *
     * @param image make sure image is not null
     */

    internal constructor(image: AdImage) {
        this.url = image.url
        this.width = image.width
        this.height = image.height
    }

    internal constructor(image: com.quatador.mobile.ads.sponsoredmoments.nativeAds.response.AdImage){
        // URL(String) throws MalformedURLException on an unparseable string, so a bad image URL
        // fails construction instead of being stored.
        url = URL(image.url)
        width = image.width
        height = image.height
    }
}
