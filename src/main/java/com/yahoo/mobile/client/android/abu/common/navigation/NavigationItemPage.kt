package com.yahoo.mobile.client.android.abu.common.navigation

import android.os.Bundle

/**
 * A page shown under a bottom-navigation item; the host tells it about reselection, visibility
 * and new navigation arguments.
 */
interface NavigationItemPage {
    fun onNavigationReselected()

    fun onVisibilityChanged(visible: Boolean)

    fun onNewNavigationArgs(args: Bundle)

    fun shouldKeepScreenOn(): Boolean
}
