/*
 * Switch row that keeps originalTitle next to the shown title; originalTitle plays no part in the
 * inherited title matching or identity content check.
 */
package com.yahoo.mobile.client.android.newsabu.settings.data

import com.yahoo.mobile.client.android.newsabu.settings.SettingID

class SettingTextSwitchMetaData(
    id: SettingID,
    title: String,
    description: String,
    isEnable: Boolean,
    isCheck: Boolean,
    val originalTitle: String // original title kept as meta info
) : SettingTextSwitchData(
    id = id,
    title = title,
    description = description,
    isEnable = isEnable,
    isCheck = isCheck
)
