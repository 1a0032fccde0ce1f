/*
 * Gathers helpers that other code calls directly. They cover typed reads and writes on two
 * SharedPreferences files, a delimiter-based codec for string lists, cookie parsing from JSON
 * arrays of name/value objects, JWT payload decoding and a host check for web views. The nested
 * objects hold only constants. Shared state lives outside them: in the preference files,
 * AuthManager.skipBCookies, the login host from AuthConfig and the remote config JSON, all read at
 * call time.
 */
package com.quatador.mobile.platform.phoenix.core

import android.content.Context
import android.content.SharedPreferences
import android.net.Uri
import android.util.Base64
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.quatador.mobile.platform.phoenix.core.GlobalUtils.Log
import java.net.HttpCookie
import java.nio.charset.StandardCharsets
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

object Utils {

    @JvmStatic
    fun isAppLinksConfigured(context: Context): Boolean {
        return GlobalUtils.ApplicationInfoUtils.getApplicationMetaData(context)?.getString(
            "phoenix_oath_idp_top_level_domain")?.isNotEmpty() == true
    }

    /**
     * Each accessor opens the SharedPreferences from the Context on every call, and writes use
     * apply(), which updates the in-memory values at once and writes to disk later, so a read
     * right after a put sees the new value.
     */
    object SharedPreferenceUtils {
        const val MESSAGE_CACHED_PREF_NAME = "phoenixsdk_push_message_dedup"
        const val KEY_PHOENIX_VERSION = "phoenix_version"
        const val KEY_CAMERA_PERMISSION_GRANTED = "camera_permission_granted"
        const val KEY_DEVICE_NAME = "device_name"
        const val KEY_ANDROID_SYSTEM_VERSION = "android_system_version"
        const val KEY_PREF_FS_COOKIE_IN_ASDK = "fsc"
        const val KEY_PREF_APP_LOCK = "app_lock"
        const val KEY_PREF_ACCOUNT_LOCK = "account_lock"
        const val KEY_PREF_APP_LOCK_INTERVAL = "app_lock_interval"
        const val KEY_PREF_APP_BACKGROUND_TIME = "app_background_time"
        const val KEY_DCR_CLIENT_ID = "dcr_client_id"
        const val KEY_DCR_MAT = "dcr_mat"
        const val KEY_DCR_LAST_FAILED_TIMESTAMP = "dcr_last_failed_time"
        const val KEY_AUTHENTICATOR_PACKAGE = "phx_authenticator"

        const val KEY_SHOW_MANAGE_ACCOUNTS_ONBOARDING = "show_manage_accounts_onboarding"

        const val KEY_PREF_DCR_KEY_ROTATION_TIMESTAMP = "dcr_key_rotation_time"
        const val KEY_IDENTITY_NOTIFICATION_MESSAGE_CACHE_PREFIX = "phoenix_sdk_push_message_unique_id_list_"
        const val KEY_TOOL_TIP_WINDOW_PREFIX = "YAHOO_ACCOUNT_SHARED_PREF_ToolTipWindow"
        const val KEY_PUSH_ENABLED = "push_enabled"
        const val KEY_PREF_LAST_RECEIVED_PUSH_TOKEN = "last_received_push_token"
        const val KEY_CONSENT_REFRESH_PERIODIC_JOB_PREVIOUS_INTERVAL_IN_HOURS = "consent_refresh_periodic_job_previous_interval_in_hours"

        /**
         * The app file is named after the package, while the Phoenix file below uses one fixed
         * name; a key written to one is not visible in the other.
         */
        fun getAppSharedPreference(context: Context): SharedPreferences {
            return context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE)
        }

        @JvmStatic
        fun getPhoenixSharedPreference(context: Context): SharedPreferences {
            return context.getSharedPreferences("phoenix_preferences", Context.MODE_PRIVATE)
        }

