package com.yahoo.canvass.stream.data.entity.message

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** An image posted in a message, in the renditions the service offers. */
@Parcelize
class ImageMessageDetailsImage(
    val resolutions: List<ImageMessageResolution>
) : Parcelable
