package com.quatador.mobile.platform.phoenix.core

import android.content.Context
import org.json.JSONArray
import org.json.JSONObject
import java.net.HttpCookie

/**
 * An account kept on this device by [AuthManager]. Its fields come from the sign-in service when
 * the user signs in; [toJson]/[fromJson] keep them across starts.
 */
class Account internal constructor(
    private val userName: String,
    private val guid: String?,
    private val displayName: String?,
    private val firstName: String?,
    private val lastName: String?,
    private val imageUri: String?,
    private val cookies: List<HttpCookie>,
    private val credentialsExpiryTimeInSeconds: Long,
    @Volatile private var active: Boolean,
    private val userData: Map<String, String>,
) : IAccount {

    override fun getGUID(): String? = guid

    override fun getUserName(): String = userName

    override fun getDisplayName(): String? = displayName

    override fun getFirstName(): String? = firstName

    override fun getLastName(): String? = lastName

    override fun getImageUri(): String? = imageUri

    override fun getCookies(): List<HttpCookie> = if (active) cookies else emptyList()

    override fun getCredentialsExpiryTimeInSeconds(): Long = credentialsExpiryTimeInSeconds

    override fun isActive(): Boolean = active

    fun getUserData(key: String): String? = userData[key]

    override fun getBrand(): String? = userData["brand"]

    /** The account's cookies as the Cookie header the privacy service reads; none once inactive. */
    override fun getAuthorizationHeaders(): Map<String, String> =
        getCookies().takeIf { it.isNotEmpty() }
            ?.let { mapOf("Cookie" to it.joinToString("; ") { cookie -> "${cookie.name}=${cookie.value}" }) }
            ?: emptyMap()

    /**
     * An account that is no longer active has nothing to refresh: it answers
     * [ERROR_CODE_ACCOUNT_NOT_ACTIVE]. Otherwise the sign-in service is asked for new cookies.
     */
    override fun refreshToken(context: Context, response: OnRefreshTokenResponse) {
        if (!active) {
            response.onError(ERROR_CODE_ACCOUNT_NOT_ACTIVE)
            return
        }
        AuthManager.getInstance(context).refreshAccount(this, response)
    }

    internal fun deactivate() {
        active = false
    }

    internal fun toJson(): JSONObject = JSONObject()
        .put("userName", userName)
        .put("guid", guid)
        .put("displayName", displayName)
        .put("firstName", firstName)
        .put("lastName", lastName)
        .put("imageUri", imageUri)
        .put("expiry", credentialsExpiryTimeInSeconds)
        .put("active", active)
        .put("cookies", JSONArray(cookies.map { "${it.name}=${it.value}; Domain=${it.domain}; Path=${it.path}" }))
        .put("userData", JSONObject(userData))

    companion object {
        /** The account was signed out or its access revoked: sign in again. */
        const val ERROR_CODE_ACCOUNT_NOT_ACTIVE = -21

        internal fun fromJson(json: JSONObject): Account {
            val cookies = ArrayList<HttpCookie>()
            json.optJSONArray("cookies")?.let { array ->
                for (i in 0 until array.length()) {
                    cookies.addAll(HttpCookie.parse("Set-Cookie: " + array.getString(i)))
                }
            }
            val userData = HashMap<String, String>()
            json.optJSONObject("userData")?.let { data -> data.keys().forEach { userData[it] = data.getString(it) } }
            return Account(
                json.getString("userName"),
                json.optString("guid").ifEmpty { null },
                json.optString("displayName").ifEmpty { null },
                json.optString("firstName").ifEmpty { null },
                json.optString("lastName").ifEmpty { null },
                json.optString("imageUri").ifEmpty { null },
                cookies,
                json.optLong("expiry"),
                json.optBoolean("active"),
                userData,
            )
        }
    }
}
