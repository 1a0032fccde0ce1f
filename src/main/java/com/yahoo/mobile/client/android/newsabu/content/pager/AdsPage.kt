/*
 * Parcelable ad page in the pager; equality depends only on index.
 */
package com.yahoo.mobile.client.android.newsabu.content.pager

import kotlinx.parcelize.Parcelize

@Parcelize
data class AdsPage(val index: Int) : NewsArticlePage
