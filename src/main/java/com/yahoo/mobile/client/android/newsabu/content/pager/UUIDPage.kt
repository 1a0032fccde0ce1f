package com.yahoo.mobile.client.android.newsabu.content.pager

import kotlinx.parcelize.Parcelize

/**
 * Parcelable, so a page can travel in a Bundle.
 */
@Parcelize
data class UUIDPage(
    val uuid: String,
    // A flag indicating if it is an NTK item.
    val isNtkItem: Boolean,
    // A flag indicating if it is the first landing page.
    val isFirstLandingPage: Boolean
) : NewsArticlePage
