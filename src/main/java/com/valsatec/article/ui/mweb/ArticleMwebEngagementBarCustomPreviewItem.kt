/*
 * Fixed preview item whose tracking id and content description both fall back to its id
 * "custom_item_1".
 */
package com.valsatec.article.ui.mweb

import com.valsatec.article.ui.R

import kotlinx.parcelize.Parcelize

@Parcelize
data object ArticleMwebEngagementBarCustomPreviewItem : ArticleMwebEngagementBarItem(
        id = "custom_item_1",
        iconResId = R.drawable.article_ui_sdk_x
)
