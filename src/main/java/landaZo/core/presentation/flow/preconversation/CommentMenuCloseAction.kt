/*
 * Tells the view model that the comment menu for one comment was closed; CommentMenuObserver
 * passes it as the menu's cancel callback.
 */
package landaZo.core.presentation.flow.preconversation

import landaZo.core.domain.model.CommentMenuData

internal class CommentMenuCloseAction(
  private val fragment: PreConversationFragment,
  private val commentData: CommentMenuData,
) : Function0<Unit> {
  override fun invoke() = fragment.viewModel
      .inputs
      .onUIEvent(PreConversationUIEvent.OnCommentMenuActionClosed(commentData.comment))
}
