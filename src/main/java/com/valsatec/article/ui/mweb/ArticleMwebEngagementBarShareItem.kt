/*
 * Single share bar item that gives only an id and icon, so its tracking id and content description
 * both become "share".
 */
package com.valsatec.article.ui.mweb

import com.valsatec.article.ui.R

import kotlinx.parcelize.Parcelize

@Parcelize
data object ArticleMwebEngagementBarShareItem : ArticleMwebEngagementBarItem(
        id = ArticleMwebEngagementBarItem.ID_SHARE,
        iconResId = R.drawable.ic_mweb_share
)
