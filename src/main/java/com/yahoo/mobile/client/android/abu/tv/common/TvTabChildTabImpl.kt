/*
 * Implements NavigationItemPage with empty callbacks, differing from BaseNavigationItemPage only
 * in returning true from shouldKeepScreenOn.
 */
package com.yahoo.mobile.client.android.abu.tv.common

import android.os.Bundle
import com.yahoo.mobile.client.android.abu.common.navigation.NavigationItemPage

class TvTabChildTabImpl : NavigationItemPage {
    override fun onVisibilityChanged(visible: Boolean) {
        // do nothing
    }

    override fun onNavigationReselected() {
        // do nothing
    }

    override fun shouldKeepScreenOn(): Boolean {
        return true
    }

    override fun onNewNavigationArgs(args: Bundle) {
        // do nothing
    }
}
