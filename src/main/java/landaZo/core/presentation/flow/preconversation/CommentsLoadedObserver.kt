/*
 * Observer that passes each loaded comment list, as the same reference, to the fragment's
 * onCommentsLoaded.
 */
package landaZo.core.presentation.flow.preconversation

import landaZo.core.domain.model.Comment

internal class CommentsLoadedObserver(
    private val fragment: PreConversationFragment
) : Function1<List<Comment>, Unit> {
  public override fun invoke(comments: List<Comment>) {
    fragment.onCommentsLoaded(comments)
  }
}
