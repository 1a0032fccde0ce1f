package com.yahoo.mobile.client.android.newsabu.newstab.model

/**
 * Pairs a parsed tab list with a flag that defaults to false.
 */
data class NewsTabListResult(
    val tabList: NewsTabList,
    val reconstructTabs: Boolean = false        // whether tabs need to be re-constructed
)
