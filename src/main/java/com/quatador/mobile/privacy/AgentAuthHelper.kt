/*
 * Handles agent authentication. It signs and caches a DPoP proof, sends the device-cookie issuance
 * request, and reads the cached access token to decide on refresh and to build session headers.
 * generateKey and createJwtDPoP use the same key alias, and createJwtDPoP's token is what
 * callDeviceCookieIssuanceApi expects as its dPoPToken. Key and proof steps run only on API level
 * 23 (Marshmallow) or higher.
 */
package com.quatador.mobile.privacy

import android.content.Context
import android.net.Uri
import android.text.TextUtils
import androidx.annotation.WorkerThread
import com.vzm.mobile.acookieprovider.ACookieProvider
import com.yahoo.mobile.platform.kryptoknight.JwtProvider
import com.yahoo.mobile.platform.kryptoknight.KeyPairProvider
import java.io.IOException
import kotlin.jvm.JvmStatic
import org.json.JSONException
import org.json.JSONObject

object AgentAuthHelper {

    @JvmField
    val HEADER_COOKIE = "Cookie"

    @JvmField
    val HEADER_AUTHORIZATION = "Authorization"

    @JvmField
    val HEADER_DPOP = "DPoP"

    /**
     * This alias is shared by generateKey and the signing call in createJwtDPoP, so both address
     * the same key pair.
     */
    private const val KEY_ALIAS = "sdk_privacy_agentAuthKey"
    const val KEY_A1_COOKIE = "a1Cookie"
    const val KEY_A3_COOKIE = "a3Cookie"
    const val KEY_PCE_COOKIE = "pceCookie"
    const val KEY_ACCESS_TOKEN = "access_token"
    const val KEY_EXPIRES_IN = "expires_in"

    @JvmStatic
    fun createJwtDPoP(context: Context): String? {
        var dPoPToken: String? = null
        // Below API 23 nothing is tried and null is returned.
        try {
            if (PrivacyUtils.isApiLevelEqualOrAboveMarshMallow()) {
                dPoPToken = AgentAuthCache.getDPoPToken(context)
                // A cached token is reused. A new one is signed only when the cache holds null or
                // empty, and it is then saved for later calls.
                if (dPoPToken.isNullOrEmpty()) {
                    val uri = getDeviceCookieUri(context)
                    // The proof names POST and the device-cookie URI, which matches the request
                    // that callDeviceCookieIssuanceApi sends.
                    dPoPToken = JwtProvider.createDPoPJWTAssertionWithKeyAlias(KEY_ALIAS, "POST", uri, null)
                    AgentAuthCache.saveDPoPToken(context, dPoPToken)
                }
            }
        } catch (e: Exception) {
            // Any failure is logged rather than thrown, and dPoPToken is returned as last assigned
            // before the failure.
            PrivacyLog.with().errorMessage(e.toString()).logEvent(context, "privacy_dpop_create_failure")
        }
        return dPoPToken
    }

    @JvmStatic
    @WorkerThread
    @Throws(JSONException::class, IOException::class, NetworkManager.NetworkException::class)
    fun callDeviceCookieIssuanceApi(context: Context, dPoPToken: String): JSONObject? {
        val url = getDeviceCookieUri(context).toString()

        // The JSON body identifies the SDK source and version plus the host app's package name and
        // version name.
        val base = JSONObject()
        base.put(Stub.Request.SOURCE, Stub.Request.SOURCE_ANDROID)
        base.put(Stub.Request.SOURCE_VERSION, Stub.Request.SOURCE_VERSION_VALUE)
        base.put(Stub.Request.APPLICATION_SOURCE, context.packageName)
        base.put(Stub.Request.APPLICATION_SOURCE_VERSION, Identifiers.getApplicationVersionName(context))

        val params = HashMap<String, String>()
        params[HEADER_DPOP] = dPoPToken
        // Each cookie part is read through its own provider lookup, and a missing provider or
        // promotion cookie makes that part null.
        val a1Cookie = ACookieProvider.getInstance(context)?.aCookieForPromotion?.a1CookieString
        val a3Cookie = ACookieProvider.getInstance(context)?.aCookieForPromotion?.a3CookieString
        val pceCookie = ACookieProvider.getInstance(context)?.aCookieForPromotion?.pceCookieString

        // A3 and PCE are appended with ';' only when they are non-blank. For example, A1 "a", A3
        // blank and PCE "p" give "a;p".
        var cookie = "$a1Cookie"
        if (!a3Cookie.isNullOrBlank()) {
            cookie = "${cookie};${a3Cookie}"
        }
        if (!pceCookie.isNullOrBlank()) {
            cookie = "${cookie};${pceCookie}"
        }
        params?.put(HEADER_COOKIE, cookie)

        // JSON, I/O and NetworkManager errors are not caught here and reach the caller, as the
        // @Throws list declares.
        return NetworkManager.executeJsonPostLegacy(url, params, base)
    }

