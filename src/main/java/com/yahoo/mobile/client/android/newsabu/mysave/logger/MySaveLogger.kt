/*
 * Sends analytics for the saved-content screen through Yi13nUtils: one screen view and two tap
 * events. All three carry the same space id and the same section "my" and subsection "save"
 * parameters.
 */
package com.yahoo.mobile.client.android.newsabu.mysave.logger

import com.yahoo.mobile.client.android.abu.common.i13n.SpaceIdUtils
import com.yahoo.mobile.client.android.abu.common.i13n.Yi13nUtils

object MySaveLogger {

    private val spaceId = SpaceIdUtils.spaceIdGroup.spaceIdMySave

    private const val section = "my"
    private const val pageType = "save"

    fun logScreen() {
        Yi13nUtils.logScreenView(
            name = "my_screen",
            fromUserInteraction = true,
            spaceId = spaceId,
            params = mapOf(
                "p_sec" to section,
                "p_subsec" to pageType
            )
        )
    }

    /**
     * When isSave is null, the "elm" key is left out entirely; true sends "save" and false sends
     * "unsave".
     */
    fun logSaveClick(isSave: Boolean?) {
        Yi13nUtils.logEvent(
            name = "save_status_click",
            spaceId = spaceId,
            params = mutableMapOf(
                "p_sec" to section,
                "p_subsec" to pageType
            ).also { scope ->
                isSave?.let { scope["elm"] = if (isSave) "save" else "unsave" }
            },
            fromUserInteraction = true,
            eventTrigger = Yi13nUtils.EventTrigger.TAP
        )
    }

    /**
     * position is zero-based, but cpos is sent one-based as a string, so position 0 logs "1".
     */
    fun logItemClick(position: Int) {
        Yi13nUtils.logEvent(
            name = "save_content_click",
            spaceId = spaceId,
            params = mapOf(
                "p_sec" to section,
                "p_subsec" to pageType,
                "cpos" to "${position + 1}"
            ),
            fromUserInteraction = true,
            eventTrigger = Yi13nUtils.EventTrigger.TAP
        )
    }

}
