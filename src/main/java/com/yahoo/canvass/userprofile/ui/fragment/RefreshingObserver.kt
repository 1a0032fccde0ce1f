/*
 * Copies an observed Boolean onto the profile's swipe-refresh spinner; a null value fails the
 * cast.
 */
package com.yahoo.canvass.userprofile.ui.fragment

import androidx.lifecycle.Observer

internal class RefreshingObserver(private val fragment: UserProfileFragment) : Observer<Any?> {
  override fun onChanged(isRefreshing: Any?) {
    fragment.userProfileSwipeRefreshLayout.isRefreshing = isRefreshing as Boolean
  }
}
