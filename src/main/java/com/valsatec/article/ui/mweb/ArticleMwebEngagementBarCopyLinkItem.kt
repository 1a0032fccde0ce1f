/*
 * A single parcelable copy-link instance with a fixed id and link icon, leaving other base values
 * at their defaults.
 */
package com.valsatec.article.ui.mweb

import com.valsatec.article.ui.R

import kotlinx.parcelize.Parcelize

@Parcelize
data object ArticleMwebEngagementBarCopyLinkItem :
  ArticleMwebEngagementBarItem(
    id = "copy_link",
    iconResId = R.drawable.article_ui_sdk_link
  )
