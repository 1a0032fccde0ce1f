package com.yahoo.canvass.stream.data.entity.message

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * One comment of a stream: its id, the context (article) it belongs to, the reader's vote on it
 * ("UP", "DOWN", "NONE" or none yet), its counts and the ranking algorithm that placed it in the
 * stream (reported with the reader's actions on it); what it says, who wrote it and when (epoch
 * milliseconds).
 */
@Parcelize
class Message(
    val messageId: String,
    val contextId: String,
    var vote: String? = null,
    val reactionStats: ReactionStats = ReactionStats(),
    val scoreAlgo: String? = null,
    val details: MessageDetails? = null,
    val author: Author? = null,
    val createdAt: Long = 0
) : Parcelable
