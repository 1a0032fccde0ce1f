/*
 * Passes a clicked user mention straight to the fragment's onMentionClick and adds no logic of its
 * own.
 */
package landaZo.core.presentation.flow.comment

import landaZo.core.presentation.flow.comment.mentions.UserMentionItem

internal class MentionClickListener(
    private val fragment: CommentCreationFragment
) : (UserMentionItem) -> Unit {
    override fun invoke(mention: UserMentionItem) {
        fragment.onMentionClick(mention)
    }
}
