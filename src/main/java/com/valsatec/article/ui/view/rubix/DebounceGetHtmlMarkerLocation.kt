package com.valsatec.article.ui.view.rubix

import kotlinx.coroutines.delay

import org.json.JSONObject

/**
 * Waits briefly, then asks the page for the HTML marker location of a native module.
 *
 * @param slotId Id of the native module whose HTML marker location needs to be found.
 */
internal suspend fun debounceGetHtmlMarkerLocation(modules: ArticleWebViewWithFloatingModules, slotId: String) {
    // Removing the entry after the delay lets the next request for slotId schedule a new lookup.
    delay(50)
    modules.htmlMarkerJobs.remove(slotId)
    // The request carries only the id, with no size fields.
    val json = JSONObject(
        "{\nid: '%s',type: 'nativeModule',stringify: false}".format(slotId)
    )
    modules.articleWebView.evaluateJavascript("Android.syncNativeModule($json)", MarkerLocationCallback(modules, slotId))
}
