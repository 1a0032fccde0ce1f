package com.quatador.mobile.platform.phoenix.core

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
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
    }

    val accountItems: MutableList<IAccount> = ArrayList()

    fun setAccounts(accounts: Collection<IAccount>) {
        accountItems.clear()
        accountItems.addAll(accounts)
        notifyDataSetChanged()
    }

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

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is AccountRowHolder) {
            holder.bind(accountItems[position - 1])
        }
    }

    class HeaderHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    class AccountRowHolder(itemView: View, private val listener: Listener) : RecyclerView.ViewHolder(itemView) {
        val context = itemView.context
        lateinit var account: IAccount
        private val name: TextView = itemView.findViewById(R.id.phoenix_manage_accounts_name)
        private val status: TextView = itemView.findViewById(R.id.phoenix_manage_accounts_status)
        private val remove: ImageButton = itemView.findViewById(R.id.phoenix_manage_accounts_remove)

        init {
            remove.setOnClickListener {
                val position = bindingAdapterPosition
                if (position != RecyclerView.NO_POSITION) listener.onRemoveAccount(position, account)
            }
            itemView.setOnClickListener { if (!account.isActive) listener.onSignInAccount(account) }
        }

        fun bind(account: IAccount) {
            this.account = account
            name.text = account.displayName?.takeIf { it.isNotEmpty() } ?: account.userName
            status.visibility = if (account.isActive) View.GONE else View.VISIBLE
        }
    }

    companion object {
        private const val TYPE_HEADER = 0
        private const val TYPE_ACCOUNT = 1
    }
}
