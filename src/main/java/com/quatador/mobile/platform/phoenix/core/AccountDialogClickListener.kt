/*
 * Dispatches a click by the actionType fixed at construction, casting target and payload only when
 * the click arrives, so a wrong pairing fails as a ClassCastException then. Type 0 closes the
 * dialog and finishes AccountInfoActivity. Type 1 closes the dialog and the activity's progress
 * dialog, then notifies that the account set changed. Every other value raises a CALL_MENU action
 * for the comment.
 */
package com.quatador.mobile.platform.phoenix.core

import android.app.Dialog
import android.view.View
import landaZo.core.data.cache.model.CommentsAction
import landaZo.core.domain.appenum.CommentsActionType
import landaZo.core.domain.model.Comment
import landaZo.core.presentation.flow.conversation.viewholders.BaseViewHolder

class AccountDialogClickListener(private val actionType: Int, private val target: Any, private val payload: Any) : View.OnClickListener {

    override fun onClick(view: View) {
        when(actionType) {
            0 -> {
                val dialog = target as Dialog
                val activity = payload as AccountInfoActivity
                dialog.dismiss()
                activity.finish()
            }
            1 -> {
                val dialog = target as Dialog
                val activity = payload as ManageAccountsActivity
                dialog.dismiss()
                activity.safeDismissProgressDialog()
                activity.notifyAccountSetChanged()
            }
            else -> {
                val holder = target as BaseViewHolder
                val comment = payload as Comment
                // Opens the comment's menu, anchored to the clicked view
                holder.onItemActionListener.invoke(CommentsAction(CommentsActionType.CALL_MENU, comment, sender = view))
            }
        }
    }
}
