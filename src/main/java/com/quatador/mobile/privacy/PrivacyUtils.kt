package com.quatador.mobile.privacy

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.util.Consumer
import org.json.JSONArray
import org.json.JSONObject
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/** Helpers of the privacy library. */
object PrivacyUtils {
    private const val AUTH_HEADERS_WAIT_SECONDS = 10L

    @JvmStatic
    fun isApiLevelEqualOrAboveMarshMallow(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M

    @JvmStatic
    fun isTVApp(context: Context): Boolean =
        context.packageManager.hasSystemFeature(PackageManager.FEATURE_LEANBACK)

    @JvmStatic
    fun computeFNV1A(input: String): String = Fnv1aHash.hash64(input)

    /**
     * Asks the account for its authorization headers and waits for them (on a worker thread);
     * null when there is no account or it gives none in time.
     */
    @JvmStatic
    fun getAuthorizationHeadersAsync(account: IPrivacyAccount?): Map<String, String>? {
        if (account == null) return null
        val done = CountDownLatch(1)
        var headers: Map<String, String>? = null
        account.getAuthorizationHeaders(Consumer {
            headers = it
            done.countDown()
        })
        done.await(AUTH_HEADERS_WAIT_SECONDS, TimeUnit.SECONDS)
        return headers
    }

    /** Same keys with equal values, nested objects and arrays compared the same way. */
    @JvmStatic
    fun jsonObjectEqual(a: JSONObject?, b: JSONObject?): Boolean {
        if (a == null || b == null) return a === b
        if (a.length() != b.length()) return false
        for (key in a.keys()) {
            if (!b.has(key) || !jsonValueEqual(a.opt(key), b.opt(key))) return false
        }
        return true
    }

    private fun jsonValueEqual(a: Any?, b: Any?): Boolean = when {
        a is JSONObject && b is JSONObject -> jsonObjectEqual(a, b)
        a is JSONArray && b is JSONArray ->
            a.length() == b.length() && (0 until a.length()).all { jsonValueEqual(a.opt(it), b.opt(it)) }
        else -> a == b
    }
}
