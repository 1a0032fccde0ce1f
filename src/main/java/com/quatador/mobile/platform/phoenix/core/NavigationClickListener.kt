/*
 * Sends a click to one of three targets, chosen by listenerId: an onboarding view, a comment
 * clarity fragment or a login activity. Each is cast from the untyped target, so the id must match
 * the object passed in.
 */
package com.quatador.mobile.platform.phoenix.core

import android.view.View
import landaZo.core.presentation.flow.clarity.CommentClarityFragment
import landaZo.core.presentation.flow.clarity.CommentClarityVMContract
import landaZo.core.presentation.flow.clarity.events.ClarityUIEvent
import landaZo.core.presentation.flow.login.LoginActivity

// listenerId selects the type of target and the action run on click
class NavigationClickListener(val target: Any, val listenerId: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (listenerId) {
            0 -> {
                val overlayFragment = target as ManageAccountsOnboardingView
                // This acts as a next-then-close button: from page 0 it moves the pager to page 1,
                // and from any other page it dismisses the overlay.
                if (overlayFragment.getViewPager().getCurrentItem() == 0) {
                    overlayFragment.getViewPager().setCurrentItem(1)
                } else {
                    overlayFragment.dismiss()
                }
            }
            1 -> {
                val fragment = target as CommentClarityFragment
                (fragment.viewModel as CommentClarityVMContract).inputs.onUIEvent(
                    ClarityUIEvent.OnCloseButtonClicked
                )
            }
            else -> {
                // Every id other than 0 and 1 lands here, so the target must then be a
                // LoginActivity.
                val activity = target as LoginActivity
                activity.onBackPressed()
            }
        }
    }

}
