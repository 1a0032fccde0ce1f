package com.quatador.mobile.platform.phoenix.core

import android.content.Context
import android.net.Uri

/**
 * Where the sign-in service is and who this app is to it. The host and scheme are settings
 * (R.string.phoenix_login_host, R.string.phoenix_login_scheme), pointed at this machine.
 */
class AuthConfig(context: Context) {
    @JvmField
    val host: String = getLoginHost(context)

    @JvmField
    val scheme: String = getLoginScheme(context)

    @JvmField
    val clientId: String = context.packageName

    fun getTokenEndpoint(): Uri = Uri.Builder().scheme(scheme).encodedAuthority(host).appendEncodedPath(TOKEN_PATH).build()

    /** Where the sign-in page sends the browser with its code: this app's own address, caught by the sign-in screen. */
    val redirectUri: Uri = Uri.parse("$clientId:/$REDIRECT_PATH")

    companion object {
        private const val TOKEN_PATH = "oauth2/get_token"
        private const val REDIRECT_PATH = "oauth2redirect"

        @JvmStatic
        fun getLoginHost(context: Context): String = context.getString(R.string.phoenix_login_host)

        @JvmStatic
        fun getLoginScheme(context: Context): String = context.getString(R.string.phoenix_login_scheme)

        @JvmStatic
        fun getAuthority(context: Context): String = getLoginHost(context)
    }
}
