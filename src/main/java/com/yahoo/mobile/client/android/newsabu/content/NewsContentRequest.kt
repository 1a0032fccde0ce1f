/*
 * Parcelable request for the content activity, with video flag and nullable uuid.
 */
package com.yahoo.mobile.client.android.newsabu.content

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
sealed class NewsContentRequest(open val isVideo: Boolean) : Parcelable {
    abstract val uuid: String?
}
