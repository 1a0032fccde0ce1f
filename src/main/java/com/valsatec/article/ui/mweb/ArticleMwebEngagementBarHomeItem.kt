/*
 * Single home bar item built from the home id and icon, so its tracking id and content description
 * both equal "home".
 */
package com.valsatec.article.ui.mweb

import com.valsatec.article.ui.R

import kotlinx.parcelize.Parcelize

@Parcelize
data object ArticleMwebEngagementBarHomeItem : ArticleMwebEngagementBarItem(
    id = ArticleMwebEngagementBarItem.ID_HOME,
    iconResId = R.drawable.ic_mweb_home
)
