/*
 * Text row with a description, an optional arrow, an enabled flag and an optional drawable
 * (imageResourceId defaults to 0), shown with the TEXT_ARROW view type; the class is open, and
 * subclasses inherit this view type and both comparisons.
 */
package com.yahoo.mobile.client.android.newsabu.settings.data

import androidx.annotation.DrawableRes
import com.yahoo.mobile.client.android.newsabu.settings.MySettingAdapter.ViewType
import com.yahoo.mobile.client.android.newsabu.settings.SettingID

open class SettingTextArrowData(
    override val id: SettingID,
    val title: String,
    val description: String,
    val hasArrow: Boolean,
    val isEnable: Boolean,
    @DrawableRes val imageResourceId: Int = 0,
) : SettingAdapterData {

    override val viewType: ViewType = ViewType.TEXT_ARROW

    override fun isSameItem(other: SettingAdapterData): Boolean {
        // Subclass instances also pass this cast, so a meta row and a plain row with equal titles
        // count as the same item.
        val textArrow = other as? SettingTextArrowData
        return title == textArrow?.title
    }
    override fun isSameContent(other: SettingAdapterData): Boolean {
        val textArrow = other as? SettingTextArrowData
        // Neither this class nor the interface overrides equals, so this checks reference
        // identity: it is true only when other is this same instance.
        return this == textArrow
    }
}
