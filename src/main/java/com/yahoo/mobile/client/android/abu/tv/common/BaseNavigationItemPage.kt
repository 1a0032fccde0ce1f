/*
 * Gives NavigationItemPage an empty default for each callback, so subclasses override only what
 * they need; by default the screen is not kept on.
 */
package com.yahoo.mobile.client.android.abu.tv.common

import android.os.Bundle
import com.yahoo.mobile.client.android.abu.common.navigation.NavigationItemPage

/**
 *
 * A page provided a default implementation of NavigationItemPage
 *
 */

open class BaseNavigationItemPage : NavigationItemPage {
    override fun onNavigationReselected() {}

    override fun onVisibilityChanged(visible: Boolean) {}

    override fun onNewNavigationArgs(args: Bundle) {}

    override fun shouldKeepScreenOn(): Boolean {
        return false
    }
}
