/*
 * Stores the device agent's DPoP token and access-token data in a private SharedPreferences file.
 * Each static accessor builds a new AgentAuthCache on the application context and reads or writes
 * its values. Writes use apply, so memory changes at once and the disk later.
 */
package com.quatador.mobile.privacy

import android.content.Context
import android.content.SharedPreferences

/** Keeps the device agent's DPoP token and access token (with its lifetime) on the device. */
class AgentAuthCache private constructor(context: Context) {
    private val preferences: SharedPreferences =
        context.applicationContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    /**
     * Drops both tokens and their timing; getters then return null and 0.
     */
    fun clear() {
        preferences.edit().clear().apply()
    }

    companion object {
        private const val PREFS = "com_quatador_mobile_privacy_agent_auth"
        private const val KEY_DPOP_TOKEN = "dpop_token"
        private const val KEY_ACCESS_TOKEN = "dpop_access_token"
        private const val KEY_ACCESS_TOKEN_EXPIRY = "dpop_access_token_expires_in"
        private const val KEY_ACCESS_TOKEN_REFRESHED_AT = "dpop_access_token_refreshed_at"

        @JvmStatic
        fun getInstance(context: Context) = AgentAuthCache(context)

        /**
         * A new instance per call still sees the same data, since the framework hands out one
         * preferences object per file name.
         */
        private fun prefs(context: Context) = getInstance(context).preferences

        @JvmStatic
        fun getDPoPToken(context: Context): String? = prefs(context).getString(KEY_DPOP_TOKEN, null)

        @JvmStatic
        fun saveDPoPToken(context: Context, token: String?) {
            // A null token removes the key, so getDPoPToken then returns null.
            prefs(context).edit().putString(KEY_DPOP_TOKEN, token).apply()
        }

        @JvmStatic
        fun getDPoPAccessToken(context: Context): String? = prefs(context).getString(KEY_ACCESS_TOKEN, null)

        /** Keeps the token, its lifetime in seconds and the time (ms) it was received. */
        @JvmStatic
        fun saveDPoPAccessTokenAndExpiry(context: Context, accessToken: String?, expiresInSeconds: Long) {
            // One edit for all three, so the token, its lifetime and its received time change
            // together.
            prefs(context).edit()
                .putString(KEY_ACCESS_TOKEN, accessToken)
                .putLong(KEY_ACCESS_TOKEN_EXPIRY, expiresInSeconds)
                .putLong(KEY_ACCESS_TOKEN_REFRESHED_AT, System.currentTimeMillis())
                .apply()
        }

        @JvmStatic
        fun getDPoPAccessTokenExpiryInSeconds(context: Context): Long = prefs(context).getLong(KEY_ACCESS_TOKEN_EXPIRY, 0L)

        @JvmStatic
        fun getDPoPAccessTokenLastRefreshTime(context: Context): Long =
            prefs(context).getLong(KEY_ACCESS_TOKEN_REFRESHED_AT, 0L)
    }
}
