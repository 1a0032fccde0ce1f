/*
 * Describes an image and indexes its resolutions by tag for lookup. The map is built in init from
 * the constructor list, so it is rebuilt whenever Parcelize recreates the object. A resolution
 * without a tag is keyed by its size, so a 640x360 entry becomes "640x360". A later entry with the
 * same key replaces an earlier one.
 */
package com.yahoo.mobile.client.android.abu.tv.model

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class Image(
    val mediaId: String,
    val imageDesc: String,
    val originalWidth: Int,
    val originalHeight: Int,
    val resolutions: List<ImageResolution>
) : Parcelable {

    companion object {
        const val TAG_ORIGINAL = "original"
    }

    private val resolutionMap: MutableMap<String, ImageResolution> = HashMap()

    init {
        // Resolutions without a tag are keyed by "<width>x<height>"
        resolutions.forEach { resolution ->
            var tag = resolution.tag
            if (tag == null) {
                tag = "${resolution.width}x${resolution.height}"
            }

            resolutionMap[tag] = resolution
        }
    }

    private fun getImageFromTag(tag: String = TAG_ORIGINAL): ImageResolution? {
        return resolutionMap[tag]
    }

    fun getImageUrlFromTag(tag: String = TAG_ORIGINAL): String? {
        return getImageFromTag(tag)?.url
    }

    val originImage: ImageResolution?
        get() = getImageFromTag(TAG_ORIGINAL)
}
