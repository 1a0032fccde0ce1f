/*
 * Section header row that is matched only by its title and uses the SECTION_HEADER view type.
 */
package com.yahoo.mobile.client.android.newsabu.settings.data

import com.yahoo.mobile.client.android.newsabu.settings.MySettingAdapter.ViewType
import com.yahoo.mobile.client.android.newsabu.settings.SettingID

class SettingSectionHeaderData(
    override val id: SettingID,
    val title: String
) : SettingAdapterData {
    override val viewType: ViewType = ViewType.SECTION_HEADER

    override fun isSameItem(other: SettingAdapterData): Boolean {
        // If other is a different row type, the cast gives null, so the comparison is against null
        // and returns false.
        val header = other as? SettingSectionHeaderData
        return title == header?.title
    }
    /**
     * Always true, whatever other is.
     */
    override fun isSameContent(other: SettingAdapterData): Boolean = true
}
