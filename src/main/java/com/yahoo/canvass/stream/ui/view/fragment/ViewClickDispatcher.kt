/*
 * Forwards a view click to one of several screens or view models. The action code passed to the
 * constructor picks a branch, and that branch casts the untyped target to the class it expects and
 * calls into it.
 */
package com.yahoo.canvass.stream.ui.view.fragment

import android.view.View
import com.yahoo.canvass.stream.utils.KeyboardUtils
import com.yahoo.canvass.userprofile.ui.viewmodel.UserActivityMessageViewModel
import com.yahoo.mobile.client.android.abu.common.blocker.BlockerActivity
import landaZo.core.presentation.flow.comment.floating.FloatingCommentCreationFragment
import landaZo.core.presentation.flow.preconversation.PreConversationFragment
import landaZo.core.presentation.flow.preconversation.PreConversationUIEvent
import landaZo.core.utils.getTheme

// Shared click listener; [action] selects how the click is forwarded to [target].
internal class ViewClickDispatcher(
    private val target: Any,
    private val action: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        // A target whose class does not match its action code throws ClassCastException only when
        // the view is clicked.
        when (action) {
            0 -> with(target as StreamFragment) {
                // The first click only focuses the message box. A later click, while it still has
                // focus, opens the keyboard.
                if (messageBox.isFocused) {
                    KeyboardUtils.showKeyboard(messageBox)
                } else {
                    messageBox.requestFocus()
                }
            }
            1 -> with(target as UserActivityMessageViewModel) { onImageMessageClicked() }
            2 -> BlockerActivity.finishOnClick(target as BlockerActivity, view)
            3 -> with(target as FloatingCommentCreationFragment) {
                binding.errorView.hideView()
                postComment()
            }
            else -> with(target as PreConversationFragment) {
                viewModel.inputs.onUIEvent(PreConversationUIEvent.OnMyProfileClicked(requireContext(), owManager.getTheme()))
            }
        }
    }
}
