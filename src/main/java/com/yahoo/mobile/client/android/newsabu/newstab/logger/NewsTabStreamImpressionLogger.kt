/*
 * Sends impression events for News tab stream rows, which the RecyclerView impression base class
 * reports through upload. Each position is looked up in the NewsTabStreamAdapter's current list.
 * Video and story rows produce a stream impression, and the need-to-know row produces an
 * impression for the page given by currentNtkPageIndex. The Helper supplied by the owner turns an
 * item and its content into widget and in-widget indexes. These impressions use "newsland" as
 * p_sec and the given subsection text, not NewsTabLogger's screen fields.
 */
package com.yahoo.mobile.client.android.newsabu.newstab.logger

import androidx.recyclerview.widget.RecyclerView

import com.yahoo.mobile.client.android.abu.common.i13n.RecycleViewImpressionLogger
import com.yahoo.mobile.client.android.abu.common.i13n.Yi13nUtils
import com.yahoo.mobile.client.android.abu.tv.provider.model.StreamContent
import com.yahoo.mobile.client.android.newsabu.newstab.adapter.NewsTabStreamAdapter
import com.yahoo.mobile.client.android.newsabu.newstab.adapter.model.StreamAdapterItem
import com.yahoo.mobile.client.android.newsabu.newstab.model.NewsTab
import com.yahoo.mobile.client.share.logging.Log

internal class NewsTabStreamImpressionLogger(
    rv: RecyclerView,
    private val streamItemHelper: Helper,
    private val spaceId: Long,
    private val i13N_P_SUBSEC: String
) : RecycleViewImpressionLogger(rv) {
    /**
     * Set to false here, so the position trace below runs only if this value is changed in code.
     */
    private var debug = false
    /**
     * The need-to-know page that upload reports for a TabNtk row; upload has no other source for
     * it, so callers must keep it at the visible page.
     */
    var currentNtkPageIndex: Int = 0
    /**
     * Starts true, and this class never reads it.
     */
    var shouldSkipNtkSelectedLogFirstTime = true

    /**
     * Supplies the indexes that are sent, plus one, as mpos and cpos.
     */
    interface Helper {
        fun getStreamItemPosition(item: StreamAdapterItem, content: StreamContent): StreamItemPosition
    }

    /**
     * Returns without logging when the adapter is not a NewsTabStreamAdapter or the position is
     * outside its current list; rows of other types are ignored.
     */
    override fun upload(position: Int) {
        val adapter = rv.adapter as? NewsTabStreamAdapter ?: return

        val item = adapter.currentList.getOrNull(position)
        item?.let {
            if (debug) {
                val type = adapter.currentList[position].viewType
                val id = adapter.currentList[position].widgetId
                Log.d(
                    "RecycleViewImpressionLogger",
                    "handle position=${position} type=$type widget id=$id"
                )
            }
            when (item) {
                is StreamAdapterItem.VideoItem -> logStreamContent(item, listOf(item.streamContent))
                is StreamAdapterItem.StoryItem -> logStreamContent(item, listOf(item.streamContent))
                is StreamAdapterItem.TabNtk -> logNtkContent(item, currentNtkPageIndex)
                else -> Unit
            }
        }
    }

    /**
     * The style check depends only on item, so each content entry of a matching item is logged
     * once, and nothing is logged for any other item.
     */
    private fun logStreamContent(item: StreamAdapterItem, content: List<StreamContent>) {
        content.forEach {
            if (NewsTab.Widget.WIDGET_STREAM_MODULE.contains(item.widgetPresentationStyle)) {
                logStreamImpression(item, it)
            }
        }
    }

    /**
     * Positions 2 and 0 are sent as mpos "3" and cpos "1". A null widgetId is sent as the text
     * "null", because toString is used without an empty fallback.
     */
    private fun logStreamImpression(item: StreamAdapterItem, streamContent: StreamContent) {
        val pos = streamItemHelper.getStreamItemPosition(item, streamContent)
        Yi13nUtils.logEvent(
            "news_stream_impression",
            spaceId,
            mapOf(
                "p_sec" to "newsland",
                "p_subsec" to i13N_P_SUBSEC,
                "sec" to "strm",
                "elm" to "hdln",
                "g" to streamContent.id,
                "ccode" to (item.expId ?: ""),
                "rid" to (item.rid ?: ""),
                "slk" to item.widgetId.toString(),
                "mpos" to (pos.widgetPosition + 1).toString(),
                "cpos" to (pos.contentInWidgetPosition + 1).toString()
            )
        )
    }

    /**
     * With the default index of -1, getOrNull finds nothing and no event is sent; the same happens
     * for any index past the end of items.
     */
    fun logNtkContent(adapterItem: StreamAdapterItem, currentNtkPosition: Int = -1) {
        val ntkInfo = (adapterItem as? StreamAdapterItem.TabNtk)?.items?.getOrNull(currentNtkPosition)
        if (ntkInfo != null) {
            // Index 0 is sent as "1" for both pos and cpos. mpos is widgetIndex plus one, or "1"
            // when widgetIndex is null, and a null packageId or packageContentType is sent as
            // "null".
            val pos = currentNtkPosition + 1
            Yi13nUtils.logEvent(
                "news_ntk_impression",
                spaceId,
                mutableMapOf(
                    "p_sec" to "newsland",
                    "p_subsec" to i13N_P_SUBSEC,
                    "sec" to "strm",
                    "subsec" to "needtoknow",
                    "elm" to "hdln",
                    "g" to (ntkInfo.id ?: ""),
                    "aid" to ntkInfo.packageId.toString(),
                    "ct" to ntkInfo.packageContentType.toString(),
                    "ccode" to (adapterItem.expId ?: ""),
                    "pos" to pos.toString(),
                    "mpos" to ((adapterItem.widgetIndex ?: 0) + 1).toString(),
                    "cpos" to pos.toString()
                )
            )
        }
    }
}
