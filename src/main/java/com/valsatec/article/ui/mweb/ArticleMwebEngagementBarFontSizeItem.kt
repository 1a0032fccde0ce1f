/*
 * Single font-size bar item whose tracking id "fontsize" replaces the default, which would
 * otherwise be the id "font_size".
 */
package com.valsatec.article.ui.mweb

import com.valsatec.article.ui.R

import kotlinx.parcelize.Parcelize

@Parcelize
data object ArticleMwebEngagementBarFontSizeItem : ArticleMwebEngagementBarItem(
    id = ArticleMwebEngagementBarItem.ID_FONT_SIZE,
    iconResId = R.drawable.ic_mweb_letter_size,
    trackingId = "fontsize"
)
