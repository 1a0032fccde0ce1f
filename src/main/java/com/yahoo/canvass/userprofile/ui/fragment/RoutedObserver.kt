/*
 * Reacts to an observed value according to kind. Kind 0 treats target as a FollowUsersListFragment
 * and the value as a list of FollowUser, and wraps each user in a FollowUserListItemViewModel that
 * is also given the fragment. Any other kind passes target and the value, as an IAccount, to
 * MySaveListViewModel.onAccountChanged.
 */
package com.yahoo.canvass.userprofile.ui.fragment

import androidx.lifecycle.Observer
import com.quatador.mobile.platform.phoenix.core.IAccount
import com.yahoo.canvass.userprofile.data.entity.follow.FollowUser
import com.yahoo.canvass.userprofile.ui.viewmodel.FollowUserListItemViewModel
import com.yahoo.mobile.client.android.newsabu.mysave.MySaveListViewModel

class RoutedObserver(private val target: Any, private val kind: Int) : Observer<Any?> {
  override fun onChanged(arg: Any?) {
    when (kind) {
      0 -> run {
        val self = target as FollowUsersListFragment
        val users = arg as List<FollowUser>
        val items = users.map { FollowUserListItemViewModel(it, self) }
        // If the adapter is still null, the mapped items are dropped and nothing is submitted.
        self.adapter?.submitList(items)
      }
      else -> MySaveListViewModel.onAccountChanged(target as MySaveListViewModel, arg as IAccount)
    }
  }
}
