/*
 * Sends a click to one of four actions, picked by the type passed with the target. Type 0 calls
 * handleClick on a Carousel. Type 1 runs a function through the clicked view's invokeClickAction.
 * Type 2 forwards to CategoryTabFragment.onRetryClick. Any other value forwards to
 * SuperAppPopupDialogFragment.onCloseClicked with the view.
 */
package com.yahoo.canvass.widget.carousel.ui.view.views

import android.view.View
import com.yahoo.mobile.client.android.abu.common.view.invokeClickAction
import com.yahoo.mobile.client.android.newsabu.newstab.category.CategoryTabFragment
import com.yahoo.mobile.client.android.newsabu.popup.SuperAppPopupDialogFragment

class DispatchClickListener(private val target: Any, private val type: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when(type) {
            0 -> {
                val carousel = target as Carousel
                carousel.handleClick()
            }
            1 -> {
                // Type 1 expects target to be a function with no arguments and no result.
                val action = target as (() -> Unit)
                v.invokeClickAction(action)
            }
            2 -> {
                val fragment = target as CategoryTabFragment
                CategoryTabFragment.onRetryClick(fragment, v)
            }
            else -> {
                val dialogFragment = target as SuperAppPopupDialogFragment
                SuperAppPopupDialogFragment.onCloseClicked(dialogFragment, v)
            }
        }
    }
}
