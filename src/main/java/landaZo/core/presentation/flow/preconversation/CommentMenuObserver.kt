/*
 * Opens the comment action menu for each new event: it asks the view model for that comment's
 * actions and shows them at the event's anchor, using the current theme and the customized font.
 */
package landaZo.core.presentation.flow.preconversation

import landaZo.core.domain.model.CommentMenuData
import landaZo.core.utils.LiveEvent
import landaZo.core.utils.getTheme
import landaZo.core.utils.getThemeId
import landaZo.core.utils.showCommentAction

internal class CommentMenuObserver(
  private val fragment: PreConversationFragment,
) : Function1<LiveEvent<CommentMenuData>, Unit> {
  override fun invoke(event: LiveEvent<CommentMenuData>) {
    // When contentIfNotHandled returns null, nothing is shown and the view model is not asked for
    // actions.
    event.contentIfNotHandled?.let {
      fragment.requireActivity()
          .showCommentAction(
              anchor = it.anchor,
              actions = fragment.viewModel
                  .outputs
                  .getCommentMenuActions(
                      context = fragment.requireContext(),
                      it,
                  ),
              onCancel = CommentMenuCloseAction(fragment, it),
              themeId = fragment.owManager.getTheme()
                  .getThemeId(fragment.requireContext()),
              fontFamily = fragment.owManager.ui.customizations.fontFamily.styleResId,
          )
    }
  }
}
