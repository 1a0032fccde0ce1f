package com.quatador.mobile.platform.phoenix.core

import android.content.Context
import android.content.SharedPreferences
import org.json.JSONObject

/**
 * Keeps the accounts signed in on this device (in the app's preferences) and answers which
 * accounts there are. Accounts come only from a completed sign-in.
 */
class AuthManager private constructor(context: Context) {
    private val appContext: Context = context.applicationContext
    private val preferences: SharedPreferences =
        appContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
    private val accounts = LinkedHashMap<String, Account>()

    init {
        preferences.all.forEach { (name, value) ->
            if (value is String) {
                runCatching { Account.fromJson(JSONObject(value)) }.getOrNull()?.let { accounts[name] = it }
            }
        }
    }

    /** Every account on the device, the inactive (signed-out) ones too. */
    val allAccounts: Set<IAccount>
        @Synchronized get() = LinkedHashSet<IAccount>(accounts.values)

    @Synchronized
    fun getAccount(userName: String): IAccount? = accounts[userName]

    /** Takes the account off this device; false when there was none of that name. */
    @Synchronized
    fun removeAccount(userName: String): Boolean {
        if (accounts.remove(userName) == null) return false
        preferences.edit().remove(userName).apply()
        return true
    }

    /**
     * New cookies need the account's refresh token; an account without one must sign in again
     * ([Account.ERROR_CODE_ACCOUNT_NOT_ACTIVE]).
     */
    internal fun refreshAccount(account: Account, response: OnRefreshTokenResponse) {
        val refreshToken = account.getUserData(KEY_REFRESH_TOKEN)
        if (refreshToken.isNullOrEmpty()) {
            synchronized(this) {
                account.deactivate()
                preferences.edit().putString(account.getUserName(), account.toJson().toString()).apply()
            }
            response.onError(Account.ERROR_CODE_ACCOUNT_NOT_ACTIVE)
            return
        }
        AccountNetworkAPI.getInstance(appContext).refreshToken(refreshToken, response)
    }

    companion object {
        private const val PREFS = "com.quatador.mobile.platform.phoenix.core.accounts"
        internal const val KEY_REFRESH_TOKEN = "refresh_token"

        /** Set by an app that keeps its own B cookie, so the sign-in cookies don't bring another. */
        @JvmStatic
        var skipBCookies = false

        @Volatile
        private var instance: AuthManager? = null

        @JvmStatic
        fun getInstance(context: Context): AuthManager =
            instance ?: synchronized(this) {
                instance ?: AuthManager(context).also { instance = it }
            }
    }
}
