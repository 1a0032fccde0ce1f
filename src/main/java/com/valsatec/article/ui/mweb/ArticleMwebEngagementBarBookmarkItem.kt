/*
 * A parcelable bookmark item for the engagement bar. Its icon is fixed at construction, using the
 * filled drawable when isBookmarked is true and the plain one otherwise.
 */
package com.valsatec.article.ui.mweb

import com.valsatec.article.ui.R

import kotlinx.parcelize.Parcelize

@Parcelize
data class ArticleMwebEngagementBarBookmarkItem(
  val isBookmarked: Boolean = false,
  override val enabled: Boolean = true
) :
  ArticleMwebEngagementBarItem(
    id = "bookmark",
    iconResId = if (isBookmarked) R.drawable.ic_mweb_bookmark_filled else R.drawable.ic_mweb_bookmark,
    enabled = enabled,
    contentDescription = "save",
  )
