package com.quatador.mobile.platform.phoenix.core

import android.content.Context

/** Helpers around the account the app uses now. */
object AccountUtils {

    /**
     * Makes [userName] the current account (an empty name clears it). The account switcher module
     * ([AccountSwitcherActivity]) is part of this library, so the current account is always kept.
     */
    @JvmStatic
    fun setCurrentAccountIfHasSwitcherModule(context: Context, userName: String) {
        CurrentAccount.set(context, userName)
    }
}
