/*
 * Turns a news tab's widget list into one LiveData stream of adapter items, fetching each widget's
 * content in order. Each fetch uses a Request built from a pending follow-up request, the widget's
 * cgRequest or its url. The widget's stream parser reads the response JSON, and each parsed item
 * is tagged with widget data. loadInitWidgets resets the cursor state before loadNext appends
 * further widgets, and a trailing Loader item stays while widgets remain. Only the widget under
 * the cursor when it is the last one can yield a follow-up request, which keeps later loadNext
 * calls on that widget's next pages.
 */
package com.yahoo.mobile.client.android.newsabu.newstab.common

import androidx.annotation.VisibleForTesting
import androidx.annotation.WorkerThread
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.yahoo.mobile.client.android.abu.common.cg.CGRequest
import com.yahoo.mobile.client.android.abu.common.cg.CGRequestFactory
import com.yahoo.mobile.client.android.abu.common.network.HttpResponse
import com.yahoo.mobile.client.android.abu.common.network.JsonHttpClientFactory
import com.yahoo.mobile.client.android.newsabu.newstab.adapter.model.StreamAdapterItem
import com.yahoo.mobile.client.android.newsabu.newstab.model.NewsTab
import com.yahoo.mobile.client.android.newsabu.newstab.model.NewsTab.Widget
import com.yahoo.mobile.client.android.newsabu.newstab.model.NewsTabList
import com.yahoo.mobile.client.share.logging.Log
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * A stateful loader with data management for [NewsTab]'s [Widget].
 * It loads initial widgets (3 by default, 4 when a breaking news widget exists) to [streamList].
 * After that, [loadNext] can load next ones.
 */
