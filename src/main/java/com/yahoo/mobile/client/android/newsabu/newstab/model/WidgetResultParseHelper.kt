/*
 * Each parser is a suspend lambda or function from a widget's JSON to stream rows, so a loader can
 * hold the one matching a widget type as a value. The CG parsers delegate to the common CG result
 * models. The plain parsers all start at data.result through result(), and a missing object or
 * array at any level yields an empty list, not an error. Items lacking required fields are dropped
 * one by one, and a grouped row (NTK, breaking news, shortcuts) is emitted only when at least one
 * item survives. The next-request parsers return a copy of the request whose url asks for the next
 * page.
 */
package com.yahoo.mobile.client.android.newsabu.newstab.model

import android.net.Uri
import android.text.SpannableString
import com.yahoo.mobile.client.android.abu.common.cg.model.carmot.breakingnews.toCGBreakingNewsResult
import com.yahoo.mobile.client.android.abu.common.cg.model.carmot.mainstream.toCGMainStreamResult
import com.yahoo.mobile.client.android.abu.common.cg.model.carmot.ntk.toCGNtkResult
import com.yahoo.mobile.client.android.abu.common.cg.model.carmot.tweditoriallist.toCGTwEditorialListResult
import com.yahoo.mobile.client.android.abu.common.resolution.ThumbnailResolution
import com.yahoo.mobile.client.android.abu.common.utils.mapSafely
import com.yahoo.mobile.client.android.abu.common.utils.optStringNullable
import com.yahoo.mobile.client.android.abu.tv.ncp.model.getUrlByTag
import com.yahoo.mobile.client.android.abu.tv.provider.model.StreamContent
import com.yahoo.mobile.client.android.abu.tv.provider.model.parseToStreamContent
import com.yahoo.mobile.client.android.abu.tv.provider.model.parseToVideo
import com.yahoo.mobile.client.android.abu.tv.provider.model.toStreamContentType
import com.yahoo.mobile.client.android.newsabu.cg.model.carmot.breakingnews.toBreakingNewsList
import com.yahoo.mobile.client.android.newsabu.cg.model.carmot.mainstream.toStreamAdapterItemList
import com.yahoo.mobile.client.android.newsabu.cg.model.carmot.ntk.toNtkItemList
import com.yahoo.mobile.client.android.newsabu.newstab.adapter.model.StreamAdapterItem
import com.yahoo.mobile.client.android.newsabu.newstab.common.WidgetLoader
import org.json.JSONArray
import org.json.JSONObject
import com.yahoo.mobile.client.android.newsabu.cg.model.carmot.tweditoriallist.toNtkItemList as toEditorialNtkItemList
import com.yahoo.mobile.client.android.newsabu.cg.model.carmot.tweditoriallist.toStreamAdapterItemList as toEditorialStreamAdapterItemList

/**
 * Turns a widget's JSON result into stream rows, one parser per widget type (see getStreamParser).
 *
 * CG widgets (persisted queries) go through the CG result models. Widgets with a plain JSON API url
 * answer `{"data": {"result": {...}}}`: content lists hold content objects (the same fields that
 * [parseToStreamContent] reads) under `stream`, a multi stream holds several `{"stream": [...]}`
 * under `streams`, and a further page is asked for with the `pagination.uuids` of the result.
 */
object WidgetResultParseHelper {

    /**
     * The query parameter the next page's uuids travel in; nextPageRequest drops any value it
     * already has before adding the new one.
     */
    private const val PAGINATION_UUIDS = "paginationUuids"

    /**
     * Both CG NTK parsers end in toTabNtk, so an empty result gives no row and a non-empty one
     * gives a single TabNtk tagged with the result's expId.
     */
    val cgHomeTabNtkParser: suspend (JSONObject) -> List<StreamAdapterItem> = { json ->
        json.toCGNtkResult().let { result -> toTabNtk(result.toNtkItemList(), result.expId) }
    }
    /**
     * The category tab reads an editorial list result rather than an NTK result, but builds the
     * same TabNtk.
     */
    val cgCategoryTabNtkParser: suspend (JSONObject) -> List<StreamAdapterItem> = { json ->
        json.toCGTwEditorialListResult().let { result -> toTabNtk(result.toEditorialNtkItemList(), result.expId) }
    }
    val cgBreakingNewsStreamParser: suspend (JSONObject) -> List<StreamAdapterItem> = { json ->
        json.toCGBreakingNewsResult().toBreakingNewsList()
    }
    val cgContentListStreamParser: suspend (JSONObject) -> List<StreamAdapterItem> = { json ->
        json.toCGTwEditorialListResult().toEditorialStreamAdapterItemList()
    }
    val cgStreamParser: suspend (JSONObject) -> List<StreamAdapterItem> = { json ->
        json.toCGMainStreamResult().toStreamAdapterItemList()
    }

