/*
 * Loads the following-stream widget's first page and then pages through further stories. The first
 * call fetches the widget's own URL, parses the stream and puts an optional header in front. It
 * also stores the response's loadMoreUuids. getNextPageStream then requests content metadata for
 * those uuids one page at a time. isLoadPageCompleted reports when no uuids remain. Failures other
 * than cancellation are logged and give an empty list. The uuid queue is mutable state shared by
 * all three methods, so the first-page call has to run before paging means anything.
 */
package com.yahoo.mobile.client.android.newsabu.newstab.follow

import com.yahoo.mobile.client.android.abu.common.network.BasicUriBuilder
import com.yahoo.mobile.client.android.abu.common.network.JsonHttpClientFactory
import com.yahoo.mobile.client.android.abu.common.network.NewsAppHostProvider
import com.yahoo.mobile.client.android.abu.common.resolution.ThumbnailResolution
import com.yahoo.mobile.client.android.abu.common.utils.mapSafely
import com.yahoo.mobile.client.android.abu.common.utils.toStringList
import com.yahoo.mobile.client.android.newsabu.newstab.adapter.model.StreamAdapterItem
import com.yahoo.mobile.client.android.newsabu.newstab.common.parseHostAndPath
import com.yahoo.mobile.client.android.newsabu.newstab.model.NewsTab
import com.yahoo.mobile.client.android.newsabu.newstab.model.WidgetResultParseHelper
import com.yahoo.mobile.client.share.logging.Log

import org.json.JSONObject
import kotlin.coroutines.cancellation.CancellationException

class FollowTabRepository(
    val widgets: List<NewsTab.Widget>
) {

    companion object {
        const val PAGE_SIZE = 20
    }

    private val TAG = "FollowTabRepository"
    /**
     * Uuids still to be paged. Each first-page load that gets as far as reading them replaces the
     * whole list, and each page whose content arrives drops them from the front.
     */
    private var loadMoreUuids: List<String> = emptyList()

    /**
     * Only the first widget of type FollowingStream is used. When there is none, the first-page
     * call returns an empty list and paged items get null widget data.
     */
    val followStreamWidget = widgets.firstOrNull { it.type == NewsTab.Widget.Type.FollowingStream }

    suspend fun getFollowingEntitiesAndStream(
    ): List<StreamAdapterItem> {
        val widgetUrl = followStreamWidget?.url ?: return emptyList()
        // A header is made only for a non-empty display name. It is tagged with append index 0,
        // while the stream items below get index 1.
        val widgetTitle = followStreamWidget.displayName?.takeIf { it.isNotEmpty() }
        val titles = widgetTitle?.let {
            StreamAdapterItem.WidgetHeader(it, followStreamWidget.moreLink).apply {
                appendWidgetData(
                    widgetId = followStreamWidget.id,
                    appendIndex = 0,
                    widgetPresentationStyle = followStreamWidget.presentationStyle
                )
            }.let { listOf<StreamAdapterItem>(it) }
        } ?: emptyList()
        try {
            val (host, path) = widgetUrl.parseHostAndPath()
            val widgetContentJSONResponse = JsonHttpClientFactory.createClient(host = host, true).suspendRawGet(path)
            val widgetContentJSONBody = JSONObject(widgetContentJSONResponse.getBody() ?: "")
            // If data, result or loadMoreUuids is missing, the queue becomes empty and
            // isLoadPageCompleted turns true. If an earlier step throws, the previous queue is
            // left unchanged.
            loadMoreUuids = widgetContentJSONBody
                .optJSONObject("data")
                ?.optJSONObject("result")
                ?.optJSONArray("loadMoreUuids")?.toStringList().orEmpty()

            val widgetContentStream =
                WidgetResultParseHelper.followingStreamParser(widgetContentJSONBody)
                    .onEach {
                        it.appendWidgetData(
                            widgetId = followStreamWidget.id,
                            appendIndex = 1,
                            widgetPresentationStyle = followStreamWidget.presentationStyle,
                            rid = widgetContentJSONResponse.getHeader("y-rid")
                        )
                    }

            return titles + widgetContentStream
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Log.e(TAG, "getFollowingEntitiesAndStream with exception: $e")
            return emptyList()
        }
    }

    suspend fun getNextPageStream(
    ): List<StreamAdapterItem> {
        // Takes at most the next PAGE_SIZE uuids; with 45 left, pages hold 20, 20, then 5. A
        // failed page leaves them queued, so the next call retries the same uuids.
        val uuids = loadMoreUuids.take(PAGE_SIZE)

        val hostName = NewsAppHostProvider.apiHost
        val path = BasicUriBuilder.createUri(
            apiId = "content-meta",
            site = "news"
        )
            .appendQueryParameter("device", "smartphone")
            .appendQueryParameter("uuids", uuids.joinToString(",", prefix = "[", postfix = "]") { id -> "\"$id\"" })
            .appendQueryParameter("imageSizes", ThumbnailResolution.STORY_THUMBNAIL.resolution)
            .build()
            .toString()

        var pageLoaded = false
        val zippedStream = try {
            val response = JsonHttpClientFactory.createClient(host = hostName, true).suspendRawGet(path)
            val jsonBody = JSONObject(response.getBody() ?: "")
            jsonBody
                .optJSONObject("data")
                ?.optJSONArray("content")?.let { jsonArray ->
                    pageLoaded = true
                    jsonArray.mapSafely { it }
                }
                ?.let {
                    WidgetResultParseHelper.parseToStreamList(it)
                }.orEmpty().onEach {
                    // Paged items use append index 1, the same as first-page stream items, and the
                    // request id from this response.
                    it.appendWidgetData(
                        widgetId = followStreamWidget?.id,
                        appendIndex = 1,
                        widgetPresentationStyle = followStreamWidget?.presentationStyle,
                        rid = response.getHeader("y-rid")
                    )
                }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Log.e(TAG, "getNextPageStream with exception: $e")
            emptyList()
        }
        // The page's uuids are only consumed once the server returned content for the page.
        if (pageLoaded) {
            loadMoreUuids = loadMoreUuids.drop(PAGE_SIZE)
        }
        return zippedStream
    }

    /**
     * This is also true before any first-page load and after one that failed before the uuids were
     * read.
     */
    fun isLoadPageCompleted() = loadMoreUuids.isEmpty()
}
