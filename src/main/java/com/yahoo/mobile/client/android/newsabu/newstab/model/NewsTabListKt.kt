/*
 * Builds a NewsTabList from a tab-list JSON response. Valid entries of data.tabs become NewsTab
 * objects keyed by id. The tab id order comes from data.order, or from the parsed tabs when that
 * array is absent. reorderNewslandTabs then rearranges it using data.pinned and the caller's saved
 * user order. Ids with no parsed tab are dropped only at the final lookup, so the ordering step
 * may handle ids that never become tabs.
 */
@file:JvmName("NewsTabListKt")

package com.yahoo.mobile.client.android.newsabu.newstab.model

import com.yahoo.mobile.client.android.abu.common.utils.forEachSafely
import com.yahoo.mobile.client.android.abu.common.utils.mapSafely
import com.yahoo.mobile.client.android.abu.common.utils.optStringNullable
import com.yahoo.mobile.client.android.abu.common.utils.toStringList
import com.yahoo.mobile.client.android.newsabu.cg.request.TabListWidgetCGConverter
import org.json.JSONObject

/**
 * Puts pinned ids first, then user ids that are not pinned and do appear in orderTabIds, then the
 * remaining order ids. For example, order [a,b,c,d], pinned [c] and user [d,a,x] give [c,d,a,b].
 * Null lists count as empty, and pinned ids are added even if they are absent from the order list.
 */
fun reorderNewslandTabs(
    orderTabIds: List<String>?,
    pinnedTabIds: List<String>?,
    userTabIds: List<String>?
): List<String> {
    val mergedOrderIds = ArrayList<String>(orderTabIds ?: emptyList())
    val mergedPinnedIds = ArrayList<String>(pinnedTabIds ?: emptyList())
    val mergedUserIds = ArrayList<String>(userTabIds ?: emptyList())
    val newTabOrder = ArrayList<String>()
    newTabOrder.addAll(mergedPinnedIds)
    // remove pinned tab ids from user tab ids
    mergedUserIds.removeAll(mergedPinnedIds)
    // retain user tab ids contained in the original order tab id list
    mergedUserIds.retainAll(mergedOrderIds)
    newTabOrder.addAll(mergedUserIds)
    mergedOrderIds.removeAll(mergedPinnedIds)
    mergedOrderIds.removeAll(mergedUserIds)
    newTabOrder.addAll(mergedOrderIds)
    return newTabOrder
}

fun JSONObject.toNewsTabList(userTabOrder: List<String>?): NewsTabList {
    val idTabMap = mutableMapOf<String, NewsTab>()
    var tabIds = mutableListOf<String>()
    this.optJSONObject("data")?.optJSONArray("tabs")?.forEachSafely { tabJsonObject ->
        collectTab(idTabMap, tabIds, tabJsonObject)
    }
    // When data.order exists it replaces the collected ids outright, so a parsed tab missing from
    // this array is never shown.
    this.optJSONObject("data")?.optJSONArray("order")?.toStringList()?.toMutableList()?.let {
        tabIds = it
    }
    val pinnedTabIds = this.optJSONObject("data")
        ?.optJSONArray("pinned")
        ?.toStringList() ?: emptyList()
    val sortedTabIds = reorderNewslandTabs(
        orderTabIds = tabIds,
        pinnedTabIds = pinnedTabIds,
        userTabIds = userTabOrder
    )
    val landingId = this.optJSONObject("data")?.optStringNullable("landing")
    // mapNotNull drops ids with no parsed tab, such as pinned or ordered ids whose tab failed
    // validation.
    val tabs = sortedTabIds.mapNotNull {
        idTabMap[it]
    }
    return NewsTabList(
        tabs = tabs,
        landingTabId = landingId,
        pinnedTabIds = pinnedTabIds
    )
}

private fun collectTab(
    idTabMap: MutableMap<String, NewsTab>,
    list: MutableList<String>,
    tabJsonObject: JSONObject
) {
    val widgets = tabJsonObject.optJSONArray("widgets")?.mapSafely { widgetJsonObject ->
        parseWidget(widgetJsonObject)
    } ?: emptyList()
    val id = tabJsonObject.optStringNullable("id")
    val displayName = tabJsonObject.optStringNullable("displayName")
    val spaceId =
        tabJsonObject.optJSONObject("spaceId")?.optStringNullable("android")?.toLongOrNull()
    // A tab is kept only with a non-empty id and displayName and an android spaceId that parses as
    // a Long. A repeated id overwrites the map entry but is listed twice.
    if (!id.isNullOrEmpty() && !displayName.isNullOrEmpty() && spaceId != null) {
        idTabMap[id] = NewsTab(
            id = id,
            displayName = displayName,
            widgets = widgets,
            spaceId = spaceId
        )
        list.add(id)
    }
}

private fun parseWidget(widgetJsonObject: JSONObject): NewsTab.Widget {
    return TabListWidgetCGConverter.convert(
        NewsTab.Widget(
            id = widgetJsonObject.optStringNullable("id"),
            moreLink = widgetJsonObject.optStringNullable("moreLink"),
            displayName = widgetJsonObject.optStringNullable("displayName"),
            presentationStyle = NewsTab.Widget.PresentationStyle.entries.firstOrNull { style ->
                val fieldValue = widgetJsonObject.optStringNullable("presentationStyle")
                style.fieldValue == fieldValue
            },
            type = NewsTab.Widget.Type.entries.firstOrNull { type ->
                val fieldValue = widgetJsonObject.optStringNullable("type")
                type.fieldValue == fieldValue
            },
            url = widgetJsonObject.optStringNullable("url")
        )
    )
}
