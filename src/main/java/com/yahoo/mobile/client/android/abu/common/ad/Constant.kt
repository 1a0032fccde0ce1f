/*
 * Declares five string constants, each equal to its own name, kept in a companion object so
 * callers need no instance.
 */
package com.yahoo.mobile.client.android.abu.common.ad

class Constant {
    companion object {
        const val secThumbnailImage = "secThumbnailImage"
        const val secHqImage = "secHqImage"
        const val secHqBrandingLogo = "secHqBrandingLogo"
        const val secOrigImg = "secOrigImg"
        const val secHqRatingImg = "secHqRatingImg"
    }
}
