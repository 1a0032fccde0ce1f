package landaZo.core.domain.model

/**
 * Immutable record of one notification, holding its entity, comment and conversation identifiers,
 * a conversation URL, user and article details, a Long timestamp and read state.
 */
internal data class Notification(

    val entityId: String,
    val type: String,
    val conversationId: String,
    val conversationUrl: String,
    val userName: String,
    val articleTitle: String,
    val userImageLink: String,
    val commentId: String,
    val timestamp: Long,
    val isRead: Boolean
)
