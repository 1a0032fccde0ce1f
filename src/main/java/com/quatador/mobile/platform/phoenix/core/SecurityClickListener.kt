/*
 * Dispatches a click by action code. 0 passes the clicked view, cast to SwitchCompat, to the
 * security activity's lock toggle, and 1 down-votes through a message view model. 2 hides the
 * comment-info group and notifies a floating comment fragment's view model. Any other code sends a
 * terms-click event to a pre-conversation view model. Each branch casts target and throws
 * ClassCastException on the wrong type.
 */
package com.quatador.mobile.platform.phoenix.core

import android.view.View
import androidx.appcompat.widget.SwitchCompat
import com.yahoo.canvass.userprofile.ui.viewmodel.UserActivityMessageViewModel
import landaZo.core.databinding.LandazoCoreCommentCreationFloatingBinding
import landaZo.core.presentation.flow.comment.floating.FloatingCommentCreationFragment
import landaZo.core.presentation.flow.comment.floating.FloatingCommentCreationUIEvent
import landaZo.core.presentation.flow.comment.floating.FloatingCommentCreationVMContract
import landaZo.core.presentation.flow.preconversation.PreConversationFragment
import landaZo.core.presentation.flow.preconversation.PreConversationUIEvent
import landaZo.core.presentation.flow.preconversation.PreConversationVMContract

class SecurityClickListener(val target: Any, val action: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        when (action) {
            // The clicked view itself must be the SwitchCompat, so this branch fits only a
            // listener set on the switch.
            0 -> (target as SecurityActivity).onAccountLockToggle(view as SwitchCompat)
            1 -> {
                val model = target as UserActivityMessageViewModel

                model.onDownVoteClicked()
            }
            2 -> {
                val fragment = target as FloatingCommentCreationFragment
                // binding must be a non-null LandazoCoreCommentCreationFloatingBinding, or this
                // cast throws.
                val landazoCoreTopUserActionInfoGroup =
                    (fragment.binding as LandazoCoreCommentCreationFloatingBinding).landazoCoreTopUserActionInfoGroup
                // The group is hidden directly on the binding, before the view model receives the
                // event.
                landazoCoreTopUserActionInfoGroup.visibility = View.GONE
                (fragment.viewModel as FloatingCommentCreationVMContract).input
                    .onUIEvent(FloatingCommentCreationUIEvent.OnCommentInfoCloseClicked)
            }
            else -> {
                val fragment = target as PreConversationFragment
                (fragment.viewModel as PreConversationVMContract).inputs
                    .onUIEvent(PreConversationUIEvent.OnTermsClicked)
            }
        }
    }
}
