/*
 * Turns News tab user actions into named analytics events and sends them through Yi13nUtils, each
 * tied to the tab's spaceId. Every event carries screenParams, which set the section to "news" and
 * the subsection to tabId, merged with fields specific to that event. Callers pass zero-based
 * indexes, and these are sent as one-based text, so index 0 becomes "1". The methods are
 * independent and need no call order. The only state is the constructor values and one public
 * flag.
 */
package com.yahoo.mobile.client.android.newsabu.newstab.logger

import com.yahoo.mobile.client.android.abu.common.i13n.Yi13nUtils
import com.yahoo.mobile.client.android.abu.common.i13n.Yi13nUtils.EventTrigger
import com.yahoo.mobile.client.android.abu.tv.provider.model.StreamContent
import com.yahoo.mobile.client.android.newsabu.newstab.adapter.model.StreamAdapterItem
import com.yahoo.mobile.client.android.newsabu.newstab.model.NewsTab

/**
 * tabId becomes the p_subsec value of every event, and spaceId is passed with each call to
 * Yi13nUtils.
 */
class NewsTabLogger(val tabId: String, val spaceId: Long) {

    companion object {
        private const val NEWS_SCREEN = "news_screen"
        private const val NEWS_BN_CLICK = "news_bn_click"
        private const val NEWS_PULLTOREFRESH_PULL = "news_pulltorefresh_pull"
        private const val NEWS_NEWCONTENTHINT_CLICK = "news_newcontenthint_click"
        private const val NEWS_NEWCONTENTHINT_IMPRESSION = "news_newcontenthint_impression"
        private const val NEWS_SHORTCUT_CLICK = "news_shortcut_click"
        private const val NEWS_STREAM_CLICK = "news_stream_click"
        private const val NEWS_NTK_CLICK = "news_ntk_click"
        private const val NEWS_NTK_SWIPE = "news_ntk_swipe"
    }

    /**
     * Non-configurable fields added to every analytics event.
     */
    private val screenParams: Map<String, String> = mapOf(
        "p_sec" to "news",
        "p_subsec" to tabId
    )

    /**
     * Sends a screen view rather than an event, with true as its second argument and only the
     * fixed screen fields.
     */
    fun logScreen() {
        Yi13nUtils.logScreenView(
            NEWS_SCREEN,
            true,
            spaceId,
            screenParams
        )
    }

    /**
     * Pull-to-refresh is tagged with a SCROLL trigger, unlike the tap events below.
     */
    fun logPullToRefresh() {
        Yi13nUtils.logEvent(
            NEWS_PULLTOREFRESH_PULL,
            spaceId,
            screenParams,
            fromUserInteraction = true, eventTrigger = EventTrigger.SCROLL
        )
    }

    /**
     * The impression and the click of the new-content hint send the same fields and differ only in
     * event name and trigger.
     */
    fun logNewContentUpdateHintImpression() {
        Yi13nUtils.logEvent(
            NEWS_NEWCONTENTHINT_IMPRESSION,
            spaceId,
            screenParams,
            fromUserInteraction = true, eventTrigger = EventTrigger.UNCATEGORIZED
        )
    }

    fun logNewContentUpdateHintClick() {
        Yi13nUtils.logEvent(
            NEWS_NEWCONTENTHINT_CLICK,
            spaceId,
            screenParams,
            fromUserInteraction = true, eventTrigger = EventTrigger.TAP
        )
    }

    /**
     * This call passes no fromUserInteraction or eventTrigger, so the Yi13nUtils defaults apply.
     * The shortcut title goes into "elm", and index 4 is sent as cpos "5".
     */
    fun logShortcutItemClicked(item: StreamAdapterItem.Shortcuts.Item, index: Int) {
        Yi13nUtils.logEvent(
            NEWS_SHORTCUT_CLICK,
            spaceId,
            screenParams + mapOf(
                "elm" to item.title,
                "cpos" to (index + 1).toString()
            )
        )
    }

    /**
     * Position 0 in the breaking news list is sent as pos "1".
     */
    fun logBreakingNewsClick(position: Int) {
        val params = mapOf(
            "pos" to (position + 1).toString()
        )
        Yi13nUtils.logEvent(
            NEWS_BN_CLICK,
            spaceId,
            screenParams + params,
            fromUserInteraction = true, eventTrigger = EventTrigger.TAP
        )
    }

    /**
     * Only items whose widgetPresentationStyle is in WIDGET_STREAM_MODULE are logged; any other
     * item produces no event.
     */
    fun logItemClick(
        item: StreamAdapterItem,
        content: StreamContent,
        position: StreamItemPosition
    ) {
        if (NewsTab.Widget.WIDGET_STREAM_MODULE.contains(item.widgetPresentationStyle)) {
            internalLogStreamItemClick(NEWS_STREAM_CLICK, item, content, position)
        }
    }

    /**
     * Builds the stream click payload, and a null expId, rid or widgetId is sent as empty text.
     * With widgetPosition 2 and contentInWidgetPosition 0, mpos is "3" and cpos is "1".
     * screenParams is added last, so it replaces any key with the same name.
     */
    private fun internalLogStreamItemClick(
        eventName: String,
        item: StreamAdapterItem,
        content: StreamContent,
        position: StreamItemPosition
    ) {
        Yi13nUtils.logEvent(
            eventName,
            spaceId,
            mapOf(
                "sec" to "strm",
                "ccode" to (item.expId ?: ""),
                "rid" to (item.rid ?: ""),
                "elm" to "hdln",
                "g" to content.id,
                "slk" to (item.widgetId ?: ""),
                "mpos" to (position.widgetPosition + 1).toString(),
                "cpos" to (position.contentInWidgetPosition + 1).toString()
            ) + screenParams,
            fromUserInteraction = true, eventTrigger = EventTrigger.TAP
        )
    }

    /**
     * pos and cpos both come from contentPosition, so contentPosition 1 gives "2" for each, and
     * modulePosition 0 gives mpos "1". ccode comes from the caller rather than the item, and null
     * item fields become empty text.
     */
    fun logNtkClick(ntkItem: StreamAdapterItem.NtkItem, contentPosition: Int, modulePosition: Int, ccode: String) {
        Yi13nUtils.logEvent(
            NEWS_NTK_CLICK,
            spaceId,
            mutableMapOf(
                "sec" to "strm",
                "subsec" to "needtoknow",
                "ccode" to ccode,
                "elm" to "hdln",
                "pos" to (contentPosition + 1).toString(),
                "mpos" to (modulePosition + 1).toString(),
                "cpos" to (contentPosition + 1).toString(),
                "g" to (ntkItem.id ?: ""),
                "aid" to (ntkItem.packageId ?: ""),
                "ct" to (ntkItem.packageContentType ?: "")
            ) + screenParams,
            fromUserInteraction = true, eventTrigger = EventTrigger.TAP
        )
    }

    /**
     * Starts true, and nothing in this class reads or changes it.
     */
    var shouldLogScreenWhenObserveStreamList = true

    /**
     * Swipes through the need-to-know module send only the fixed screen fields.
     */
    fun logNtkSwipe() {
        Yi13nUtils.logEvent(NEWS_NTK_SWIPE, spaceId, screenParams, fromUserInteraction = true, eventTrigger = EventTrigger.SWIPE)
    }
}
