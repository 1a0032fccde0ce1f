/*
 * Adds two JavaScript entry points to the base bridge. One forwards an element's reported position
 * and the window size to a callback. The other maps page-state strings to load and resize
 * callbacks.
 */
package com.valsatec.article.ui.view.js

import android.webkit.JavascriptInterface
import org.json.JSONObject

class RubixCaaSJavascriptBridge(
    onConsentLinkClicked: (String) -> Unit,
    onStoryContinueClicked: (String) -> Unit,
    onY4CShareButtonClicked: (JSONObject) -> Unit,
    optInPCEConsent: () -> Unit,
    onJumpLinkClicked: (String) -> Unit,
    private val onElementResolved: (elementId: String, areaLeft: Int, areaTop: Int, areaWidth: Int, areaHeight: Int) -> Unit,
    private val onWindowLoaded: () -> Unit,
    private val onWindowResized: () -> Unit
) : CaaSJavascriptBridge(
    onConsentLinkClicked,
    onStoryContinueClicked,
    onY4CShareButtonClicked,
    optInPCEConsent,
    onJumpLinkClicked
) {
    @JavascriptInterface
    fun locationFromWeb(
        elmId: String,
        x: Int,
        y: Int,
        htmlWindowWidth: Int,
        htmlWindowHeight: Int
    ) {
        // The values pass straight through: x and y become areaLeft and areaTop, and the window
        // dimensions become areaWidth and areaHeight.
        onElementResolved(elmId, x, y, htmlWindowWidth, htmlWindowHeight)
    }

    @JavascriptInterface
    fun onWebPageStateChange(state: String) {
        // Any other state string is ignored.
        if (state == "onWindowLoad") {
            onWindowLoaded()
        } else if (state == "onWindowResize") {
            onWindowResized()
        }
    }

    companion object
}