    /**
     * Several names share a parser: both NTK tabs use parseNtk, and the content list, stream and
     * editorial parsers all use parseWidgetResult.
     */
    val homeTabNtkParser: suspend (JSONObject) -> List<StreamAdapterItem> = { parseNtk(it) }
    val categoryTabNtkParser: suspend (JSONObject) -> List<StreamAdapterItem> = { parseNtk(it) }
    val breakingNewsStreamParser: suspend (JSONObject) -> List<StreamAdapterItem> = { parseBreakingNews(it) }
    val embedBlockParser: suspend (JSONObject) -> List<StreamAdapterItem> = { parseEmbedBlock(it) }
    val contentListStreamParser: suspend (JSONObject) -> List<StreamAdapterItem> = { parseWidgetResult(it) }
    val streamParser: suspend (JSONObject) -> List<StreamAdapterItem> = { parseWidgetResult(it) }
    val editorialStreamParser: suspend (JSONObject) -> List<StreamAdapterItem> = { parseWidgetResult(it) }
    val multiStreamStreamParser: suspend (JSONObject) -> List<StreamAdapterItem> = { parseMultiStream(it) }
    val shortcutsParser: suspend (JSONObject) -> List<StreamAdapterItem> = { parseShortcuts(it) }

    /** The following stream of the Follow tab: a content list like any stream. */
    fun followingStreamParser(json: JSONObject): List<StreamAdapterItem> = parseWidgetResult(json)

    /** Content objects -> story and video rows; the ones that can't be shown are dropped. */
    fun parseToStreamList(contents: List<JSONObject>): List<StreamAdapterItem> = contents.mapNotNull(::toStreamAdapterItem)

    /** One content object -> a story or video row, or null when it can't be shown. */
    private fun toStreamAdapterItem(json: JSONObject): StreamAdapterItem? = json.parseToStreamContent()?.let { content ->
        if (content.contentType == StreamContent.ContentType.VIDEO) {
            // Video rows also carry the video parsed from the same content object.
            StreamAdapterItem.VideoItem(content, content.parseToVideo())
        } else {
            StreamAdapterItem.StoryItem(content)
        }
    }

    /** "provider · count" for an NTK item's subtitle; either part is left out when absent. */
    fun concatProviderAndCommentCount(providerName: String?, commentCount: Int?): String? =
        listOfNotNull(providerName?.takeIf { it.isNotEmpty() }, commentCount?.takeIf { it > 0 }?.toString())
            .joinToString(" · ")
            .takeIf { it.isNotEmpty() }

    /**
     * Content lists and streams page the same way, through nextPageRequest.
     */
    fun contentListNextRequestParser(request: WidgetLoader.LegacyRequest, json: JSONObject): WidgetLoader.Request? =
        nextPageRequest(request, json)

    fun streamNextRequestParser(request: WidgetLoader.LegacyRequest, json: JSONObject): WidgetLoader.Request? =
        nextPageRequest(request, json)

    /** A widget result's content list -> story and video rows. */
    @JvmStatic
    fun parseWidgetResult(json: JSONObject): List<StreamAdapterItem> = parseContents(json.result()?.optJSONArray("stream"))

    @JvmStatic
    fun parseNtk(json: JSONObject): List<StreamAdapterItem> {
        // Reads the same stream array as a content list, but each content object becomes an NTK
        // item. Objects that parseToStreamContent rejects come back null and are filtered out.
        val items = json.result()?.optJSONArray("stream")?.mapSafely { it.toNtkItem() }?.filterNotNull().orEmpty()
        return toTabNtk(items, json.result()?.optStringNullable("expId"))
    }

    @JvmStatic
    fun parseBreakingNews(json: JSONObject): List<StreamAdapterItem> {
        val items = json.result()?.optJSONArray("stream")?.mapSafely { it.toBreakingNewsItem() }?.filterNotNull().orEmpty()
        // All items go into one BreakingNews row.
        return if (items.isEmpty()) emptyList() else listOf(StreamAdapterItem.BreakingNews(items))
    }

    @JvmStatic
    fun parseEmbedBlock(json: JSONObject): List<StreamAdapterItem> {
        val result = json.result() ?: return emptyList()
        // An embed without a non-empty url gives no row; a missing or non-numeric height becomes 0
        // through optInt.
        val url = result.optStringNullable("url")?.takeIf { it.isNotEmpty() } ?: return emptyList()
        return listOf(StreamAdapterItem.EmbedBlock(url, result.optInt("height")))
    }

    @JvmStatic
    fun parseShortcuts(json: JSONObject): List<StreamAdapterItem> {
        // Reads the shortcuts array, not stream. A shortcut needs both a non-empty title and
        // linkUrl; items missing either are left out of the single Shortcuts row.
        val items = json.result()?.optJSONArray("shortcuts")?.mapSafely { item ->
            val title = item.optStringNullable("title")?.takeIf { it.isNotEmpty() }
            val linkUrl = item.optStringNullable("linkUrl")?.takeIf { it.isNotEmpty() }
            if (title != null && linkUrl != null) StreamAdapterItem.Shortcuts.Item(title, linkUrl) else null
        }?.filterNotNull().orEmpty()
        return if (items.isEmpty()) emptyList() else listOf(StreamAdapterItem.Shortcuts(items))
    }

