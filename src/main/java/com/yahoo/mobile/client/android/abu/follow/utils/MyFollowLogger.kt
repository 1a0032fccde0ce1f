/*
 * Reports analytics for the followed-items screen through Yi13nUtils: one screen view and two tap
 * events. Every call sends the same space id and the same p_sec and p_subsec values, so all three
 * group under one section.
 */
package com.yahoo.mobile.client.android.abu.follow.utils

import com.yahoo.mobile.client.android.abu.common.i13n.SpaceIdUtils
import com.yahoo.mobile.client.android.abu.common.i13n.Yi13nUtils

object MyFollowLogger {

    private const val pageType = "follow"
    private const val section = "my"
    /**
     * Read once, when the object is first used, and shared by every event below.
     */
    private val spaceId = SpaceIdUtils.spaceIdGroup.spaceIdMyFollow

    fun logScreen() {
        Yi13nUtils.logScreenView(
            "my_screen",
            true,
            spaceId,
            mapOf(
                "p_sec" to section,
                "p_subsec" to pageType
            )
        )
    }

    /**
     * The event's cpos is one-based: position 0 is logged as 1, position 4 as 5.
     */
    fun logItemClick(position: Int) {
        Yi13nUtils.logEvent(
            "follow_entity_click",
            spaceId,
            mapOf(
                "p_sec" to section,
                "p_subsec" to pageType,
                "cpos" to "${position + 1}"
            ),
            true,
            Yi13nUtils.EventTrigger.TAP
        )
    }

    /**
     * Sends elm as follow when isFollow is true, otherwise as unfollow.
     */
    fun logFollowClick(isFollow: Boolean) {
        Yi13nUtils.logEvent(
            "follow_status_click",
            spaceId,
            mutableMapOf(
                "p_sec" to section,
                "p_subsec" to pageType,
                "elm" to if (isFollow) "follow" else "unfollow"
            ),
            true,
            Yi13nUtils.EventTrigger.TAP
        )
    }
}
