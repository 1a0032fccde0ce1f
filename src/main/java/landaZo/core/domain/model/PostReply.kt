/*
 * Post implementation that adds a nullable replyToUserName to the shared post fields.
 */
package landaZo.core.domain.model

data class PostReply(
    override val type: PostType,
    override val time: Double,
    override val comment: String,
    override val articleDescription: String?,
    override val articleImageUrl: String?,
    val replyToUserName: String?
) : Post
