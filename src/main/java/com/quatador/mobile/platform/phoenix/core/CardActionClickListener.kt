/*
 * Runs one click action chosen by the constructor's selector. Selector 0 dismisses a dialog and
 * then the account screen's progress dialog. Selectors 1 and 2 hand off to static view-holder
 * handlers, and any other value sends a SHARE comment action through the view holder's listener.
 */
package com.quatador.mobile.platform.phoenix.core

import android.app.Dialog
import android.view.View
import com.yahoo.mobile.client.android.newsabu.mysave.adapter.MediaContentViewHolder
import com.yahoo.mobile.client.android.newsabu.mysave.adapter.MySaveListAdapter
import com.yahoo.mobile.client.android.newsabu.settings.viewholder.TextCardViewHolder
import landaZo.core.data.cache.model.CommentsAction
import landaZo.core.domain.appenum.CommentsActionType
import landaZo.core.domain.model.Comment
import landaZo.core.presentation.flow.conversation.viewholders.BaseViewHolder

class CardActionClickListener(
    private val selector: Int,
    private val primary: Any,
    private val secondary: Any,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (selector) {
            0 -> ({ (primary as Dialog).dismiss(); (secondary as ManageAccountsActivity).safeDismissProgressDialog() })()
            1 -> MediaContentViewHolder.dispatchItemClick(primary as MediaContentViewHolder, secondary as MySaveListAdapter.OnAdapterEventListener, view!!)
            // The argument order is the reverse of branch 1: the listener is primary and the view
            // holder is secondary.
            2 -> TextCardViewHolder.handleButtonClick(primary as TextCardViewHolder.Listener, secondary as TextCardViewHolder, view!!)
            else -> {
                val it = primary as BaseViewHolder
                // The clicked view is the action's sender, so a null view throws before the
                // listener is called.
                val action = CommentsAction(
                    CommentsActionType.SHARE,
                    secondary as Comment,
                    sender = view!!,
                )
                with(it.onItemActionListener) { invoke(action) }
            }
        }
    }
}
