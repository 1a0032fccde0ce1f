/*
 * Switch row model whose comparisons match rows by title and treat content as equal only for the
 * very same instance.
 */
package com.yahoo.mobile.client.android.newsabu.settings.data

import com.yahoo.mobile.client.android.newsabu.settings.MySettingAdapter.ViewType
import com.yahoo.mobile.client.android.newsabu.settings.SettingID

/**
 *  Setting item model with a switch
 *      - title
 *      - description
 *      - enabled / disabled
 *      - checked / unchecked
 */
open class SettingTextSwitchData(
    override val id: SettingID,
    val title: String,
    val description: String,
    val isEnable: Boolean,
    val isCheck: Boolean
) : SettingAdapterData {
    override val viewType: ViewType = ViewType.TEXT_SWITCH

    override fun isSameItem(other: SettingAdapterData): Boolean {
        val textSwitch = other as? SettingTextSwitchData
        // Meta subclass rows pass this cast, so they match plain switch rows with the same title;
        // rows of other types give false.
        return title == textSwitch?.title
    }
    override fun isSameContent(other: SettingAdapterData): Boolean {
        // With the default identity equals, a new instance made to flip isCheck always reports
        // different content.
        return this == other
    }
}
