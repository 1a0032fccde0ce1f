package com.quatador.mobile.ads.adFeedback.presentation.composables.snackbar_toast

import android.view.View
import com.yahoo.canvass.userprofile.ui.viewmodel.UserActivityListItemViewModel
import com.yahoo.widget.FujiSuperToast
import landaZo.core.presentation.flow.comment.CommentCreationFragment
import landaZo.core.presentation.flow.preconversation.PreConversationFragment
import landaZo.core.presentation.flow.preconversation.PreConversationUIEvent
import landaZo.core.presentation.flow.preconversation.PreConversationVMContract

// Click listener that runs one of several click actions on [target], chosen by [kind].
class DispatchingClickListener(
    val target: Any,
    val kind: Int,
) : View.OnClickListener {
    override fun onClick(v: View) {
        // kind must match target's type, or the cast throws ClassCastException. Every kind other
        // than 0, 1 and 3, negatives included, falls to the last branch.
        when (kind) {
            0 -> {
                // The toast is dismissed before the callback runs, so it closes even if the
                // callback throws.
                FujiSuperToast.getInstance().dismiss()
                (target as () -> Unit).invoke()
            }
            1 -> {
                val viewModel = target as UserActivityListItemViewModel
                viewModel.onContextInfoClicked()
            }
            // Kind 2 (Prebid's volume button: mute/unmute toggle) is left to Prebid: it read an
            // obfuscated member of the Prebid rendering view, which has only a stand-in here, and
            // nothing here constructs this listener with kind 2.
            3 -> {
                val result = target as CommentCreationFragment
                // The camera button: asks for the permission when needed, then opens the camera.
                result.checkPermissionAndLaunchCamera()
            }
            else -> {
                val top = target as PreConversationFragment
                (top.viewModel as PreConversationVMContract).inputs.onUIEvent(PreConversationUIEvent.OnRetryButtonClicked)
            }
        }
    }
}
