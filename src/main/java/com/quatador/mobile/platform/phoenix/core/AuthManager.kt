package com.quatador.mobile.platform.phoenix.core

import android.accounts.AccountManager
import android.content.Context
import net.openid.appauth.TokenResponse

/**
 * Answers which accounts are signed in on this device. They live in Android's [AccountManager]
 * under [ACCOUNT_TYPE]; accounts come only from a completed sign-in.
 */
class AuthManager private constructor(context: Context) {
    private val appContext: Context = context.applicationContext

    val accountManager: AccountManager = AccountManager.get(appContext)

    private val privacyHelper = PrivacyHelper()

    /** Whether the accounts' consent was refreshed at app start; it follows the app to the foreground. */
    val consentState: AppLifecycleObserver = AppLifecycleObserver(appContext).also { it.register() }

    fun getPrivacyHelper(): PrivacyHelper = privacyHelper

    /** Checks the accounts' traps and tells the app when one is pending. */
    val trapsHandler = TrapsHandler(appContext)

    /** The push-notification manager a host app hands in; none unless one does. */
    @Volatile
    var notificationManager: Any? = null

    /** Every account of this library on the device, those this app does not use too. */
    fun getAndroidAccounts(): List<android.accounts.Account> =
        accountManager.getAccountsByType(ACCOUNT_TYPE).toList()

    /** Every account this app uses, the inactive (signed-out) ones too. */
    val allAccounts: Set<IAccount>
        get() = getAndroidAccounts().map { Account(accountManager, it) }.filterTo(LinkedHashSet()) { it.isEnabled }

    fun getAccount(userName: String): IAccount? = allAccounts.firstOrNull { it.userName == userName }

    /**
     * Signs in the user the sign-in service gave [tokens] for: asks its user info who that is, then
     * stores the account (a known one is updated) with its guid, names, tokens and cookies, active,
     * and makes it the current account. [result] gets the user name, or null and the error code.
     */
    fun addAccount(tokens: TokenResponse, result: (String?, Int) -> Unit) {
        val accessToken = tokens.accessToken ?: return result(null, AccountNetworkAPI.ERROR_CODE_NETWORK)
        AccountNetworkAPI.getInstance(appContext).fetchUserProfile(accessToken) { profile, errorCode ->
            val userName = profile?.optString("preferred_username")?.ifEmpty { null }
                ?: return@fetchUserProfile result(null, if (profile == null) errorCode else AccountNetworkAPI.ERROR_CODE_NETWORK)
            val androidAccount = android.accounts.Account(userName, ACCOUNT_TYPE)
            val isNewAccount = accountManager.addAccountExplicitly(androidAccount, null, null)
            val account = Account(accountManager, androidAccount)
            account.storeProfile(profile)
            account.setUserData(Account.KEY_ACCESS_TOKEN, accessToken)
            account.setUserData(Account.KEY_REFRESH_TOKEN, tokens.refreshToken)
            tokens.accessTokenExpirationTime?.let { account.setUserData(Account.KEY_EXPIRY, (it / 1000).toString()) }
            tokens.additionalParameters["cookies"]?.let { account.setUserData(Account.KEY_COOKIES, it) }
            account.setUserData(Account.KEY_ENABLED, true.toString())
            account.setUserData(Account.KEY_ACTIVE, true.toString())
            AccountUtils.setCurrentAccountIfHasSwitcherModule(appContext, userName)
            registerDevice(account, isNewAccount)
            result(userName, 0)
        }
    }

    /** Takes the account off this device; false when there was none of that name. */
    fun removeAccount(userName: String): Boolean {
        val account = getAndroidAccounts().firstOrNull { it.name == userName } ?: return false
        return accountManager.removeAccountExplicitly(account)
    }

    /** The push token this device registers under; null until the push service gave one. */
    fun getPushToken(): String? =
        Utils.SharedPreferenceUtils.getStringFromPhoenixSharedPreference(appContext, KEY_PUSH_TOKEN).ifEmpty { null }

    /**
     * Tells the sign-in service about this device for [account] (its name, push token and whether
     * notifications are on), so that it can reach the account's owner here.
     */
    fun registerDevice(account: Account, isNewAccount: Boolean) {
        val accessToken = account.getUserData(Account.KEY_ACCESS_TOKEN)
        if (accessToken.isNullOrEmpty()) return
        val device = mapOf(
            "device_name" to GlobalUtils.DeviceInfoUtils.getDeviceName(appContext),
            "push_token" to (getPushToken() ?: ""),
            "push_enabled" to Utils.SharedPreferenceUtils.getBooleanFromPhoenixSharedPreference(appContext, "push_enabled", false).toString(),
            "new_account" to isNewAccount.toString(),
        )
        AccountNetworkAPI.getInstance(appContext).registerDevice(accessToken, device)
    }

    /**
     * New cookies need the account's refresh token; an account without one must sign in again
     * ([Account.ERROR_CODE_ACCOUNT_NOT_ACTIVE]).
     */
    internal fun refreshAccount(account: Account, response: OnRefreshTokenResponse?) {
        val refreshToken = account.getUserData(Account.KEY_REFRESH_TOKEN)
        if (refreshToken.isNullOrEmpty()) {
            account.deactivate()
            response?.onError(Account.ERROR_CODE_ACCOUNT_NOT_ACTIVE)
            return
        }
        AccountNetworkAPI.getInstance(appContext).refreshToken(account, refreshToken, response)
    }

    companion object {
        /** The type this library's accounts have in Android's account store. */
        const val ACCOUNT_TYPE = "com.quatador.mobile.platform.phoenix"
        private const val KEY_PUSH_TOKEN = "push_token"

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
