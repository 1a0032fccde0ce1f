/*
 * Feeds the manage-accounts RecyclerView and sends each row's taps back to a Listener, which
 * ManageAccountsActivity implements. setAccounts replaces the whole list and redraws it. Position
 * 0 is always the header, so the count is one more than the number of accounts, and binding
 * subtracts one. Removing an account and turning one on go straight to the listener, but turning
 * one off first shows a confirm dialog built by the activity. Each row holder keeps its bound
 * account in a lateinit field, so its click handlers rely on bind having run.
 */
package com.quatador.mobile.platform.phoenix.core

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView

/**
 * Rows of the manage-accounts screen: a header first, then one row per account. Adapter position
 * n shows accountItems[n - 1].
 */
class ManageAccountsAdapter(val listener: Listener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    interface Listener {
        /** The last account left the list. */
        fun onNoAccountsFound()

        /** The remove button of the row at [position] was tapped. */
        fun onRemoveAccount(position: Int, account: IAccount)

        /** A signed-out account's row was tapped. */
        fun onSignInAccount(account: IAccount)

        /** The row's switch turned the account on or off for this app (its new state is [switchView]'s). */
        fun onAccountToggled(position: Int, account: IAccount, switchView: SwitchCompat)
    }

    /**
     * Replaced as a whole by setAccounts; the activity reads its size to decide whether to show
     * the empty view.
     */
    val accountItems: MutableList<IAccount> = ArrayList()

    fun setAccounts(accounts: Collection<IAccount>) {
        accountItems.clear()
        accountItems.addAll(accounts)
        notifyDataSetChanged()
    }

    /**
     * The header row stays even with no accounts, so the count is never below 1; three accounts
     * give four rows.
     */
    override fun getItemCount(): Int = accountItems.size + 1

    override fun getItemViewType(position: Int): Int = if (position == 0) TYPE_HEADER else TYPE_ACCOUNT

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == TYPE_HEADER) {
            HeaderHolder(inflater.inflate(R.layout.phoenix_manage_accounts_header, parent, false))
        } else {
            AccountRowHolder(inflater.inflate(R.layout.phoenix_manage_accounts_list_item, parent, false), listener)
        }
    }

    /**
     * HeaderHolder has nothing to bind; for account rows, position 1 shows accountItems[0].
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is AccountRowHolder) {
            holder.bind(accountItems[position - 1])
        }
    }

    class HeaderHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    class AccountRowHolder(itemView: View, @JvmField val callback: Listener) : RecyclerView.ViewHolder(itemView) {
        @JvmField
        val context = itemView.context
        lateinit var account: IAccount
        private val name: TextView = itemView.findViewById(R.id.phoenix_manage_accounts_name)
        private val status: TextView = itemView.findViewById(R.id.phoenix_manage_accounts_status)
        private val remove: ImageButton = itemView.findViewById(R.id.phoenix_manage_accounts_remove)

        /** On while this app uses the account; turning it off asks first. */
        @JvmField
        val toggleSwitch: SwitchCompat = itemView.findViewById(R.id.phoenix_manage_accounts_toggle)

        init {
            remove.setOnClickListener {
                // bindingAdapterPosition is NO_POSITION when the row no longer has a place in the
                // adapter; such taps are dropped rather than reported with a stale index.
                val position = bindingAdapterPosition
                if (position != RecyclerView.NO_POSITION) callback.onRemoveAccount(position, account)
            }
            // Only a signed-out account reacts to a tap on its row; tapping an active row does
            // nothing.
            itemView.setOnClickListener { if (!account.isActive) callback.onSignInAccount(account) }
            toggleSwitch.setOnClickListener { onToggleClicked() }
        }

        /**
         * By the time the click arrives the switch has already flipped, so isChecked is the new
         * state. Turning on is reported at once. Turning off waits for the dialog, whose confirm
         * and cancel listeners take over with this holder, the dialog and the position.
         */
        private fun onToggleClicked() {
            val position = bindingAdapterPosition
            if (position == RecyclerView.NO_POSITION) return
            updateToggle(toggleSwitch.isChecked)
            if (toggleSwitch.isChecked) {
                callback.onAccountToggled(position, account, toggleSwitch)
                return
            }
            // The cast requires the row to be inflated with a ManageAccountsActivity as its
            // context; any other context throws ClassCastException here.
            val activity = context as ManageAccountsActivity
            val dialog = activity.createDialog(activity)
            CustomDialogHelper.generateTwoVerticalButtonDialog(
                dialog,
                activity.getString(R.string.phoenix_disable_account_dialog_title),
                activity.getString(R.string.phoenix_disable_account_dialog_message),
                activity.getString(R.string.phoenix_disable_account),
                ToggleConfirmClickListener(this, dialog, position, toggleSwitch),
                activity.getString(R.string.phoenix_cancel),
                ToggleCancelClickListener(this, dialog),
            )
            dialog.show()
        }

        /** Shows the row as on or off. */
        fun updateToggle(isOn: Boolean) {
            // Only the name is dimmed, to half opacity, when the account is off; the switch keeps
            // its own state.
            name.alpha = if (isOn) 1f else 0.5f
        }

        fun bind(account: IAccount) {
            this.account = account
            // Falls back to the user name when the display name is null or empty.
            name.text = account.displayName?.takeIf { it.isNotEmpty() } ?: account.userName
            status.visibility = if (account.isActive) View.GONE else View.VISIBLE
            // Implementations other than Account always show as on, because the enabled flag is
            // only read from Account.
            toggleSwitch.isChecked = (account as? Account)?.isEnabled ?: true
            updateToggle(toggleSwitch.isChecked)
        }
    }

    companion object {
        private const val TYPE_HEADER = 0
        private const val TYPE_ACCOUNT = 1
    }
}
