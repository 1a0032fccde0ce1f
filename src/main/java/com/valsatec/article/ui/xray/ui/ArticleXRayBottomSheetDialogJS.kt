/*
 * Connects a WebView page with native code. A JavaScript interface lets page script push the
 * active entity id to a Kotlin callback, and script files loaded through JSUtils are run to read
 * an article uuid or a list of related uuids back. Each read suspends the caller until
 * evaluateJavascript passes its result string to a ValueCallback, which parses the JSON and
 * resumes the continuation. A read that is not resumed within 1000 ms returns null, and a JSON
 * parse failure is logged to the crash manager and resumes with null.
 */
package com.valsatec.article.ui.xray.ui

import android.util.Log
import android.webkit.JavascriptInterface
import android.webkit.ValueCallback
import android.webkit.WebView
import androidx.compose.runtime.internal.StabilityInferred
import com.valsatec.article.ui.utils.JSUtils
import com.yahoo.mobile.client.share.crashmanager.YCrashManager
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import kotlin.coroutines.resume

internal object ArticleXRayBottomSheetDialogJS {
    val logTag = "XRayBottomSheetDialogJS"
    class AndroidXRayJS(
        private val onActiveEntityIdChanged: (String) -> Unit,
    ) {
        /**
         * WebView calls interface methods on its own bridge thread, not the main thread, so
         * onActiveEntityIdChanged runs there too.
         */
        @JavascriptInterface
        fun onEntityIdChanged(activeEntityId: String?) {
            // The page script may report a missing id as the literal text "null"
            if (activeEntityId.isNullOrBlank() || activeEntityId == "null") return
            onActiveEntityIdChanged(activeEntityId)
            Log.d(TAG, "Active entity id is $activeEntityId")
        }

        companion object {
            const val TAG = "AndroidXRayJS"
        }
    }

    fun addJavascriptInterface(webView: WebView, onActiveEntityIdChanged: (String) -> Unit) {
        // Page script reaches this object under the global name "AndroidXRayJS", the same name
        // that removeJavascriptInterface drops.
        webView.addJavascriptInterface(AndroidXRayJS(onActiveEntityIdChanged), "AndroidXRayJS")
    }

    fun removeJavascriptInterface(webView: WebView) {
        webView.removeJavascriptInterface("AndroidXRayJS")
    }

    /**
     * The loaded script text is used as a String.format template with url as its argument. If the
     * callback never resumes, withTimeoutOrNull gives null after 1000 ms.
     */
    suspend fun getArticleUuidFromUrl(webView: WebView, url: String): String? = withTimeoutOrNull(1000) {
        try {
            return@withTimeoutOrNull suspendCancellableCoroutine { continuation ->
                val js = String.format(
                    JSUtils.loadJS(webView.context, "xray_get_article_uuid_from_url.js"),
                    url
                )
                webView.evaluateJavascript(js, UuidCallback(url, continuation))
            }
        } catch (e: Exception) {
            YCrashManager.logHandledException(e)
            e.printStackTrace()
            null
        }
    }

    suspend fun getRelatedStoriesUuids(webView: WebView): List<String>? = withTimeoutOrNull(1000) {
        try {
            return@withTimeoutOrNull suspendCancellableCoroutine { continuation ->
                val js = JSUtils.loadJS(webView.context, "xray_get_related_articles_uuids.js")
                webView.evaluateJavascript(js, RelatedUuidsCallback(continuation))
            }
        } catch (e: Exception) {
            YCrashManager.logHandledException(e)
            e.printStackTrace()
            null
        }
    }

    fun loadActiveEntityIdListener(webView: WebView) =
        webView.evaluateJavascript(
            JSUtils.loadJS(webView.context, "xray_current_active_entity_id.js"),
            null
        )

    private class RelatedUuidsCallback(
        private val continuation: CancellableContinuation<List<String>?>
    ) : ValueCallback<String> {
        override fun onReceiveValue(value: String?) {
            try {
                val relatedUuids = mutableListOf<String>()
                // The result arrives as JSON text, so a script that yields no array (for example
                // the text "null") makes JSONArray throw, and the caller gets null instead of an
                // empty list.
                val json = JSONArray(value)
                for (i in 0 until json.length()) {
                    // Each element is turned into text and blank entries are dropped, so ["a", "",
                    // 3] yields [a, 3].
                    val relatedUuid = json.get(i)?.toString()
                    if (!relatedUuid.isNullOrBlank()) {
                        relatedUuids.add(relatedUuid)
                    }
                }
                Log.d(logTag, "UUIDs: $relatedUuids")
                continuation.resume(relatedUuids)
            } catch (e: JSONException) {
                YCrashManager.logHandledException(e)
                continuation.resume(null)
            }
        }
    }

    private class UuidCallback(
        private val url: String,
        private val continuation: CancellableContinuation<String?>
    ) : ValueCallback<String> {
        override fun onReceiveValue(value: String?) {
            // A null value returns without resuming, so the caller waits until the 1000 ms timeout
            // produces null.
            if (value == null) return
            try {
                val json = JSONObject(value)
                // getString throws JSONException when "uuid" is missing, which leads to the catch
                // below. A blank uuid becomes null.
                val uuid: String? = json.getString("uuid")
                    .ifBlank { null }
                Log.d(logTag, "Url: $url, UUID: $uuid")
                if (uuid.isNullOrBlank()) {
                    continuation.resume(null)
                    return
                }
                continuation.resume(uuid)
            } catch (e: JSONException) {
                YCrashManager.logHandledException(e)
                continuation.resume(null)
            }
        }
    }
}
