/*
 * Defines the closed set of parcelable engagement bar items, each carrying an id, icon, enabled
 * state, alignment, tracking id and accessibility text.
 */
package com.valsatec.article.ui.mweb

import android.os.Parcelable

import androidx.annotation.DrawableRes

import kotlinx.parcelize.Parcelize

/**
 * The tracking id and content description default to the id, so a subclass that gives only id
 * "share" is tracked and described as "share"; enabled is open so subclasses can override it.
 */
@Parcelize
sealed class ArticleMwebEngagementBarItem(val id: String,
                                          @DrawableRes
                                          val iconResId: Int,
                                          open val enabled: Boolean = true,
                                          val leftAligned: Boolean = false,
                                          val trackingId: String = id,
                                          val contentDescription: String? = id,
                                          val isContentDescriptionAccessible: Boolean = false
) : Parcelable {
    companion object {
        const val ID_HOME = "home"
        const val ID_COMMENTS = "comments"
        const val ID_FONT_SIZE = "font_size"
        const val ID_BOOKMARK = "bookmark"
        const val ID_SHARE = "share"
        const val ID_COPY_LINK = "copy_link"
    }
}
