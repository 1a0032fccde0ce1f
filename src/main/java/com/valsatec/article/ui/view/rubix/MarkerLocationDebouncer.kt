/*
 * When run, it asks the host for the current HTML slots and restarts the marker-location lookup
 * for each one. Any job already stored for a slot's id is cancelled, and a new coroutine launched
 * in the web view's scope replaces it in htmlMarkerJobs.
 */
package com.valsatec.article.ui.view.rubix

import kotlinx.coroutines.launch

internal class MarkerLocationDebouncer(private val webView: ArticleWebViewWithFloatingModules) : Runnable {

    override fun run() {
        // restart the marker location lookup for every html slot
        webView.articleWebViewHost?.getHtmlSlotsList()?.forEach { htmlInfo ->
            val htmlMarkerId = htmlInfo.id

            //cancel job
            val existingJob = webView.htmlMarkerJobs[htmlMarkerId]?.job
            // Cancelling before replacing means the map only ever tracks the newest lookup for an
            // id.
            existingJob?.cancel()

            webView.htmlMarkerJobs[htmlMarkerId] = ArticleWebViewWithFloatingModules.JobWrapper(
                webView.launch {
                    debounceGetHtmlMarkerLocation(webView, htmlMarkerId)
                },
                -1,
                -1,
                -1,
                -1
            )
        }
    }
}
