/*
 * Click listener that performs one of seven unrelated actions chosen by actionId, casting the
 * untyped target to the type that action needs. Actions 0 through 5 finish an activity, dismiss a
 * sheet, request newer replies, forward the click to a search bar, retry a tab fragment, or handle
 * a breaking news click. Any other id sends a back event to a conversation fragment's view model.
 */
package com.quatador.mobile.platform.phoenix.core

import android.view.View
import com.valsatec.article.ui.fragment.BottomFontSheetFragment
import com.yahoo.canvass.stream.ui.view.listener.OnViewNewerRepliesClick
import com.yahoo.mobile.client.android.abu.common.view.SearchBarView
import com.yahoo.mobile.client.android.mbox.fragement.TabFragment
import com.yahoo.mobile.client.android.newsabu.newstab.view.BreakingNewsView
import landaZo.core.presentation.flow.conversation.ConversationUIEvent
import landaZo.core.presentation.flow.conversation.ConversationVMContract
import landaZo.core.presentation.flow.conversation.fragments.ConversationFragment

class MultiActionClickListener2(
    val target: Any?,
    val actionId: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (actionId) {
            0 -> {
                target as ManageAccountsActivity
                target.finish()
            }
            1 -> {
                target as BottomFontSheetFragment
                target.dismiss()
            }
            2 -> {
                // Only this branch accepts a null target, and the safe call then ignores the
                // click.
                target as OnViewNewerRepliesClick?
                target?.onViewNewerRepliesClicked()
            }
            3 -> {
                (target as SearchBarView).clickSearchInputOnClick(view)
            }
            4 -> {
                (target as TabFragment).onErrorRetryClicked(view)
            }
            5 -> {
                BreakingNewsView.handleBreakingNewsClick(target as BreakingNewsView, view)
            }
            else -> {
                target as ConversationFragment
                (target.viewModel as ConversationVMContract).inputs.onUIEvent(ConversationUIEvent.OnBackClicked)
            }
        }
    }
}
