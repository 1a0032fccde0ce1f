package com.quatador.mobile.platform.phoenix.core

import androidx.lifecycle.ViewModel

/** What the manage-accounts screen changed, kept across configuration changes. */
class ManageAccountsViewModel : ViewModel() {
    private var accountChanged = false

    /** User names taken off the device, in the order they went. */
    val removedAccounts = ArrayList<String>()

    fun setAccountChanged(changed: Boolean) {
        accountChanged = changed
    }

    fun isAccountChanged(): Boolean = accountChanged
}
