/*
 * Routes a view click to one of several unrelated targets, chosen by an integer action code fixed
 * at construction. The target is held as Any and cast inside each branch, so pairing a code with
 * the wrong target type throws ClassCastException only when the click happens.
 */
package com.dratemex.mobile.client.android.player.ui

import android.view.View
import com.yahoo.canvass.userprofile.ui.widget.UserProfileHeaderView
import com.yahoo.mobile.client.android.newsabu.notification.NotificationDebuggerActivity
import landaZo.core.presentation.flow.commentThread.CommentThreadFragment
import landaZo.core.presentation.flow.commentThread.CommentThreadUIEvent
import landaZo.core.presentation.flow.reportreasons.screens.popup.ReportPopupUIEvent
import landaZo.core.presentation.flow.reportreasons.screens.popup.ReportReasonsPopupFragment

class ActionClickListener(val target: Any,
                          val action: Int) : View.OnClickListener {
    /**
     * Forwards the click to the target based on the action code.
     */
    override fun onClick(v: View) {
        // Codes 0 to 3 select specific branches, and any other value, including negatives, falls
        // to else, which expects a ReportReasonsPopupFragment.
        when(action) {
            0 -> {
                val replayView = target as ReplayControlView
                // player is nullable, so with no player the seek and play are skipped but the view
                // is still hidden; seeking to 0 before play restarts from the beginning.
                replayView.player?.seek(0)
                replayView.player?.play()
                replayView.visibility = View.GONE
            }
            1 -> {
                (target as UserProfileHeaderView.UserProfileHeaderViewClickListener).onFollowersButtonClicked()
            }
            2 -> {
                NotificationDebuggerActivity.onRefreshClick(target as NotificationDebuggerActivity, v)
            }
            3 -> {
                (target as CommentThreadFragment).viewModel.inputs.onUIEvent(CommentThreadUIEvent.OnConversationRetry)
            }
            else -> {
                (target as ReportReasonsPopupFragment).viewModel.inputs.onUIEvent(ReportPopupUIEvent.OnBtnGotItClick)
            }
        }
    }
}
