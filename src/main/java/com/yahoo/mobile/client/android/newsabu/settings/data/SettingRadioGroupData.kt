/*
 * Radio-group setting row that holds a title and a mutable selected environment, shown with the
 * RADIO_GROUP view type.
 */
package com.yahoo.mobile.client.android.newsabu.settings.data

import com.yahoo.mobile.client.android.abu.common.environment.EnvironmentSwitchUtils
import com.yahoo.mobile.client.android.newsabu.settings.MySettingAdapter.ViewType
import com.yahoo.mobile.client.android.newsabu.settings.SettingID

/**
 * Setting Radio button group item model
 */
class SettingRadioGroupData(
    override val id: SettingID,
    val title: String,
    var selectedEnv: EnvironmentSwitchUtils.Environment
) : SettingAdapterData {
    override val viewType: ViewType = ViewType.RADIO_GROUP

    /**
     * Returns true for any other row, even one of another type, so both checks always pass;
     * changing selectedEnv does not change either result.
     */
    override fun isSameItem(other: SettingAdapterData): Boolean = true
    override fun isSameContent(other: SettingAdapterData): Boolean = true
}
