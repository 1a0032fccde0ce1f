package landaZo.core.data.remote.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import landaZo.core.domain.appenum.ContentType
import landaZo.core.domain.model.CommentLabels
import landaZo.core.domain.model.Content

/**
 * labels is optional; content and messageId must always be supplied.
 */
@Parcelize
data class EditCommentInfo(
    val labels: CommentLabels? = null,
    val content: List<Content>,
    val messageId: String
) : Parcelable {
    /** The comment's text parts, in order, as the text box shows them. */
    val commentText: String
        get() = content.filter { it.type == ContentType.TEXT }.joinToString("") { it.text.orEmpty() }
}
