/*
 * Builds analytics events for the article screen and sends them through Yi13nUtils. Each public
 * method turns its arguments into a string parameter map and passes it to the private log
 * function, with the user-initiated flag always set to true. The log function adds p_sec and
 * p_subsec to every event, then sends it under the article space id. That space id is read from
 * SpaceIdUtils on each call rather than stored.
 */
package com.yahoo.mobile.client.android.newsabu.content

import com.yahoo.mobile.client.android.abu.common.i13n.SpaceIdUtils
import com.yahoo.mobile.client.android.abu.common.i13n.Yi13nUtils
import com.yahoo.mobile.client.android.abu.common.i13n.Yi13nUtils.EventTrigger
import com.yahoo.mobile.client.android.newsabu.content.engagementbar.EngagementBarButton

class ArticleYi13nLogger {

    // Space ID of the article view, read on every log call
    private val SPACE_ID_ARTICLE
        get() = SpaceIdUtils.spaceIdGroup.spaceIdArticle

    // Constants
    private val FIELD_CONTEN_CLUSTER_EXPANSION = "p_sec"
    /**
     * p_sec and p_subsec both carry the same value, "article".
     */
    private val FIELD_CONTEN_CLUSTER_EXPANSION_ARTICLE = "article"
    private val FIELD_SUB_CONTEN_CLUSTER = "p_subsec"
    private val FIELD_SUB_CONTEN_CLUSTER_ARTICLE = "article"

    // Position
    private val FIELD_POSITION = "cpos"

    // Event names and slk key
    private val ARTICLE_ENGAGEBAR_CLICK = "article_engagebar_click"
    private val ARTICLE_FOLLOW_CLICK = "article_follow_click"
    private val ARTICLE_PAGE_SWIPE = "article_page_swipe"
    private val ARTICLE_RELATED_CLICK = "article_related_click"
    /**
     * The slk key is shared by engagement-bar clicks (the button's value) and related-content
     * clicks (a label string).
     */
    private val SLK = "slk"

    fun logEngagementBarClick(clickedButton: EngagementBarButton) {
        val params = mapOf(
            SLK to clickedButton.value
        )
        log(ARTICLE_ENGAGEBAR_CLICK, params, true, EventTrigger.TAP)
    }

    fun logFollowButtonClick() {
        log(ARTICLE_FOLLOW_CLICK, null, true, EventTrigger.TAP)
    }

    fun logPageSwipe(cpos: Int) {
        val params = mapOf(
            FIELD_POSITION to cpos.toString()
        )
        // The position is sent as its decimal string, so cpos 3 is logged as "3". Unlike the tap
        // events, swipes use the SWIPE trigger.
        log(ARTICLE_PAGE_SWIPE, params, true, EventTrigger.SWIPE)
    }

    fun logRelatedContentClick(cpos: Int, slk: String) {
        val params = mapOf(
            FIELD_POSITION to cpos.toString(),
            SLK to slk
        )
        log(ARTICLE_RELATED_CLICK, params, true, EventTrigger.TAP)
    }

    /**
     * @param actionName event name to log
     * p_sec and p_subsec will automatically be added to this log.
     */
    private fun log(actionName: String, params: Map<String, String>?, isUserInitiated: Boolean, trigger: EventTrigger) {
        // The caller's map is copied into a new mutable map and is never changed. A null map, as
        // sent by follow clicks, starts from an empty map.
        val paramsWithContentCluster = params?.toMutableMap() ?: mutableMapOf()
        // These two keys are written after the caller's parameters, so they overwrite any p_sec or
        // p_subsec the caller passed in.
        paramsWithContentCluster[FIELD_CONTEN_CLUSTER_EXPANSION] = FIELD_CONTEN_CLUSTER_EXPANSION_ARTICLE
        paramsWithContentCluster[FIELD_SUB_CONTEN_CLUSTER] = FIELD_SUB_CONTEN_CLUSTER_ARTICLE

        Yi13nUtils.logEvent(actionName, SPACE_ID_ARTICLE, paramsWithContentCluster, isUserInitiated, trigger)
    }
}