    /** The first stream of a multi stream. */
    @JvmStatic
    fun parseMultiStream(json: JSONObject): List<StreamAdapterItem> =
        parseContents(json.result()?.optJSONArray("streams")?.optJSONObject(0)?.optJSONArray("stream"))

    /** The second stream of a multi stream. */
    @JvmStatic
    fun parseMultiStreamSecondary(json: JSONObject): List<StreamAdapterItem> =
        parseContents(json.result()?.optJSONArray("streams")?.optJSONObject(1)?.optJSONArray("stream"))

    /**
     * Null when data or data.result is missing or not an object, which every plain parser turns
     * into an empty list. parseMultiStreamSecondary likewise gives nothing when streams holds only
     * one entry.
     */
    private fun JSONObject.result(): JSONObject? = optJSONObject("data")?.optJSONObject("result")

    private fun parseContents(contents: JSONArray?): List<StreamAdapterItem> =
        contents?.mapSafely(::toStreamAdapterItem)?.filterNotNull().orEmpty()

    /**
     * expId is assigned after construction, even when it is null.
     */
    private fun toTabNtk(items: List<StreamAdapterItem.NtkItem>, expId: String?): List<StreamAdapterItem> =
        if (items.isEmpty()) emptyList() else listOf(StreamAdapterItem.TabNtk(items).apply { this.expId = expId })

    private fun JSONObject.toNtkItem(): StreamAdapterItem.NtkItem? {
        val content = parseToStreamContent() ?: return null
        // The content id fills both id and contentId, and section is always CONTENT. The subtitle
        // joins provider and comment count: ("Daily", 12) gives "Daily · 12", (null, 5) gives "5",
        // and an empty provider with 0 comments gives null.
        return StreamAdapterItem.NtkItem(
            id = content.id,
            imageUrl = content.thumbnail?.getUrlByTag(ThumbnailResolution.NTK.resolution),
            title = SpannableString(content.title),
            url = content.url,
            providerCommentString = concatProviderAndCommentCount(content.provider, content.commentCount),
            isVideo = content.contentType == StreamContent.ContentType.VIDEO,
            contentTypeLabel = content.contentType.name,
            contentId = content.id,
            section = "CONTENT",
            isHosted = content.isHosted
        )
    }

    private fun JSONObject.toBreakingNewsItem(): StreamAdapterItem.BreakingNews.Item? {
        // id, title and linkUrl are required; a missing or empty one drops the item.
        val id = optStringNullable("id")?.takeIf { it.isNotEmpty() } ?: return null
        val title = optStringNullable("title")?.takeIf { it.isNotEmpty() } ?: return null
        val linkUrl = optStringNullable("linkUrl")?.takeIf { it.isNotEmpty() } ?: return null
        // An unknown or missing severity falls back to Normal.
        val severity = StreamAdapterItem.BreakingNews.Severity.entries.find {
            it.fieldValue == optStringNullable("severity")
        } ?: StreamAdapterItem.BreakingNews.Severity.Normal
        // label defaults to an empty string, and shouldPlayVideo is true only when contentType
        // maps to VIDEO.
        return StreamAdapterItem.BreakingNews.Item(
            id = id,
            label = optStringNullable("label").orEmpty(),
            title = title,
            linkUrl = linkUrl,
            severity = severity,
            shouldPlayVideo = optStringNullable("contentType")?.toStreamContentType() == StreamContent.ContentType.VIDEO
        )
    }

    /** The same url asking for the page after this one, or null when the result has no further page. */
    private fun nextPageRequest(request: WidgetLoader.LegacyRequest, json: JSONObject): WidgetLoader.Request? {
        // A missing or empty pagination.uuids means there is no further page, so null is returned
        // to the caller.
        val uuids = json.result()?.optJSONObject("pagination")?.optStringNullable("uuids")
            ?.takeIf { it.isNotEmpty() } ?: return null
        val uri = Uri.parse(request.url)
        // Every other query parameter is copied with all its values, then the new uuids are
        // appended. With url ...?lang=zh&paginationUuids=x1 and uuids x2, the next url is
        // ...?lang=zh&paginationUuids=x2.
        val url = uri.buildUpon().clearQuery().apply {
            uri.queryParameterNames.filter { it != PAGINATION_UUIDS }.forEach { name ->
                uri.getQueryParameters(name).forEach { appendQueryParameter(name, it) }
            }
            appendQueryParameter(PAGINATION_UUIDS, uuids)
        }.build().toString()
        // copy keeps every other field of the request unchanged.
        return request.copy(url = url)
    }
}
