/*
 * Contract for a child page of the news tab that exposes its scroll offset and a back-to-top
 * action.
 */
package com.yahoo.mobile.client.android.newsabu.newstab.common

import com.yahoo.mobile.client.android.abu.common.navigation.NavigationItemPage

interface NewsTabChildTab : NavigationItemPage {
    val yScrollPosition: Int
    fun onBackToTopClicked()
}
