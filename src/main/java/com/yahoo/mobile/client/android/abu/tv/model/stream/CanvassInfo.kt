/*
 * Parcelable comment-thread data for a stream item: context id, namespace, optional URL, a
 * reported count and loaded comments.
 */
package com.yahoo.mobile.client.android.abu.tv.model.stream

import android.os.Parcelable
import com.yahoo.mobile.client.android.abu.tv.model.User
import kotlinx.parcelize.Parcelize

@Parcelize
data class CanvassInfo(
    val contextId: String,
    val contextUrl: String? = null,
    val commentsCount: Int,
    val namespace: String,
    val comments: List<Comment> = emptyList()
) : Parcelable {
    /**
     * One comment: its author, creation and update timestamps, and message text.
     */
    @Parcelize
    data class Comment(
        val user: User,
        val createTime: Long,
        val updateTime: Long,
        val message: String
    ) : Parcelable
}
