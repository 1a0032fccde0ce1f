/*
 * An open base for news tab children where every hook does nothing, so subclasses override only
 * what they need; the scroll position stays 0 and keep-screen-on is always requested.
 */
package com.yahoo.mobile.client.android.newsabu.newstab.common

import android.os.Bundle

open class NewsTabChildTabImpl : NewsTabChildTab {

    override val yScrollPosition = 0
    override fun onBackToTopClicked() = Unit
    override fun onNavigationReselected() = Unit
    override fun onVisibilityChanged(visible: Boolean) = Unit
    override fun onNewNavigationArgs(args: Bundle) = Unit
    override fun shouldKeepScreenOn() = true
}
