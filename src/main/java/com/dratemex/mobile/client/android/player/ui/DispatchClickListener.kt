/*
 * Maps an action code to one of six click behaviours across playback-speed, overlay, comment and
 * TV-tab targets, casting the Any target in each branch. Some branches call static helpers on the
 * target's class, others push UI events into a view model, and two run multi-step flows inline.
 */
package com.dratemex.mobile.client.android.player.ui

import android.view.View
import androidx.appcompat.app.AlertDialog
import com.quatador.mobile.analytics.Config
import com.valsatec.mobile.client.android.opss.ui.OPSSViewOverlay
import com.yahoo.canvass.stream.ui.view.enums.InputState
import com.yahoo.canvass.stream.ui.view.fragment.StreamFragment
import com.yahoo.canvass.stream.utils.Analytics
import com.yahoo.canvass.userprofile.ui.viewmodel.UserActivityMessageViewModel
import com.yahoo.mobile.client.android.newsabu.tvtab.TvTabFragment
import landaZo.core.presentation.flow.comment.CommentCreationFragment
import landaZo.core.presentation.flow.comment.CommentCreationUIEvent
import landaZo.core.presentation.flow.preconversation.PreConversationFragment
import landaZo.core.presentation.flow.preconversation.PreConversationUIEvent

class DispatchClickListener(val target: Any,
                            val action: Int) : View.OnClickListener {
    /**
     * Forwards the click to the target based on the action code.
     */
    override fun onClick(v: View) {
        // Any code outside 0 to 5 goes to else, which expects a PreConversationFragment and puts
        // its context into the redirect event.
        when(action) {
            0 -> {
                PlayBackSpeedControlView.onSpeedClicked(target as PlayBackSpeedControlView, v)
            }
            1 -> {
                OPSSViewOverlay.onControlClicked(target as OPSSViewOverlay)
            }
            2 -> {
                val fragment = target as StreamFragment
                val params = Analytics.populateCommonParams(Analytics.Itc.STAYING, null, "cmmt_link", "remove link")
                // The analytics event is logged before any of the fragment's UI state changes.
                Analytics.logEvent("canvass_compose_smartlink_removed", true, Config.EventTrigger.TAP, params)
                fragment.removeSmartLink()
                fragment.hideSmartLinkPreview()
                // text is asserted non-null with !!, so a null text throws NullPointerException;
                // when it is empty after the link is removed, onMessageBoxCleared runs.
                if (fragment.messageBox.text!!.isEmpty()) {
                    fragment.onMessageBoxCleared()
                }
                // Input state goes back to plain text whether or not the box was empty.
                fragment.inputState = InputState.INPUT_TYPE_TEXT
            }
            3 -> {
                (target as UserActivityMessageViewModel).onLinkMessageClicked()
            }
            4 -> {
                TvTabFragment.onSearchClicked(target as TvTabFragment, v)
            }
            5 -> {
                val fragment = target as CommentCreationFragment
                // The camera event reaches the view model before the chooser dialog is built.
                fragment.viewModel.inputs.onUIEvent(CommentCreationUIEvent.OnCameraIconClicked)
                val takePhoto = fragment.getString(landaZo.core.R.string.landazo_core_take_a_photo)
                val chooseFromLibrary = fragment.getString(landaZo.core.R.string.landazo_core_choose_from_library)
                // Item order sets the index passed to ImageSourceDialogClickListener: index 0 is
                // take a photo and index 1 is choose from library.
                val items = arrayOf<CharSequence>(takePhoto, chooseFromLibrary)
                val builder = AlertDialog.Builder(fragment.requireContext())
                builder.setItems(items, landaZo.core.presentation.flow.comment.ImageSourceDialogClickListener(fragment))
                // The dismiss listener also gets the fragment and is called whenever the dialog
                // closes, whether or not an item was picked.
                builder.setOnDismissListener(landaZo.core.presentation.flow.comment.CameraDialogDismissListener(fragment))
                builder.show()
            }
            else -> {
                (target as PreConversationFragment).viewModel.inputs.onUIEvent(
                    PreConversationUIEvent.RedirectToAddComment(target.requireContext()))
            }
        }
    }
}
