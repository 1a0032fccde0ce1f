/*
 * Receives JSON link-click messages from web content through a JavaScript interface and routes
 * them to callbacks given at construction. The href goes to the jump-link callback, and also to
 * the consent callback when the message is flagged as a consent link. The message type may then
 * fire one more callback. Any parse or callback exception is logged as handled instead of being
 * thrown.
 */
package com.valsatec.article.ui.view.js

import android.webkit.JavascriptInterface
import com.yahoo.mobile.client.share.crashmanager.YCrashManager
import org.json.JSONObject

const val CAAS_ANDROID_JS_BRIDGE: String = "Android"

open class CaaSJavascriptBridge(
    private val onConsentLinkClicked: (String) -> Unit,
    private val onStoryContinueClicked: (String) -> Unit,
    private val onY4CShareButtonClicked: (JSONObject) -> Unit,
    private val optInPCEConsent: () -> Unit,
    private val onJumpLinkClicked: (String) -> Unit
) {

    @JavascriptInterface
    fun onCaaSLinkClicked(rawJson: String) {
        if (rawJson.isNotBlank()) {
            try {
                val json = JSONObject(rawJson)
                val href = json.optString("href")
                // Check if it's a consent link
                if (json.optBoolean("isConsentLink")) {
                    // A consent link reaches both this callback and the jump-link callback, with
                    // the same href.
                    onConsentLinkClicked(href)
                }
                // Handle regular jump link
                onJumpLinkClicked(href)

                // Handle specific buttons
                val caaSMessageType = json.optString("type")
                // A missing or unknown type matches no branch, so only the href callbacks fire.
                when (caaSMessageType) {
                    "inline-consent-allow" -> {
                        optInPCEConsent()
                    }
                    "story-continues" -> {
                        onStoryContinueClicked("story-continues")
                    }
                    "liveblog-share-post" -> {
                        onY4CShareButtonClicked(json)
                    }
                }
            } catch (e: Exception) {
                YCrashManager.logHandledException(e)
            }
        }
    }

    companion object
}
