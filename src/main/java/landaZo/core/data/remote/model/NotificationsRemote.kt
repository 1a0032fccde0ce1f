package landaZo.core.data.remote.model

import com.google.gson.annotations.SerializedName

/** The notifications page the service answers. */
internal data class NotificationsRemote(
    @SerializedName("notifications") val notifications: List<NotificationRemote> = emptyList()
)

/** One notification as the service sends it. */
internal data class NotificationRemote(
    @SerializedName("entity_id") val entityId: String,
    @SerializedName("type") val type: String,
    @SerializedName("conversation_id") val conversationId: String,
    @SerializedName("conversation_url") val conversationUrl: String,
    @SerializedName("user_name") val userName: String,
    @SerializedName("article_title") val articleTitle: String,
    @SerializedName("user_image_link") val userImageLink: String,
    @SerializedName("comment_id") val commentId: String,
    @SerializedName("timestamp") val timestamp: Long,
    @SerializedName("is_read") val isRead: Boolean
)