        @JvmStatic
        fun getBooleanFromPhoenixSharedPreference(context: Context, key: String, defaultValue: Boolean): Boolean {
            return getPhoenixSharedPreference(context).getBoolean(key, defaultValue)
        }

        @JvmStatic
        fun getBooleanFromAppSharedPreference(context: Context, key: String, defaultValue: Boolean): Boolean {
            return getAppSharedPreference(context).getBoolean(key, defaultValue)
        }

        @JvmStatic
        fun putBooleanToAppSharedPreference(context: Context, key: String, value: Boolean) {
            getAppSharedPreference(context).edit().putBoolean(key, value).apply()
        }

        @JvmStatic
        fun putBooleanToPhoenixSharedPreference(context: Context, key: String, value: Boolean) {
            getPhoenixSharedPreference(context).edit().putBoolean(key, value).apply()
        }

        @JvmStatic
        fun getLongFromPhoenixSharedPreference(context: Context, key: String, defaultValue: Long): Long {
            return getPhoenixSharedPreference(context).getLong(key, defaultValue)
        }

        @JvmStatic
        fun getLongFromAppSharedPreference(context: Context, key: String, defaultValue: Long): Long {
            return getAppSharedPreference(context).getLong(key, defaultValue)
        }

        fun getIntFromPhoenixSharedPreference(context: Context, key: String, defaultValue: Int): Int {
            return getPhoenixSharedPreference(context).getInt(key, defaultValue)
        }

        @JvmStatic
        fun putLongToAppSharedPreference(context: Context, key: String, value: Long) {
            getAppSharedPreference(context).edit().putLong(key, value).apply()
        }

        @JvmStatic
        fun putLongToPhoenixSharedPreference(context: Context, key: String, value: Long) {
            getPhoenixSharedPreference(context).edit().putLong(key, value).apply()
        }

        fun putIntToPhoenixSharedPreference(context: Context, key: String, value: Int) {
            getPhoenixSharedPreference(context).edit().putInt(key, value).apply()
        }

        @JvmStatic
        fun getStringFromAppSharedPreference(context: Context, key: String): String? {
            // Both string getters default to "" for a missing key; this one keeps a nullable
            // return type, while the Phoenix variant maps any null to "" so its result is never
            // null.
            return getAppSharedPreference(context).getString(key, "")
        }

        @JvmStatic
        fun getStringFromPhoenixSharedPreference(context: Context, key: String): String {
            return getPhoenixSharedPreference(context).getString(key, "") ?: ""
        }

        @JvmStatic
        fun putStringToPhoenixSharedPreference(context: Context, key: String, value: String) {
            val editor = getPhoenixSharedPreference(context).edit()
            editor.putString(key, value)
            editor.apply()
        }

        @JvmStatic
        fun putStringToAppSharedPreference(context: Context, key: String, value: String) {
            val editor = getAppSharedPreference(context).edit()
            editor.putString(key, value)
            editor.apply()
        }

        @JvmStatic
        fun clearPhoenixSharedPreference(context: Context, key: String) {
            getPhoenixSharedPreference(context).edit().remove(key).apply()
        }

