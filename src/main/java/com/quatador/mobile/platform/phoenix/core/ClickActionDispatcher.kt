/*
 * Routes a click to one of four targets by action code. 0 dismisses a dialog, 1 up-votes through a
 * message view model, and 2 hands the clicked view to BookmarkButton's save handler. Every other
 * code sends a close event to a floating comment fragment's view model. target must be the type
 * its branch casts to, or a ClassCastException is thrown.
 */
package com.quatador.mobile.platform.phoenix.core

import android.app.Dialog
import android.view.View
import com.yahoo.canvass.userprofile.ui.viewmodel.UserActivityMessageViewModel
import com.yahoo.mobile.client.android.abu.curation.bookmark.view.BookmarkButton
import landaZo.core.presentation.flow.comment.floating.FloatingCommentCreationFragment
import landaZo.core.presentation.flow.comment.floating.FloatingCommentCreationUIEvent
import landaZo.core.presentation.flow.comment.floating.FloatingCommentCreationVMContract

class ClickActionDispatcher(val target: Any, val action: Int) :
    View.OnClickListener {

    override fun onClick(view: View) {
        when (action) {
            0 -> (target as Dialog).dismiss()
            1 -> {
                val model = target as UserActivityMessageViewModel

                model.onUpVoteClicked()
            }
            2 -> BookmarkButton.handleSaveClick(target as BookmarkButton, view)
            else -> {
                // Both the fragment and its viewModel are cast, so a mismatch on either throws.
                val fragment = target as FloatingCommentCreationFragment
                (fragment.viewModel as FloatingCommentCreationVMContract).input
                    .onUIEvent(FloatingCommentCreationUIEvent.OnCloseAction)
            }
        }
    }
}
