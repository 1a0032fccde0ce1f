package com.quatador.mobile.ads.sponsoredmoments.adsServiceAdapter.gam

import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebView
import java.util.Collections
import com.google.android.gms.ads.admanager.AdManagerAdView
import org.json.JSONException
import org.json.JSONObject

/**
 * Lets a GAM dynamic creative talk to the app: the creative's WebView gets a script interface
 * ("benji") whose postMessage hands the creative's request (JSON) to the app's listener; the app
 * answers through the handed-in GamPostMessageHandler, and the answer is posted back into the
 * page. A request stays pending until it is answered or the placement drops the creative.
 */
class GamDynamicCreativeHandler(private val listener: GamDynamicCreativeListener) {

    /** The app's side: it gets each request of the creative and answers through the handler. */
    interface GamDynamicCreativeListener {
        fun onDynamicCreativeRequest(requestData: JSONObject, postMessageHandler: GamPostMessageHandler)
    }

    /** Answers one request of the creative shown in webView. */
    inner class GamPostMessageHandler(val webView: WebView) {
        fun postResponse(responseData: JSONObject) {
            if (pendingHandlers.remove(this)) {
                mainHandler.post {
                    PostMessageResponseEvaluator(responseData, this, this@GamDynamicCreativeHandler).evaluate()
                }
            }
        }
    }

    private val mainHandler = Handler(Looper.getMainLooper())
    private val pendingHandlers: MutableSet<GamPostMessageHandler> =
        Collections.synchronizedSet(LinkedHashSet<GamPostMessageHandler>())

    /** Adds the script interface to the WebView inside the GAM banner (when it has one). */
    fun addDynamicCreativeInterface(adView: AdManagerAdView) {
        val webView = findWebView(adView) ?: return
        webView.addJavascriptInterface(CreativeInterface(webView), INTERFACE_NAME)
    }

    /** Drops the requests not answered yet (the creative is gone). */
    fun removeCreativePendingResponse() {
        pendingHandlers.clear()
    }

    /** Called with the page's result of posting a response ("success" or the error). */
    fun onResponsePosted(result: String?) {
        if (result?.trim('"') != "success") {
            Log.w(TAG, "Dynamic creative response not delivered: $result")
        }
    }

    private inner class CreativeInterface(private val webView: WebView) {
        @JavascriptInterface
        fun postMessage(message: String) {
            val request = try {
                JSONObject(message)
            } catch (e: JSONException) {
                Log.w(TAG, "Dynamic creative message is not JSON: $message")
                return
            }
            val handler = GamPostMessageHandler(webView)
            pendingHandlers.add(handler)
            mainHandler.post { listener.onDynamicCreativeRequest(request, handler) }
        }
    }

    private fun findWebView(view: View): WebView? {
        if (view is WebView) return view
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                findWebView(view.getChildAt(i))?.let { return it }
            }
        }
        return null
    }

    companion object {
        private const val TAG = "GamDynamicCreative"
        const val INTERFACE_NAME = "benji"
    }
}
