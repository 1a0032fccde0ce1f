package com.yahoo.canvass.stream.data.entity.message

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** A link posted in a message: the page's title and description, its URL and its cover pictures. */
@Parcelize
class LinkMessageDetail(
    val title: String?,
    val description: String?,
    val url: String?,
    val coverImages: List<ImageMessageResolution> = emptyList()
) : Parcelable
