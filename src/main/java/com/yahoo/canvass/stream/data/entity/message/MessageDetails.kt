package com.yahoo.canvass.stream.data.entity.message

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** The body of a message: its text (may hold HTML entities), the links and the images posted in it. */
@Parcelize
class MessageDetails(
    val content: String?,
    val linkMessageDetails: List<LinkMessageDetail> = emptyList(),
    val imageMessageDetails: List<ImageMessageDetail> = emptyList()
) : Parcelable
