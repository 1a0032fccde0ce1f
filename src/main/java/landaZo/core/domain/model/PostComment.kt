/*
 * A Post whose fields all come from the constructor, with data class equality.
 */
package landaZo.core.domain.model

data class PostComment(
    override val type: PostType,
    override val time: Double,
    override val comment: String,
    override val articleDescription: String?,
    override val articleImageUrl: String?
) : Post
