/*
 * Picks the click action from the selector and casts target to the one type that branch expects.
 * Selectors 0 to 3 each have their own branch, and any other value, negative or above 3, goes to
 * the popup's positive button.
 */
package com.quatador.mobile.platform.phoenix.core

import android.view.View
import com.google.android.material.snackbar.Snackbar
import com.yahoo.mobile.client.android.abu.common.view.SearchBarView
import com.yahoo.mobile.client.android.abu.follow.ui.MyFollowFragment
import com.yahoo.mobile.client.android.newsabu.popup.SuperAppPopupDialogFragment

class MultiTargetClickListener(private val target: Any, private val selector: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (selector) {
            0 -> (target as AppLockActivity).handleSecurityLock()
            1 -> (target as Snackbar).dismiss()
            // This branch and the two after it pass the clicked view on, and they throw if it is
            // null.
            2 -> (target as SearchBarView).clearInputOnClick(v!!)
            3 -> MyFollowFragment.onErrorRetryClicked(target as MyFollowFragment, v!!)
            else -> SuperAppPopupDialogFragment.onPositiveButtonClicked(target as SuperAppPopupDialogFragment, v!!)
        }
    }
}
