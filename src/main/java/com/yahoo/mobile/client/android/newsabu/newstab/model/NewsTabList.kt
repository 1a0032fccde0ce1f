/*
 * Bundles the tabs with an optional landing tab id, null by default, and pinned tab ids.
 */
package com.yahoo.mobile.client.android.newsabu.newstab.model

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class NewsTabList(
    val tabs: List<NewsTab>,
    val landingTabId: String? = null,
    val pinnedTabIds: List<String>
) : Parcelable
