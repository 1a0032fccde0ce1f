/*
 * An Observer whose kind decides what a change does: kind 0 passes the value to a wrapped
 * function. Any other kind treats the target as a UserProfileFragment and the value as its
 * following flag.
 */
package com.quatador.mobile.privacy

import androidx.lifecycle.Observer
import com.yahoo.canvass.userprofile.ui.fragment.UserProfileFragment
import com.yahoo.canvass.userprofile.utils.toVisibleOrGone

internal class ObserverDispatcher(private val target: Any, private val kind: Int) : Observer<Any?> {
    override fun onChanged(t: Any?) {
            when (kind) {
            0 -> {
            val function = target as (Any?) -> Any
            function.invoke(t)
        }
            else -> {
            val fragment = target as UserProfileFragment
            // A null or non-Boolean value makes this cast throw.
            val isProfileFollowing = t as Boolean
            fragment.pagerAdapter?.toggleFollowingActivityFragment(isProfileFollowing)
            // If the header tab is missing, this throws instead of skipping the update.
            val userProfileHeaderFollowingTabView = fragment.userProfileHeaderFollowingTab
                    ?: throw UninitializedPropertyAccessException("userProfileHeaderFollowingTab")
            userProfileHeaderFollowingTabView.visibility = (isProfileFollowing).toVisibleOrGone()
            // Once the adapter and the header tab have changed, the active tab is selected again.
            fragment.selectTab(fragment.activeTab)
        }
            }
        }
    }
