/*
 * Reads the JSON string returned by a script evaluation in the article web view and, for one
 * module element, passes the marker's offsets and window size to the web view's debounced
 * positioning. A result with no usable window size is dropped, and any failure while parsing is
 * logged and swallowed.
 */
package com.valsatec.article.ui.view.rubix

import android.util.Log
import android.webkit.ValueCallback
import org.json.JSONObject

internal class MarkerLocationCallback(
    private val webView: ArticleWebViewWithFloatingModules,
    private val moduleElementId: String
) : ValueCallback<String> {

    override fun onReceiveValue(json: String?) {
        try {
            // A null, empty or blank result skips parsing, so nothing is moved.
            json.takeIf { !it.isNullOrBlank() }?.takeIf { it.isNotEmpty() }?.let {
                val jsonObject = JSONObject(json)
                // optInt gives 0 for an absent or non-numeric key, so a missing windowWidth or
                // windowHeight is caught by the check below.
                val leftMarker = jsonObject.optInt("left")
                val rightMarker = jsonObject.optInt("top")
                val windowWidth = jsonObject.optInt("windowWidth")
                val windowHeight = jsonObject.optInt("windowHeight")
                // 0 means the the desired position not rendered yet. don't bother to move the element to 0
                if (windowWidth > 0 && windowHeight > 0) {
                    // The value read from "top" travels in rightMarker as the vertical offset.
                    webView.debouncePositionViewModule(moduleElementId, leftMarker, rightMarker, windowWidth, windowHeight)
                }
            }
        } catch (t: Throwable) {
            // Any Throwable, including a JSONException from malformed input, is logged and not
            // rethrown.
            Log.e("ArticleWebViewWithFloatingModules", "Rubix- exception in doGetHtmlMarkerLocation(), $t")
        }
    }
}
