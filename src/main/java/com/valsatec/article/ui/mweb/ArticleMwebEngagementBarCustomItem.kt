/*
 * Wraps a caller-supplied id, icon, enabled state and alignment into an engagement bar item,
 * passing each straight to the base class.
 */
package com.valsatec.article.ui.mweb

import androidx.annotation.DrawableRes

import kotlinx.parcelize.Parcelize

/**
 * With no content description given, the id is used, so id "save" is announced as "save".
 */
@Parcelize
data class ArticleMwebEngagementBarCustomItem(
        private val customId: String,
        @DrawableRes private val customIconResId: Int,
        private val customEnabled: Boolean = true,
        private val customLeftAligned: Boolean = false,
        private val customContentDescription: String? = null
) : ArticleMwebEngagementBarItem(
    id = customId,
    iconResId = customIconResId,
    enabled = customEnabled,
    leftAligned = customLeftAligned,
    contentDescription = customContentDescription ?: customId
)
