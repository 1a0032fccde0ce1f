/*
 * Describes a section-header row whose title is a string resource id and whose adapter view type
 * is SECTION_HEADER.
 */
package com.yahoo.mobile.client.android.abu.tv.liveschedule.adapter.adapterdata

import androidx.annotation.StringRes

import com.yahoo.mobile.client.android.abu.tv.liveschedule.adapter.LiveScheduleAdapter

data class LiveScheduleSectionHeader(@StringRes val titleResId: Int) : LiveScheduleAdapterData() {
    override val type = LiveScheduleAdapter.ViewType.SECTION_HEADER
}
