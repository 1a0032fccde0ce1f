package landaZo.common.api.model

sealed class OWCommentCreationType {
    data object Comment : OWCommentCreationType()
    data class Edit(val commentId: String) : OWCommentCreationType()
    data class ReplyTo(val commentId: String) : OWCommentCreationType()
}
