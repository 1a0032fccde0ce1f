package com.quatador.mobile.platform.phoenix.core

import android.accounts.AccountManager
import android.content.Context
import org.json.JSONObject
import java.net.HttpCookie
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/**
 * An account on this device, kept by Android's [AccountManager] under [AuthManager.ACCOUNT_TYPE]:
 * its name is the user name, everything else is the account's user data, as the sign-in service
 * set it when the user signed in.
 */
class Account(
    private val accountManager: AccountManager,
    private val androidAccount: android.accounts.Account,
) : IAccount {

    override fun getGUID(): String? = getUserData(KEY_GUID)

    override fun getUserName(): String = androidAccount.name

    override fun getDisplayName(): String? = getUserData(KEY_DISPLAY_NAME)

    override fun getFirstName(): String? = getUserData(KEY_FIRST_NAME)

    override fun getLastName(): String? = getUserData(KEY_LAST_NAME)

    override fun getImageUri(): String? = getUserData(KEY_IMAGE_URI)

    /** The cookies the sign-in service set (stored as it sent them); none once inactive. */
    override fun getCookies(): List<HttpCookie> =
        if (isActive()) getUserData(KEY_COOKIES)?.let { Utils.CookieUtils.parseJsonToCookieList(it) } ?: emptyList()
        else emptyList()

    override fun getCredentialsExpiryTimeInSeconds(): Long = getUserData(KEY_EXPIRY)?.toLongOrNull() ?: 0L

    /** Active from sign-in until it is signed out or its access is revoked. */
    override fun isActive(): Boolean = getUserData(KEY_ACTIVE).toBoolean()

    /** Whether this app uses the account; an account another app of the family added is not. */
    val isEnabled: Boolean
        get() = getUserData(KEY_ENABLED) != false.toString()

    fun getUserData(key: String): String? = accountManager.getUserData(androidAccount, key)

    fun setUserData(key: String, value: String?) = accountManager.setUserData(androidAccount, key, value)

    override fun getBrand(): String? = getUserData(KEY_BRAND)

    /** The account's cookies as the Cookie header the privacy service reads; none once inactive. */
    override fun getAuthorizationHeaders(): Map<String, String> =
        getCookies().takeIf { it.isNotEmpty() }
            ?.let { mapOf("Cookie" to it.joinToString("; ") { cookie -> "${cookie.name}=${cookie.value}" }) }
            ?: emptyMap()

    /** What the sign-in service's own API wants: the account's access token; none without one. */
    fun getHeaders(context: Context): Map<String, String>? =
        getUserData(KEY_ACCESS_TOKEN)?.takeIf { it.isNotEmpty() }?.let { mapOf("Authorization" to "Bearer $it") }

    /** True when the credentials expire within [REFRESH_MARGIN_IN_SECONDS] from now. */
    fun shouldRefreshToken(context: Context): Boolean =
        getCredentialsExpiryTimeInSeconds() - System.currentTimeMillis() / 1000 < REFRESH_MARGIN_IN_SECONDS

    /**
     * An account that is no longer active has nothing to refresh: it answers
     * [ERROR_CODE_ACCOUNT_NOT_ACTIVE]. Otherwise the sign-in service is asked for new cookies.
     * A null [response] refreshes without telling anyone.
     */
    override fun refreshToken(context: Context, response: OnRefreshTokenResponse?) {
        if (!isActive()) {
            response?.onError(ERROR_CODE_ACCOUNT_NOT_ACTIVE)
            return
        }
        AuthManager.getInstance(context).refreshAccount(this, response)
    }

    /**
     * Refreshes the credentials when they expire within [marginInSeconds] from now, and waits (at
     * most [REFRESH_WAIT_IN_SECONDS]) for the sign-in service, so that what follows uses them.
     */
    fun refreshTokenIfNeeded(context: Context, marginInSeconds: Long) {
        if (getCredentialsExpiryTimeInSeconds() - System.currentTimeMillis() / 1000 >= marginInSeconds) return
        val done = CountDownLatch(1)
        refreshToken(context, object : OnRefreshTokenResponse {
            override fun onSuccess() = done.countDown()

            override fun onError(errorCode: Int) = done.countDown()
        })
        done.await(REFRESH_WAIT_IN_SECONDS, TimeUnit.SECONDS)
    }

    /**
     * Reads the user's profile (names, picture) from the sign-in service into the account and
     * stamps when it did, in seconds; [response] hears how it went.
     */
    fun fetchUserProfile(context: Context, response: OnRefreshTokenResponse?) {
        val accessToken = getUserData(KEY_ACCESS_TOKEN)
        if (accessToken.isNullOrEmpty()) {
            response?.onError(ERROR_CODE_ACCOUNT_NOT_ACTIVE)
            return
        }
        AccountNetworkAPI.getInstance(context).fetchUserProfile(accessToken) { profile, errorCode ->
            if (profile == null) {
                response?.onError(errorCode)
                return@fetchUserProfile
            }
            storeProfile(profile)
            response?.onSuccess()
        }
    }

    /** The user's profile as the sign-in service's user info gives it: guid (sub), names, picture. */
    internal fun storeProfile(profile: JSONObject) {
        profile.optString("sub").ifEmpty { null }?.let { setUserData(KEY_GUID, it) }
        profile.optString("name").ifEmpty { null }?.let { setUserData(KEY_DISPLAY_NAME, it) }
        profile.optString("given_name").ifEmpty { null }?.let { setUserData(KEY_FIRST_NAME, it) }
        profile.optString("family_name").ifEmpty { null }?.let { setUserData(KEY_LAST_NAME, it) }
        profile.optString("picture").ifEmpty { null }?.let { setUserData(KEY_IMAGE_URI, it) }
        setUserData(KEY_FETCH_USER_PROFILE_TIME, (System.currentTimeMillis() / 1000).toString())
    }

    internal fun deactivate() {
        setUserData(KEY_ACTIVE, false.toString())
    }

    /** The same Android account is the same account, however often it is read. */
    override fun equals(other: Any?): Boolean = other is Account && other.androidAccount == androidAccount

    override fun hashCode(): Int = androidAccount.hashCode()

    companion object {
        /** The account was signed out or its access revoked: sign in again. */
        const val ERROR_CODE_ACCOUNT_NOT_ACTIVE = -21

        /** How long a fetched profile stays fresh. */
        const val USER_PROFILE_FETCH_INTERVAL_IN_SECONDS = 24 * 60 * 60L

        /** How long a refresh before a privacy call waits for the sign-in service. */
        const val REFRESH_WAIT_IN_SECONDS = 30L

        /** Credentials closer than this to their expiry are refreshed. */
        const val REFRESH_MARGIN_IN_SECONDS = 5 * 60L

        const val KEY_GUID = "guid"
        const val KEY_DISPLAY_NAME = "display_name"
        const val KEY_FIRST_NAME = "first_name"
        const val KEY_LAST_NAME = "last_name"
        const val KEY_IMAGE_URI = "image_uri"
        const val KEY_BRAND = "brand"
        /** The cookies as the sign-in service sent them: a JSON array of {name, value}. */
        const val KEY_COOKIES = "cookies"
        const val KEY_EXPIRY = "credentials_expiry_time_epoch"
        const val KEY_ACTIVE = "is_active"
        const val KEY_ENABLED = "is_enabled"
        const val KEY_ACCESS_TOKEN = "access_token"
        const val KEY_REFRESH_TOKEN = "refresh_token"
        const val KEY_FETCH_USER_PROFILE_TIME = "fetch_user_profile_time_epoch"
    }
}
