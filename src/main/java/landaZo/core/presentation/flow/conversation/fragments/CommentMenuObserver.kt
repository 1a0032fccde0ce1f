/*
 * Shows a comment's action menu when a menu event arrives. The action list comes from the view
 * model, and the popup is anchored to the event's anchor view and styled with the current theme
 * and font. It is wired to a closing callback that reports back to the view model.
 */
package landaZo.core.presentation.flow.conversation.fragments

import android.app.Activity
import kotlin.Unit
import landaZo.core.domain.model.CommentMenuData
import landaZo.core.utils.LiveEvent
import landaZo.core.utils.getThemeId
import landaZo.core.utils.showCommentAction
import landaZo.core.utils.theme

internal class CommentMenuObserver(
    private val fragment: ConversationFragment,
    private val context: Activity
) : (LiveEvent<CommentMenuData>) -> Unit {
    override fun invoke(event: LiveEvent<CommentMenuData>) {
        // When contentIfNotHandled yields null, the let block is skipped and no menu appears.
        event.contentIfNotHandled?.let { commentData ->
            context.showCommentAction(
                commentData.anchor,
                fragment.viewModel.outputs.getCommentMenuActions(
                    context,
                    commentData
                ),
                CommentMenuClosedAction(fragment, commentData),
                fragment.owManager.theme.getThemeId(context),
                fragment.owManager.ui.customizations.fontFamily.styleResId
            )
        }
    }
}
