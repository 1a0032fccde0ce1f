/*
 * Card row with a title, description, button title and drawable, shown with the
 * NOTIFICATION_DRIVER view type and matched by title.
 */
package com.yahoo.mobile.client.android.newsabu.settings.data

import androidx.annotation.DrawableRes
import com.yahoo.mobile.client.android.newsabu.settings.MySettingAdapter.ViewType
import com.yahoo.mobile.client.android.newsabu.settings.SettingID

class SettingTextCardData(
    override val id: SettingID,
    val title: String,
    val description: String,
    val buttonTitle: String,
    @DrawableRes val imageRes: Int
) : SettingAdapterData {
    override val viewType: ViewType = ViewType.NOTIFICATION_DRIVER

    override fun isSameItem(other: SettingAdapterData): Boolean {
        val card = other as? SettingTextCardData
        return title == card?.title
    }
    override fun isSameContent(other: SettingAdapterData): Boolean {
        // Because equals is not overridden, this checks reference identity, so a new instance with
        // equal fields still counts as changed content.
        return this == other
    }
}
