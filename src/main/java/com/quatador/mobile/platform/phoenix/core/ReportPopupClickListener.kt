/*
 * Dispatches a click among five targets by action code. 0 dismisses a dialog and 1 reports a
 * follow-button click. 2 and 3 call static handlers on a hint view holder and a notification
 * debugger activity with the clicked view. Any other code sends a close-button event to a
 * report-reasons popup's view model.
 */
package com.quatador.mobile.platform.phoenix.core

import android.app.Dialog
import android.view.View
import com.yahoo.canvass.userprofile.ui.widget.UserProfileHeaderView
import com.yahoo.mobile.client.android.abu.tv.search.searchhint.HintViewHolder
import com.yahoo.mobile.client.android.newsabu.notification.NotificationDebuggerActivity
import landaZo.core.presentation.flow.reportreasons.screens.popup.ReportPopupUIEvent
import landaZo.core.presentation.flow.reportreasons.screens.popup.ReportReasonsPopupFragment
import landaZo.core.presentation.flow.reportreasons.screens.popup.ReportReasonsPopupVMContract

class ReportPopupClickListener(val target: Any, val action: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        when (action) {
            0 -> (target as Dialog).dismiss()
            1 -> (target as UserProfileHeaderView.UserProfileHeaderViewClickListener).onFollowButtonClicked()
            2 -> HintViewHolder.onItemClick(target as HintViewHolder, view)
            3 -> NotificationDebuggerActivity.onShareClick(target as NotificationDebuggerActivity, view)
            else -> {
                // Both the fragment and its viewModel are cast, so a wrong type on either throws
                // ClassCastException.
                val fragment = target as ReportReasonsPopupFragment

                (fragment.viewModel as ReportReasonsPopupVMContract).inputs
                    .onUIEvent(ReportPopupUIEvent.OnBtnCloseClicked)
            }
        }
    }
}
