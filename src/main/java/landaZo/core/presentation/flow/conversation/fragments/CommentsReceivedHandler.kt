/*
 * Handles each comments emission by passing the list to the fragment, then asks the filter tabs
 * view model to load filter metadata only when the list has items.
 */
package landaZo.core.presentation.flow.conversation.fragments

import landaZo.core.domain.model.Comment

internal class CommentsReceivedHandler(
    private val fragment: ConversationFragment
) : Function1<List<Comment>?, Unit> {
    override fun invoke(comments: List<Comment>?) {
        // The emission must not be null, because the !! throws NullPointerException before the
        // emptiness check is reached.
        fragment.onNewCommentsReceived(comments!!)
        if (comments.isNotEmpty()) {
            fragment.conversationFilterTabsVM.inputs.loadFiltersMetadata()
        }
    }
}
