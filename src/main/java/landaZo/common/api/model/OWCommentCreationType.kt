/*
 * Chooses the comment editor mode: a new comment, an edit, or a reply.
 */
package landaZo.common.api.model

sealed class OWCommentCreationType {
    data object Comment : OWCommentCreationType()
    data class Edit(val info: EditCommentInfo) : OWCommentCreationType()
    data class ReplyTo(val info: ReplyCommentInfo) : OWCommentCreationType()
}
