/*
 * Finishes an account removal on ManageAccountsActivity. It dismisses the progress dialog, flags
 * the account set as changed, drops the row from the adapter while the activity is not finishing,
 * and then lets the activity pick a current account.
 */
package com.quatador.mobile.platform.phoenix.core

class AccountRemovedRunnable(
    val activity: ManageAccountsActivity,
    val removed: Boolean,
    val userName: String,
    val position: Int,
) : Runnable {
    override fun run() {
        activity.safeDismissProgressDialog()
        activity.viewModel.setAccountChanged(true)
        if (removed) {
            activity.markAccountRemoved(userName)
        }

        if (!activity.isFinishing) {
            val adapter = activity.accountsAdapter
            // Adapter positions are offset by one from the item list
            val index = position - 1
            // For example, position 3 removes accountItems[2] and notifies position 3. Removing
            // the last item calls onNoAccountsFound instead.
            if (adapter.accountItems.size > 0 && index >= 0 && index < adapter.accountItems.size) {
                adapter.accountItems.removeAt(index)
                if (adapter.accountItems.size > 0) {
                    adapter.notifyItemRemoved(position)
                } else {
                    adapter.listener.onNoAccountsFound()
                }
            }
        }

        activity.setCurrentAccountIfNeeded(userName, activity.applicationContext, true)
    }
}
