/*
 * Dispatches a click by actionType to one of five targets. Type 0 cancels a dialog, type 1 reports
 * a following-button click and type 2 closes a BottomFragment. Type 3 and all other values send a
 * back or submit event into the fragment's view model inputs.
 */
package com.quatador.mobile.platform.phoenix.core

import android.app.Dialog
import android.view.View
import com.yahoo.canvass.userprofile.ui.widget.UserProfileHeaderView
import com.yahoo.mobile.client.android.abu.common.view.BottomFragment
import landaZo.core.presentation.flow.commentThread.CommentThreadFragment
import landaZo.core.presentation.flow.commentThread.CommentThreadUIEvent
import landaZo.core.presentation.flow.commentThread.CommentThreadVMContract
import landaZo.core.presentation.flow.reportreasons.screens.submit.ReportReasonsSubmitFragment
import landaZo.core.presentation.flow.reportreasons.screens.submit.ReportReasonsSubmitVMContract
import landaZo.core.presentation.flow.reportreasons.screens.submit.ReportSubmitUIEvent

class MultiFragmentClickListener(private val target: Any, private val actionType: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        when(actionType) {
            0 -> {
                (target as Dialog).cancel()
            }
            1 -> {
                (target as UserProfileHeaderView.UserProfileHeaderViewClickListener).onFollowingButtonClicked()
            }
            2 -> {
                BottomFragment.close(target as BottomFragment, view)
            }
            3 -> {
                // The view model must implement CommentThreadVMContract or the cast throws, and
                // the same holds for ReportReasonsSubmitVMContract below.
                val fragment = target as CommentThreadFragment
                (fragment.viewModel as CommentThreadVMContract).inputs.onUIEvent(CommentThreadUIEvent.OnBackClicked)
            }
            else -> {
                val fragment = target as ReportReasonsSubmitFragment
                (fragment.viewModel as ReportReasonsSubmitVMContract).inputs.onUIEvent(ReportSubmitUIEvent.OnSubmitBtnClicked)
            }
        }
    }
}
