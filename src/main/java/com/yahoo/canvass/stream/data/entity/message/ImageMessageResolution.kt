package com.yahoo.canvass.stream.data.entity.message

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** One rendition of an image; [size] orders them (width x height). */
@Parcelize
class ImageMessageResolution(
    val url: String,
    val width: Int,
    val height: Int
) : Parcelable {
    val size: Int
        get() = width * height
}
