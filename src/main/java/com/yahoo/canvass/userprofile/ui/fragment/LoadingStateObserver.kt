/*
 * Reacts to an observed value according to kind, which decides both how target is cast and what
 * the value means. Kind 0 treats target as a UserActivityStreamFragment and the value as a loading
 * flag. Any other kind passes target and the value, as an IAccount, to
 * BookmarkUiHelper.onAccountChanged.
 */
package com.yahoo.canvass.userprofile.ui.fragment

import androidx.lifecycle.Observer
import com.quatador.mobile.platform.phoenix.core.IAccount
import com.yahoo.canvass.userprofile.utils.toVisibleOrGone
import com.yahoo.mobile.client.android.abu.curation.bookmark.BookmarkUiHelper

class LoadingStateObserver(private val target: Any, private val kind: Int) : Observer<Any?> {
  override fun onChanged(arg: Any?) {
    when (kind) {
      0 -> run {
        val self = target as UserActivityStreamFragment
        val loading = arg as Boolean

        // Progress bar and list always get opposite visibility: true shows the spinner and hides
        // the list, and false does the reverse.
        self.userActivityStreamProgressBar.visibility = loading.toVisibleOrGone()
        self.userActivityStreamRecyclerView.visibility = (!loading).toVisibleOrGone()
      }
      else -> BookmarkUiHelper.onAccountChanged(target as BookmarkUiHelper, arg as IAccount)
    }
  }
}
