/*
 * Common contract for setting rows: each has an id, a view type, and two comparisons against
 * another row that each row type implements.
 */
package com.yahoo.mobile.client.android.newsabu.settings.data

import com.yahoo.mobile.client.android.newsabu.settings.MySettingAdapter.ViewType
import com.yahoo.mobile.client.android.newsabu.settings.SettingID

interface SettingAdapterData {
    val id: SettingID
    val viewType: ViewType
    fun isSameItem(other: SettingAdapterData): Boolean
    fun isSameContent(other: SettingAdapterData): Boolean
}
