/*
 * Base type for every live schedule row. Each subclass reports the view type it renders as.
 */
package com.yahoo.mobile.client.android.abu.tv.liveschedule.adapter.adapterdata

import com.yahoo.mobile.client.android.abu.common.error.DeveloperError
import com.yahoo.mobile.client.android.abu.tv.liveschedule.adapter.LiveScheduleAdapter

abstract class LiveScheduleAdapterData {

    /**
     * Runs when any subclass is constructed and throws DeveloperError unless that subclass is a
     * data class.
     */
    init {
        if (!this::class.isData) {
            throw DeveloperError("Child class of LiveScheduleAdapterData should be a data class")
        }
    }

    abstract val type: LiveScheduleAdapter.ViewType
}
