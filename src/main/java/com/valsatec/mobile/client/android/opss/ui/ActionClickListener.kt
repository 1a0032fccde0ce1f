/*
 * Routes a View click to one of five handlers chosen by the integer clickAction, casting the
 * untyped target to the type that code expects. Code 0 suppresses an OPSSViewOverlay, code 1
 * removes the composer attachment in a StreamFragment, codes 2 and 3 forward to a view model and
 * TvTabFragment, and every other value goes to CommentCreationFragment. The code and target must
 * be paired at construction, since a mismatched pair throws ClassCastException only when the click
 * happens.
 */
package com.valsatec.mobile.client.android.opss.ui

import android.view.View
import com.quatador.mobile.analytics.Config
import com.valsatec.mobile.client.android.opss.util.DebugOverlayShowHelper
import com.yahoo.canvass.stream.ui.view.enums.InputState
import com.yahoo.canvass.stream.ui.view.fragment.StreamFragment
import com.yahoo.canvass.stream.utils.Analytics
import com.yahoo.canvass.userprofile.ui.viewmodel.UserActivityMessageViewModel
import com.yahoo.mobile.client.android.newsabu.tvtab.TvTabFragment
import landaZo.core.presentation.flow.comment.CommentCreationFragment
import landaZo.core.presentation.flow.comment.CommentCreationUIEvent

/**
 * Click listener shared by several screens; [clickAction] selects how [target] handles the click.
 */
class ActionClickListener(
    val target: Any,
    val clickAction: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (clickAction) {
            0 -> {
                // Does the same two steps as OverlayDismissListener, so a click here and a dialog
                // dismissal leave the overlay in the same state.
                val overlay = target as OPSSViewOverlay
                overlay.suppress()
                DebugOverlayShowHelper.setShouldShowOverlay(false)
            }
            1 -> {
                val fragment = target as StreamFragment
                // Only removing a GIF is logged, and other attachments are cleared without an
                // event; gif_url is null when any link of the selected-GIF chain is null.
                if (fragment.inputState == InputState.INPUT_TYPE_GIF) {
                    val map = Analytics.populateCommonParams(
                        Analytics.Itc.STAYING,
                        null,
                        "cmmt_gif",
                        "remove selected"
                    )
                    map["gif_url"] = fragment.selectedGif?.gifs?.firstOrNull()?.gifImages?.url
                    Analytics.logEvent("canvass_compose_gif_removed", true, Config.EventTrigger.TAP, map)
                }
                fragment.clearAttachment()
                // The send button is refreshed only when no typed text remains after the
                // attachment is gone; the !! throws if text is null.
                if (fragment.messageBox.text!!.isEmpty()) {
                    fragment.refreshSendButton()
                }
                fragment.inputState = InputState.INPUT_TYPE_TEXT
            }
            2 -> {
                (target as UserActivityMessageViewModel).onMessageClicked()
            }
            3 -> {
                TvTabFragment.onNavigationIconClicked(target as TvTabFragment, v)
            }
            else -> {
                // Fallback for any code other than 0 to 3.
                val fragment = target as CommentCreationFragment
                fragment.viewModel.inputs.onUIEvent(CommentCreationUIEvent.OnArticleHeaderClicked)
            }
        }
    }
}