class WidgetLoader(
    var widgets: List<NewsTab.Widget>,
    var newslandTabList: NewsTabList? = null,
    // initial widgets to load to stream
    private val initLoadWidgetSize: Int = widgets
        .any {
            /**
             * True when any widget is a breaking news widget; e.g. two widgets, one of them
             * breaking news, give 4, which coerceAtMost caps to 2.
             */
            it.presentationStyle == Widget.PresentationStyle.BreakingNews
        }.let {
            if (it) 4 else 3
        }.coerceAtMost(widgets.size)
) {
    companion object {
        const val TAG = "WidgetLoader"
    }

    /**
     * Load request that makes an HTTP call and returns its response.
     */
    sealed interface Request {
        /**
         * Callers that omit withCookies get true, and overriding implementations inherit this
         * default.
         */
        suspend fun make(withCookies: Boolean = true): HttpResponse?
    }
    /**
     * Load request for [CGRequest]
     */
    data class CGRequestWrapper(val cgRequest: CGRequest) : Request {
        /**
         * withCookies is not used here; the CG request is made inside CGRequestFactory's scope.
         */
        override suspend fun make(withCookies: Boolean): HttpResponse? {
            return with(CGRequestFactory) { cgRequest.make() }
        }
    }
    /**
     * Legacy load request for Json API url.
     */
    data class LegacyRequest(
        val url: String,
        val method: Method = Method.Get,
        // using @VisibleForTesting to show the warning for testing only
        @get:VisibleForTesting val postBody: JSONObject? = null
    ) : Request {
        enum class Method {
            Get, Post
        }

        override suspend fun make(withCookies: Boolean): HttpResponse? {
            val (host, path) = url.parseHostAndPath()
            val httpClient = JsonHttpClientFactory.createClient(
                host = host,
                withCookies = withCookies
            )
            return when {
                method == Method.Get -> httpClient.suspendRawGet(path = path)
                // A POST is sent only with a body; if it returns a null response it is retried as
                // a GET, and a POST without a body goes out as a GET.
                method == Method.Post && postBody != null ->
                    httpClient.suspendRawPost(path = path, jsonObject = postBody)
                        ?: httpClient.suspendRawGet(path = path)
                else -> {
                    httpClient.suspendRawGet(path = path)
                }
            }
        }
    }

    // Index of the next widget to fetch; it moves past a widget only when that widget leaves no
    // follow-up request.
    private var nextLoadWidgetIndex: Int = 0
    // Follow-up page request for the widget at nextLoadWidgetIndex, or null when that widget
    // starts from its first page.
    private var nextRequest: Request? = null

    private val _streamList = MutableLiveData<List<StreamAdapterItem>>()
    val streamList: LiveData<List<StreamAdapterItem>> get() = _streamList
    // Current items minus any Loader, so new items follow the old ones and a single Loader can be
    // re-added at the end.
    private val _streamListWithoutLoader: List<StreamAdapterItem> get() = _streamList.value.orEmpty()
        .filter { it !is StreamAdapterItem.Loader }

    /** Widgets with data. */
    private val _nonEmptyWidgetList: MutableList<Widget> = ArrayList()
    // Read-only view of the same list object, so it reflects later adds and clears.
    val nonEmptyWidgetList: List<Widget> = _nonEmptyWidgetList

    // Matches by id and returns the widget's position among widgets with data, or the list size
    // when absent, which is the position it would take if appended next.
    fun getWidgetIndex(widget: Widget): Int {
        val indexInNonEmptyList = nonEmptyWidgetList.indexOfFirst {
            it.id == widget.id
        }
        return if (indexInNonEmptyList >= 0) {
            indexInNonEmptyList
        } else {
            nonEmptyWidgetList.size
        }
    }

    private val isCompleted: Boolean
        get() = nextLoadWidgetIndex >= widgets.size

    suspend fun loadNext(
        getLoadingSize: ((nextWidgetIndex: Int) -> Int)? = null
    ) {
        if (nextLoadWidgetIndex >= widgets.size) return

        val loadingStartIndex = nextLoadWidgetIndex
        // getLoadingSize sets how many widgets this call covers and defaults to one; e.g. start 3
        // and size 2 with 4 widgets gives end 5, capped to 4 below.
        val loadingEndIndex = loadingStartIndex +
                (getLoadingSize?.invoke(nextLoadWidgetIndex) ?: 1)
        val targetEndIndex = loadingEndIndex.coerceAtMost(widgets.size)
        val streamLists = mutableListOf<StreamAdapterItem>()
        widgets.subList(loadingStartIndex, targetEndIndex).forEach { widget ->
            val (streamList, nextRequest) =
                getNextStreamListAndRequest(widget, nextRequest = nextRequest)
            // The nextRequest argument above resolves to this property, since the destructured
            // name is not yet in scope; the result then replaces it for the next widget.
            this.nextRequest = nextRequest
            if (nextRequest == null) {
                // A widget without a follow-up request is finished, so the cursor advances;
                // otherwise it stays put and the next call fetches that widget's next page.
                nextLoadWidgetIndex++
            }
            streamLists.addAll(streamList)
            // A widget is recorded once, when it first yields items, which fixes its appendIndex
            // for later pages.
            if (streamList.isNotEmpty() && !_nonEmptyWidgetList.contains(widget)) {
                _nonEmptyWidgetList.add(widget)
            }
        }
        // LiveData.value must be set on the main thread; the Loader is appended only while widgets
        // remain.
        _streamList.value = _streamListWithoutLoader + streamLists + listOfNotNull(
            StreamAdapterItem.Loader.takeUnless { isCompleted }
        )
    }

    /**
     * Load initial widgets to [streamList] list.
     */
    suspend fun loadInitWidgets() {
        // Clearing the cursor, pending request and recorded widgets lets this run again to reload
        // from the first widget.
        nextLoadWidgetIndex = 0
        nextRequest = null
        _nonEmptyWidgetList.clear()
        val initStreamList: MutableList<StreamAdapterItem> = mutableListOf()
        widgets.take(initLoadWidgetSize).forEach { widget ->
            val (streamList, nextRequest) =
                getNextStreamListAndRequest(widget, nextRequest = nextRequest)
            this.nextRequest = nextRequest
            if (nextRequest == null) {
                nextLoadWidgetIndex++
            }
            initStreamList.addAll(streamList)
            if (streamList.isNotEmpty() && !_nonEmptyWidgetList.contains(widget)) {
                _nonEmptyWidgetList.add(widget)
            }
        }
        // Replaces the stream instead of appending to it as loadNext does.
        _streamList.value = initStreamList + listOfNotNull(
            StreamAdapterItem.Loader.takeUnless { isCompleted }
        )
    }

    /**
     * Whether all initial widgets have been loaded.
     */
    val isInitWidgetsAllLoaded: Boolean
        get() = nextLoadWidgetIndex >= initLoadWidgetSize - 1 || isCompleted

    // Fetches one page for a widget and returns its items with a follow-up request or null;
    // callers store that request and decide from it whether to advance the cursor.
    internal suspend fun getNextStreamListAndRequest(
        widget: Widget,
        nextRequest: Request? = null
    ): Pair<List<StreamAdapterItem>, Request?> {
        // A pending follow-up request comes first, then cgRequest, then url; a widget with none of
        // these returns no items and no request, so callers skip it.
        val request: Request = nextRequest
            ?: widget.cgRequest?.let { CGRequestWrapper(it) }
            ?: widget.url?.let { LegacyRequest(it) }
            ?: return Pair(emptyList(), null)
        val widgetId = widget.id
        // Compared by equality rather than by id as in getWidgetIndex; a widget not yet recorded
        // gets the next free position.
        val widgetWithDataIndex = nonEmptyWidgetList.indexOf(widget).takeIf { it >= 0 }
            ?: nonEmptyWidgetList.size
        val widgetPresentationStyle = widget.presentationStyle
        val requestDesc = when (request) {
            is CGRequestWrapper -> "cg=${request.cgRequest}"
            is LegacyRequest -> "url=${request.url}"
        }
        Log.d(
            TAG,
            "getNextStreamListAndRequest(): widgetId=$widgetId $requestDesc"
        )
        // The header appears only on a widget's first page, when no follow-up request was passed,
        // and only for a non-empty display name.
        val widgetHeader = widget.displayName
            ?.takeIf { it.isNotEmpty() && nextRequest == null }
            ?.let {
                StreamAdapterItem.WidgetHeader(it, widget.moreLink).apply {
                    appendWidgetData(
                        widgetId = widgetId,
                        appendIndex = widgetWithDataIndex,
                        widgetPresentationStyle = widgetPresentationStyle
                    )
                }
            }
        return try {
            val (body, streamList) = withContext(Dispatchers.IO) {
                // A null response throws here and ends in the catch below as an empty result.
                val previousResponse = request.make()!!
                val responseBody = previousResponse.getBody() ?: ""
                val previousJson = JSONObject(responseBody)
                val parser = widget.getStreamParser()
                // A widget without a parser yields no items but still counts as a success.
                val responseStreamList = parser?.invoke(previousJson) ?: emptyList()
                responseStreamList.forEach {
                    // Each item carries the widget's id, position and style, plus the y-rid
                    // response header.
                    it.appendWidgetData(
                        widgetId = widgetId,
                        appendIndex = widgetWithDataIndex,
                        widgetPresentationStyle = widgetPresentationStyle,
                        rid = previousResponse.getHeader("y-rid")
                    )
                }
                Pair(previousJson, responseStreamList)
            }
            // A follow-up request is parsed only while the cursor is on the last widget; every
            // other widget is finished after one page.
            val nextNextRequest: Request? = if (nextLoadWidgetIndex != widgets.size - 1) {
                null
            } else {
                withContext(Dispatchers.IO) {
                    widget.getNextRequestParser().invoke(request, body)
                }
            }
            val newStreamList =
                listOfNotNull(widgetHeader) +
                        streamList
            Pair(newStreamList, nextNextRequest)
        } catch (e: Exception) {
            // Cancellation is rethrown so the coroutine still stops. Any other failure drops the
            // widget's items, header included, and returns no request, so the cursor moves past
            // it.
            if (e is CancellationException) throw e
            Log.e(TAG, "Request failed: $request with exception: $e")
            Pair(emptyList(), null)
        }
    }

    /**
     * Load the widget responses and parsed stream list, but does not emit.
     */
    @WorkerThread
    suspend fun loadWidgetsByCriteria(shouldLoad: (Widget) -> Boolean):
            HashMap<String, List<StreamAdapterItem>> {
            // Keyed by widget id; widgets with a null id share one fallback key, so a later one
            // overwrites an earlier one.
            val streamListMap = hashMapOf<String, List<StreamAdapterItem>>()
            // Only url-based widgets are fetched, and nothing here changes the stream, the cursor
            // or the recorded widgets.
            widgets
                .filter { shouldLoad(it) }
                .forEach { widget ->
                    val nextRequestToLoad: Request = widget.url?.let { LegacyRequest(it) }
                        ?: return@forEach
                    try {
                        // Runs on the caller's dispatcher, and the parsed items are not tagged
                        // with widget data.
                        val previousResponse = nextRequestToLoad.make() ?: return@forEach
                        val body = previousResponse.getBody() ?: ""
                        val previousJson = JSONObject(body)
                        val parser = widget.getStreamParser()
                        val responseStreamList = parser?.invoke(previousJson) ?: emptyList()
                        streamListMap[widget.id ?: ""] = responseStreamList
                    } catch (e: Exception) {
                        // Cancellation is rethrown; any other failure just leaves the widget out
                        // of the map.
                        if (e is CancellationException) throw e
                        /** ignore */
                    }
                }
            return streamListMap
        }
}
