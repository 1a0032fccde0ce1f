package com.yahoo.canvass.stream.data.entity.message

/**
 * One comment of a stream: its id, the context (article) it belongs to, the reader's vote on it
 * ("UP", "DOWN", "NONE" or none yet) and its counts.
 */
class Message(
    val messageId: String,
    val contextId: String,
    var vote: String? = null,
    val reactionStats: ReactionStats = ReactionStats()
)
