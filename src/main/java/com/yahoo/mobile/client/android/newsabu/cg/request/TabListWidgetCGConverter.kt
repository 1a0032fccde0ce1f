/*
 * Decides whether a news-tab widget should be loaded through the content gateway and, if so,
 * attaches a gateway request to it. convert compares the widget URL's host with the gateway host
 * and lets CGRequestFactory build the request from the whole URL. getForTabListDev instead reads a
 * persisted-query name from the "id" query parameter and assembles the request variables by hand
 * from further query parameters. It gives null for an unknown or disabled query. The object holds
 * no mutable state.
 */
package com.yahoo.mobile.client.android.newsabu.cg.request

import android.net.Uri
import com.yahoo.mobile.client.android.abu.common.cg.CGRequest
import com.yahoo.mobile.client.android.abu.common.cg.CGRequestFactory
import com.yahoo.mobile.client.android.abu.common.cg.ImageTransform
import com.yahoo.mobile.client.android.abu.common.cg.toImageTransform
import com.yahoo.mobile.client.android.abu.common.resolution.ThumbnailResolution
import com.yahoo.mobile.client.android.newsabu.newstab.model.NewsTab
import org.json.JSONException

object TabListWidgetCGConverter {

    const val IS_TAB_LIST_DEV = false

    /**
     * Builds a persisted-query request from the "id" query parameter of the given URL,
     * or returns null when the query is unknown, disabled or missing required parameters.
     */
    @Throws(JSONException::class)
    private fun getForTabListDev(url: String): CGRequest? {
        // Inside the argument lists, each "?: return null" exits the whole function with null, so
        // a missing or non-numeric required parameter yields no request rather than a partial one.
        val uri = Uri.parse(url)
        val queryId = uri.getQueryParameter("id") ?: return null
        // isDisabled is resolved in CGRequestFactory's scope via with. When a query is disabled,
        // its branch is skipped; the later branches test other ids, so the result ends as null.
        return if (queryId == "tw-editorial-list" && !with(CGRequestFactory) { CGRequestFactory.PersistedQueryID.TW_EDITORIAL_LIST.isDisabled() }) {
            CGRequest(
                extensions = CGRequestFactory.createExtension(CGRequestFactory.PersistedQueryID.TW_EDITORIAL_LIST.sha256Hash),
                variables = CGRequestFactory.createTwEditorialListRequestVariables(
                    listId = uri.getQueryParameter("listId") ?: return null,
                    snippetCount = uri.getQueryParameter("snippetCount")?.toIntOrNull() ?: return null,
                    count = uri.getQueryParameter("count")?.toIntOrNull() ?: return null,
                    pageOffset = uri.getQueryParameter("pageOffset")?.toIntOrNull() ?: 0,
                    paginationUuids = uri.getQueryParameter("paginationUuids") ?: "",
                    imageTransforms = uri.getQueryParameter("imageSizes")?.split(",")
                        ?.mapNotNull { size ->
                            size.split("x").takeIf { it.size == 2 }?.run {
                                ImageTransform(
                                    width = this[0].toInt(),
                                    height = this[1].toInt(),
                                    label = "${this[0]}x${this[1]}"
                                )
                            }
                        } ?: emptyList()
                )
            )
        } else if (queryId == "main-stream" && !with(CGRequestFactory) { CGRequestFactory.PersistedQueryID.MAIN_STREAM.isDisabled() }) {
            CGRequest(
                extensions = CGRequestFactory.createExtension(CGRequestFactory.PersistedQueryID.MAIN_STREAM.sha256Hash),
                variables = CGRequestFactory.createMainStreamRequestVariables(
                    clientId = uri.getQueryParameter("clientId") ?: return null,
                    configId = uri.getQueryParameter("configId") ?: return null,
                    snippetCount = uri.getQueryParameter("snippetCount")?.toIntOrNull()
                        ?: return null,
                    count = uri.getQueryParameter("count")?.toIntOrNull() ?: return null,
                    imageTransforms = uri.getQueryParameter("imageTags")?.split(",")?.mapNotNull { size ->
                        size.split("x").takeIf { it.size == 2 }?.run {
                            ImageTransform(
                                width = this[0].toInt(),
                                height = this[1].toInt(),
                                label = "${this[0]}x${this[1]}"
                            )
                        }
                    } ?: emptyList()
                )
            )
        } else if (queryId == "breakingnews" && !with(CGRequestFactory) { CGRequestFactory.PersistedQueryID.BREAKING_NEWS.isDisabled() }) {
            CGRequest(
                extensions = CGRequestFactory.createExtension(CGRequestFactory.PersistedQueryID.BREAKING_NEWS.sha256Hash),
                variables = CGRequestFactory.createBreakingNewsRequestVariables(
                    count = uri.getQueryParameter("count")?.toIntOrNull() ?: return null,
                    site = uri.getQueryParameter("site") ?: return null,
                    subSite = uri.getQueryParameter("subsite") ?: return null
                )
            )
        } else if (queryId == "filtered-stream" && !with(CGRequestFactory) { CGRequestFactory.PersistedQueryID.FILTERED_STREAM.isDisabled() }) {
            CGRequest(
                extensions = CGRequestFactory.createExtension(CGRequestFactory.PersistedQueryID.FILTERED_STREAM.sha256Hash),
                variables = CGRequestFactory.createFilteredStreamRequestVariables(
                    clientId = uri.getQueryParameter("clientId") ?: return null,
                    configId = uri.getQueryParameter("configId") ?: return null,
                    snippetCount = uri.getQueryParameter("snippetCount")?.toIntOrNull() ?: 10,
                    count = uri.getQueryParameter("count")?.toIntOrNull() ?: 170,
                    imageTransforms = uri.getQueryParameter("imageTags")?.split(",")?.mapNotNull { size ->
                        size.split("x").takeIf { it.size == 2 }?.run {
                            ImageTransform(
                                width = this[0].toInt(),
                                height = this[1].toInt(),
                                label = "${this[0]}x${this[1]}"
                            )
                        }
                    } ?: emptyList()
                )
            )
        } else if (queryId == "ntk" && !with(CGRequestFactory) { CGRequestFactory.PersistedQueryID.NTK.isDisabled() }) {
            // NTK reads its own parameter names, defaults to 10 snippets and 20 items, and always
            // requests the single NTK thumbnail size, ignoring any size parameter in the URL.
            CGRequestFactory.createNtkRequest(
                ntkSnippetCount = uri.getQueryParameter("ntkSnippetCount")?.toIntOrNull() ?: 10,
                ntkTotalCount = uri.getQueryParameter("ntkCount")?.toIntOrNull() ?: 20,
                ntkImageTransform = listOf(ThumbnailResolution.NTK.toImageTransform())
            )
        } else null
    }

    /**
     * Only widgets with a url and a type, whose host is the gateway's (CGRequestFactory.getHost), get
     * a CG request built from the full URL. All other widgets are returned unchanged.
     */
    fun convert(widget: NewsTab.Widget): NewsTab.Widget {
        val url = widget.url
        // A widget lacking either url or type is never routed to the gateway.
        if (url == null || widget.type == null) return widget

        widget.presentationStyle
        // If parsing throws, runCatching turns the failure into null and the widget is returned as
        // is.
        val uri = runCatching { Uri.parse(url) }.getOrNull() ?: return widget
        // Only an exact host match counts: a null host never matches, and neither does a subdomain
        // of the gateway host.
        if (uri.host != null && uri.host == Uri.parse(CGRequestFactory.getHost()).host) {
            // copy returns a new widget with only cgRequest replaced and leaves the passed one
            // untouched; the factory receives the full URL, not just its query values.
            return widget.copy(cgRequest = CGRequestFactory.create(url))
        }
        return widget
    }
}