        @JvmStatic
        fun resetSecuritySharedPreferenceIfRequired(appContext: Context) {
            SecurityStateChecker.getInstance()
            // Only when secure local storage is required but not enabled are account lock and app
            // lock switched off and the lock interval reset to TimeoutIntervals.ONE_MINUTE;
            // otherwise nothing is written.
            if (SecurityStateChecker.isSecureLocalStorageRequired(appContext)) {
                SecurityStateChecker.getInstance()
                if (!SecurityStateChecker.isSecureLocalStorageEnabled(appContext)) {
                    putBooleanToPhoenixSharedPreference(appContext, KEY_PREF_ACCOUNT_LOCK, false)
                    putBooleanToPhoenixSharedPreference(appContext, KEY_PREF_APP_LOCK, false)
                    putLongToPhoenixSharedPreference(appContext, KEY_PREF_APP_LOCK_INTERVAL, TimeoutIntervals.ONE_MINUTE.value())
                }
            }
        }
    }

    object SerializeUtils {
        /**
         * Entries are joined with this single character, so a value that itself contains it comes
         * back split into several entries.
         */
        private const val DELIMITER = '\u0002'

        @JvmStatic
        fun deserialize(input: String?): List<String> {
            // A null input gives an empty list, and blank pieces are dropped: entries a, " ", b
            // serialize and come back as [a, b], so a round trip can shrink the list.
            return input?.split("$DELIMITER")?.filter { it.isNotBlank() } ?: listOf()
        }

        @JvmStatic
        fun serialize(values: List<String>): String {
            // An empty list joins to "", and deserialize("") splits to one blank piece that is
            // filtered out, so the empty case survives a round trip.
            val joined: String = values.joinToString("$DELIMITER")
            return if (joined.isEmpty()) "" else joined
        }
    }

    object CookieUtils {
        @JvmStatic
        fun parseJsonToCookieList(cookiesString: String): MutableList<HttpCookie> {
            // Each array element must have "name" and "value", and the cookie is parsed from
            // "name=value"; any exception ends the loop and is logged, and the cookies gathered
            // before it are still returned, so a bad entry midway yields a partial list.
            val cookies: MutableList<HttpCookie> = ArrayList()
            try {
                val cookiesJSONArray = JSONArray(cookiesString)
                for (i in 0 until cookiesJSONArray.length()) {
                    val cookieJSONObject: JSONObject = cookiesJSONArray.getJSONObject(i)
                    val cookie = cookieJSONObject.getString("name")
                    // do not accumulate any other's apps B-cookie
                    if (("B" == cookie || "BX" == cookie) && AuthManager.skipBCookies) {
                        continue
                    }
                    val httpCookie = HttpCookie.parse("${cookie}=${cookieJSONObject.getString("value")}")[0]
                    val domain = httpCookie.domain
                    // Only cookies whose parsed domain is non-blank are kept.
                    if (!domain.isNullOrBlank()) {
                        cookies.add(httpCookie)
                    }
                }
            } catch (e: Exception) {
                Log.e("Utils", "parseJsonToCookieList: There is exception when parsing cookies")
            }
            return cookies
        }

        @JvmStatic
        fun findCookieStringFromJsonByName(jsonCookiesString: String, searchedCookieName: String): String {
            // Returns the first entry whose name matches exactly, as "name=value": for
            // [{"name":"A","value":"1"}] and "A" that is "A=1". No match, invalid JSON or a
            // missing key all give "".
            try {
                val cookiesJSONArray = JSONArray(jsonCookiesString)
                for (i in 0 until cookiesJSONArray.length()) {
                    val cookieJSONObject: JSONObject = cookiesJSONArray.getJSONObject(i)
                    val cookieName = cookieJSONObject.getString("name")
                    if (searchedCookieName == cookieName) {
                        return "$cookieName=${cookieJSONObject.getString("value")}"
                    }
                }
            } catch (e: Exception) {
                Log.e("Utils", "findCookieStringFromJsonByName: There is exception when parsing cookies")
            }
            return ""
        }

        @JvmStatic
        fun formatCookieListToString(cookieList: List<HttpCookie>): String {
            // Each cookie adds "name=value;" including the trailing semicolon, so cookies a=1 and
            // b=2 give "a=1;b=2;", and an empty list gives "".
            var resultString = ""
            for (cookie in cookieList) {
                resultString = "$resultString${cookie.name}=${cookie.value};"
            }
            return resultString
        }

        @JvmStatic
        fun isValidCookie(appContext: Context, cookieName: String, cookieString: String?): Boolean {
            if (cookieName.isNullOrBlank() || cookieString.isNullOrBlank()) return false
            val cookies: List<HttpCookie>?
            try {
                cookies = HttpCookie.parse(cookieString)
            } catch (e: Exception) {
                Log.e("Utils", "isValidCookie: cookie string is not parsable", e)
                return false
            }
            // The string must parse to exactly one cookie, and that cookie's name must equal
            // cookieName.
            if (cookies.isNullOrEmpty() || cookies.size > 1) {
                return false
            }
            val cookie = cookies[0]
            if (cookieName != cookie.name) return false
            val cookieDomain = cookie.domain
            val host: String = AuthConfig.getLoginHost(appContext)
            // A cookie without a domain passes; otherwise the login host must end with the domain
            // or equal it without its leading dot. With domain .d.tld, host login.d.tld passes by
            // suffix and host d.tld passes through removePrefix.
            if (cookieDomain.isNullOrBlank()) return true

            if (host.endsWith(cookieDomain)) return true

            return host == cookieDomain.removePrefix(".")
        }
    }

    object JwtUtils {
        @JvmStatic
        @Throws(IllegalArgumentException::class, JSONException::class)
        fun getClaimPayloadAsJsonFromJwt(jwt: String): JSONObject {
            // Only the middle of the three dot-separated parts is decoded, as URL-safe Base64 read
            // as UTF-8. Invalid Base64 surfaces as IllegalArgumentException from Base64.decode,
            // and text that is not a JSON object surfaces as JSONException, matching the @Throws
            // list.
            if (jwt.isBlank()) throw IllegalArgumentException("Empty argument")
            val jwtParts = jwt.split(".")
            if (jwtParts.size != 3) throw IllegalArgumentException("Invalid data format, not a JWT header.payload.signature string")

            val claimPayloadBytes: ByteArray = Base64.decode(jwtParts[1], Base64.URL_SAFE)
            val claimPayloadString = String(claimPayloadBytes, StandardCharsets.UTF_8)
            return JSONObject(claimPayloadString)
        }
    }

    object NetworkUtils {
        /**
         * Built-in entries begin with a dot, so they match subdomains but not the bare domain
         * itself.
         */
        private val webViewHostsAllowList = listOf(
            ".yahoo.com",
            ".aol.com",
            ".quatador.com"
        )

        @JvmStatic
        fun isHostInAllowList(context: Context, urlString: String): Boolean {

            // Reads the "webViewHostsAllowList" array from the remote config on every call; a
            // missing config or array adds nothing, and the built-in entries still apply.
            fun getAdditionalHostsFromPhenixRemoteConfig(context: Context): List<String> {
                val additionalTlds = mutableListOf<String>()
                val jsonObj = PhoenixRemoteConfigManager.getInstance(context).getRemoteConfigJson()
                if (jsonObj != null) {
                    val listPathPatternsStr = jsonObj.optJSONArray("webViewHostsAllowList")
                    if (listPathPatternsStr != null) {
                        for (i in 0 until listPathPatternsStr.length()) {
                            additionalTlds.add(listPathPatternsStr.optString(i))
                        }
                    }
                }
                return additionalTlds
            }

            val url = Uri.parse(urlString)
            // A URL without a host becomes "", which ends with none of the built-in entries.
            val host : String = url.host ?: ""
            val webViewHostsAllowList : List<String> = webViewHostsAllowList.union(
                getAdditionalHostsFromPhenixRemoteConfig(context)
            ).toList()

            // A host passes when it ends with any entry as a plain string suffix; for example,
            // host a.b.tld passes for entry .b.tld, and union has already removed duplicate
            // entries.
            val validHost : List<String> = webViewHostsAllowList.filter { host.endsWith(it) }
            return validHost.isNotEmpty()
        }
    }

    fun isGooglePlayAvailable(context: Context): Boolean {
        val googleApi = GoogleApiAvailability.getInstance()
        // Only ConnectionResult.SUCCESS counts; any other status, such as services missing or
        // needing an update, returns false.
        return googleApi.isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS
    }
}
