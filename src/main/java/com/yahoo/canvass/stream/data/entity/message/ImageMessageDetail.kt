package com.yahoo.canvass.stream.data.entity.message

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** The image part of a message. */
@Parcelize
class ImageMessageDetail(
    val imageMessageDetailsImage: ImageMessageDetailsImage?
) : Parcelable
