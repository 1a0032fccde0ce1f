/*
 * A parcelable comments item for the engagement bar that carries an optional count and a
 * showCountOnly flag. It passes isContentDescriptionAccessible as true.
 */
package com.valsatec.article.ui.mweb

import com.valsatec.article.ui.R

import kotlinx.parcelize.Parcelize

@Parcelize
data class ArticleMwebEngagementBarCommentItem(
  val count: Int? = null,
  val showCountOnly: Boolean = true,
  override val enabled: Boolean = true
) : ArticleMwebEngagementBarItem(
  id = "comments",
  iconResId = R.drawable.ic_mweb_speech_bubble,
  enabled = enabled,
  isContentDescriptionAccessible = true,
  contentDescription = "comment",
)
