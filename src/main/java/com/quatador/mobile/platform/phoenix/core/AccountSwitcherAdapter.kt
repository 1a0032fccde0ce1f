package com.quatador.mobile.platform.phoenix.core

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.CheckedTextView
import java.lang.ref.WeakReference

/**
 * Rows of the account switcher: one per signed-in account, the current one checked, then a last
 * row that adds an account. The host hears of a picked account through its listener, held weakly.
 */
class AccountSwitcherAdapter(listener: AccountSwitcherAdapterListener) : BaseAdapter() {

    interface AccountSwitcherAdapterListener {
        fun onTapAccount(account: IAccount)
    }

    val accountSwitcherAdapterListener = WeakReference(listener)

    var accounts: List<IAccount> = emptyList()
        private set

    fun updateAccountList(accounts: List<IAccount>) {
        this.accounts = ArrayList(accounts)
        notifyDataSetChanged()
    }

    override fun getCount(): Int = accounts.size + 1

    /** The account of the row, or null for the add-account row. */
    override fun getItem(position: Int): IAccount? = accounts.getOrNull(position)

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val row = (convertView ?: LayoutInflater.from(parent.context)
            .inflate(android.R.layout.simple_list_item_checked, parent, false)) as CheckedTextView
        val account = getItem(position)
        if (account == null) {
            row.setText(R.string.phoenix_add_account)
            row.isChecked = false
        } else {
            row.text = account.userName
            row.isChecked = account.userName == CurrentAccount.get(parent.context)
        }
        return row
    }
}
