package landaZo.core.presentation.flow.conversation

import androidx.recyclerview.widget.DiffUtil
import landaZo.core.domain.model.Comment

/**
 * A row stays the same row while its comment id stays; it is rebound when anything the comment's
 * equalsContent compares has changed (its equals compares the id alone).
 */
internal class ConversationDiffUtilCallback : DiffUtil.ItemCallback<Comment>() {
    override fun areItemsTheSame(oldItem: Comment, newItem: Comment): Boolean = oldItem.id == newItem.id

    override fun areContentsTheSame(oldItem: Comment, newItem: Comment): Boolean = oldItem.equalsContent(newItem)
}
