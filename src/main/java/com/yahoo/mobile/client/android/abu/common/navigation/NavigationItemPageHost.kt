package com.yahoo.mobile.client.android.abu.common.navigation

/**
 * Navigation item host should implement this interface.
 */
interface NavigationItemPageHost : NavigationItemPage {
    /**
     * Implementations report whether navigation by args has finished for this host.
     */
    val isNavigationByArgsDone: Boolean

    fun isPageVisible(): Boolean

    /**
     * Check if this page is the Navigation by Args target.
     *
     * @param page the page to check
     * @return whether [page] is the landing target, or null if unsure
     */
    fun isNavigationLandingTarget(page: NavigationItemPage): Boolean? = null
}
