package com.quatador.mobile.platform.phoenix.core

import android.content.Context

/** The user name of the account the app uses now; empty when no account is chosen. */
object CurrentAccount {
    private const val PREFS = "com.quatador.mobile.platform.phoenix.core.CurrentAccount"
    private const val KEY_NAME = "current_account"

    @JvmStatic
    fun get(context: Context): String =
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_NAME, "") ?: ""

    @JvmStatic
    fun set(context: Context, userName: String) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(KEY_NAME, userName).apply()
    }
}