    @JvmStatic
    fun getDeviceCookieUri(context: Context): Uri {
        // The consent service's device-cookie call, at the address setting privacy_device_auth_host
        // (scheme and host, pointed at this machine), path /device/cookies.
        return Uri.parse(context.getString(com.quatador.mobile.platform.phoenix.core.R.string.privacy_device_auth_host))
            .buildUpon()
            .path("/device/cookies").build()
    }

    @JvmStatic
    fun isEligibleForAgentAuthentication(context: Context): Boolean {
        // Both the API-level check and the remote-config flag must be true.
        return PrivacyUtils.isApiLevelEqualOrAboveMarshMallow() && PrivacyRemoteConfigManager.isAgentAuthEnabled(context)
    }

    @JvmStatic
    fun isAccessTokenExpired(context: Context): Boolean {
        // The cache holds the lifetime in seconds, so it is scaled to milliseconds: 3600 s becomes
        // 3,600,000 ms.
        val expiryTimeInMilliSeconds = AgentAuthCache.getDPoPAccessTokenExpiryInSeconds(context) * 1000
        val lastRefreshTime = AgentAuthCache.getDPoPAccessTokenLastRefreshTime(context)
        val currentTimeInMilliSeconds = System.currentTimeMillis()
        // The token counts as expired only when strictly more than the lifetime has passed. If it
        // was refreshed at 1,000,000 ms with a 3,600,000 ms lifetime, it is still valid at
        // 4,600,000 and expired at 4,600,001.
        return currentTimeInMilliSeconds - lastRefreshTime > expiryTimeInMilliSeconds
    }

    @JvmStatic
    fun isDPoPAccessTokenRefreshRequired(context: Context): Boolean {
        // A refresh is needed when no access token is cached or the cached one has expired.
        return TextUtils.isEmpty(AgentAuthCache.getDPoPAccessToken(context)) || isAccessTokenExpired(context)
    }

    @JvmStatic
    fun getDeviceSessionRequestHeader(context: Context): Map<String, String>? {
        val dPoPToken = AgentAuthCache.getDPoPToken(context)
        val accessToken = AgentAuthCache.getDPoPAccessToken(context)

        // Null is returned instead of partial headers when either token is missing or blank.
        if (dPoPToken.isNullOrBlank() || accessToken.isNullOrBlank()) {
            return null
        }

        val requestHeader = HashMap<String, String>()
        requestHeader[HEADER_DPOP] = dPoPToken
        requestHeader[HEADER_AUTHORIZATION] = accessToken
        // Unlike the issuance request, only the A1 cookie goes into this header, and the provider
        // is asserted non-null, so a missing provider throws.
        requestHeader[HEADER_COOKIE] = "${ACookieProvider.getInstance(context)!!.aCookieForPromotion?.a1CookieHttpCookie}"

        return requestHeader
    }

    @JvmStatic
    fun generateKey(): Boolean {
        var success = false
        // Below API 23 this returns false without touching the key pair.
        if (PrivacyUtils.isApiLevelEqualOrAboveMarshMallow()) {
            try {
                val available = KeyPairProvider.isKeyPairAvailableWithKeyAlias(KEY_ALIAS)
                // An existing pair counts as success, so repeated calls don't replace the key.
                if (available) {
                    success = true
                } else {
                    KeyPairProvider.generateKeyPairWithKeyAlias(KEY_ALIAS)
                    success = true
                }
            } catch (e: Exception) {
                // Any failure is logged and reported as false.
                PrivacyLogger.e("AgentAuthHelper", "Failed to generate keypair", e)
            }
        }
        return success
    }
}
