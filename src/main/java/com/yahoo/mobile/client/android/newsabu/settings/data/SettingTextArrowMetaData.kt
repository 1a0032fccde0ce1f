/*
 * Text-arrow row that also keeps originalTitle next to the shown title; imageResourceId stays at
 * its default 0, and the view type and comparisons come from the parent.
 */
package com.yahoo.mobile.client.android.newsabu.settings.data

import com.yahoo.mobile.client.android.newsabu.settings.SettingID

class SettingTextArrowMetaData(
    id: SettingID,
    title: String,
    description: String,
    hasArrow: Boolean,
    isEnable: Boolean,
    val originalTitle: String // original title kept as meta info
) : SettingTextArrowData(
    id = id,
    title = title,
    description = description,
    hasArrow = hasArrow,
    isEnable = isEnable
)
