/*
 * Holds one sized variant of an image. getImageRatio returns width divided by height, so 1920x1080
 * gives about 1.78. If either side is zero or negative, it returns defaultRatio instead.
 */
package com.yahoo.mobile.client.android.abu.tv.model

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class ImageResolution(
    val url: String?,
    val width: Int,
    val height: Int,
    val tag: String?
) : Parcelable {

    fun getImageRatio(defaultRatio: Float): Float {
        return if (width > 0 && height > 0) {
            width.toFloat() / height.toFloat()
        } else {
            defaultRatio
        }
    }
}
