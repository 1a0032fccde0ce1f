/*
 * Pushes a new mention suggestion list into the adapter. Once the list view is about to draw, it
 * scrolls to the top and shows the shadow only when the list is displayed.
 */
package landaZo.core.presentation.flow.comment

import android.view.View
import androidx.core.view.doOnPreDraw
import landaZo.core.presentation.flow.comment.mentions.UserMentionItem
import landaZo.core.presentation.flow.comment.mentions.updateMentionsViewState

internal class MentionsSubmitter(private val fragment: CommentCreationFragment) {
    suspend fun submit(users: List<UserMentionItem>) {
        with(fragment) {
            mentionsAdapter?.submitList(users)
            // doOnPreDraw runs the block once, on the next pre-draw pass; it runs even when the
            // adapter is null.
            binding.mentionsContainer.mentionsRecyclerView.doOnPreDraw {
                binding.mentionsContainer.mentionsRecyclerView.scrollToPosition(0)
                binding.mentionsContainer.mentionsRecyclerView.updateMentionsViewState(users.size) { isListShown ->
                    binding.mentionsContainer.mentionsShadow.visibility = if (isListShown) View.VISIBLE else View.GONE
                }
            }
        }
    }
}
