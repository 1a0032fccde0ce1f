/*
 * Sends analytics for the provider stream: screen views, row taps and per-row impressions, all
 * tagged with the same entity space id. The RecycleViewImpressionLogger base class calls upload
 * with positions, and only story and video rows are reported from there. logScreen records the
 * screen view and then calls the base class log with true.
 */
package com.yahoo.mobile.client.android.abu.tv.provider

import androidx.recyclerview.widget.RecyclerView
import com.yahoo.mobile.client.android.abu.common.i13n.RecycleViewImpressionLogger
import com.yahoo.mobile.client.android.abu.common.i13n.SpaceIdUtils
import com.yahoo.mobile.client.android.abu.common.i13n.Yi13nUtils
import com.yahoo.mobile.client.android.abu.tv.provider.adapter.ProviderStreamAdapter

class ProviderStreamLogger(rv: RecyclerView) : RecycleViewImpressionLogger(rv) {
    /**
     * Resolved once on first use and then cached. If the RecyclerView holds no
     * ProviderStreamAdapter at that moment, the value stays null and upload never logs anything.
     */
    private val adapter by lazy { rv.adapter as? ProviderStreamAdapter }

    override fun upload(position: Int) {
        adapter?.let {
            val viewType = it.getItemViewType(position)
            // Rows of any other view type produce no impression event.
            if (viewType == ProviderStreamAdapter.ViewType.STORY_ITEM.ordinal ||
                    viewType == ProviderStreamAdapter.ViewType.VIDEO_ITEM.ordinal) {
                Yi13nUtils.logEvent("entity_stream_impression", spaceId,
                        mutableMapOf("p_sec" to section, "p_subsec" to section,
                                "cpos" to position.toString()))
            }
        }
    }

    fun logScreen() {
        Yi13nUtils.logScreenView("entity_screen",
                true,
                spaceId,
                mapOf("p_sec" to pageType,
                        "p_subsec" to section))
        this.log(true)
    }

    fun logStreamClick(position: Int) {
        Yi13nUtils.logEvent("entity_stream_click",
                spaceId,
                mapOf("p_sec" to pageType,
                        "p_subsec" to section,
                        "cpos" to position.toString()),
                true,
                Yi13nUtils.EventTrigger.TAP)
    }

    companion object {
        private val section = "entity"
        private val pageType = "entity"
        private val spaceId = SpaceIdUtils.spaceIdGroup.spaceIdEntity
    }
}
