/*
 * Sends search analytics: logScreen records a screen view and logSrpClick records a result tap.
 * Each event is tagged with a space id and a subsection chosen from the search type.
 */
package com.yahoo.mobile.client.android.abu.tv.search

import com.yahoo.mobile.client.android.abu.common.i13n.SpaceIdUtils
import com.yahoo.mobile.client.android.abu.common.i13n.Yi13nUtils

fun logScreen(searchType: SearchActivity.SearchType, state: SearchControlViewModel.State) {
    val spaceId: Long
    val searchManner: String
    // Both functions repeat this mapping. A new SearchType has to be added to each when, because
    // otherwise spaceId and searchManner are left unassigned and the code will not compile.
    when (searchType) {
        SearchActivity.SearchType.NEWS -> {
            spaceId = SpaceIdUtils.spaceIdGroup.spaceIdSearchNews
            searchManner = "news"
        }
        SearchActivity.SearchType.VIDEO -> {
            spaceId = SpaceIdUtils.spaceIdGroup.spaceIdSearchVideo
            searchManner = "video"
        }
    }
    // The page type follows the view model state, and ENTRY sends an empty value.
    val pt = when (state) {
        SearchControlViewModel.State.HINT -> "assist"
        SearchControlViewModel.State.RESULT -> "srp"
        SearchControlViewModel.State.ENTRY -> ""
    }

    Yi13nUtils.logScreenView(
        "search_screen",
        true,
        spaceId,
        mapOf(
            "p_sec" to "search",
            "p_subsec" to searchManner,
            "pt" to pt
        )
    )
}

fun logSrpClick(searchType: SearchActivity.SearchType, uuid: String, title: String, position: Int) {
    val spaceId: Long
    val searchManner: String
    when (searchType) {
        SearchActivity.SearchType.NEWS -> {
            spaceId = SpaceIdUtils.spaceIdGroup.spaceIdSearchNews
            searchManner = "news"
        }
        SearchActivity.SearchType.VIDEO -> {
            spaceId = SpaceIdUtils.spaceIdGroup.spaceIdSearchVideo
            searchManner = "video"
        }
    }
    // cpos is one-based, so the first result, at position 0, is sent as "1". p_sec is fixed to
    // search, so screen views and clicks share one section.
    Yi13nUtils.logEvent(
        "search_srp_click",
        spaceId,
        mapOf(
            "p_sec" to "search",
            "p_subsec" to searchManner,
            "g" to uuid,
            "slk" to title,
            "cpos" to (position + 1).toString()
        ),
        fromUserInteraction = true,
        eventTrigger = Yi13nUtils.EventTrigger.TAP
    )
}
