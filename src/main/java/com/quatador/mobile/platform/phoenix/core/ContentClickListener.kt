/*
 * Routes a View click to an action on a target object. The integer listenerId picks the type the
 * untyped target is cast to and the call made on it. This lets one listener class serve several
 * screens. The id and the target must be paired correctly at construction, because a mismatch only
 * fails, with ClassCastException, when the click happens.
 */
package com.quatador.mobile.platform.phoenix.core

import android.view.View
import com.yahoo.canvass.userprofile.enums.ActivityStreamType
import com.yahoo.canvass.userprofile.ui.fragment.UserProfileFragment
import com.yahoo.mobile.client.android.abu.tv.common.view.AuthorInfoView
import landaZo.core.presentation.flow.clarity.CommentClarityFragment
import landaZo.core.presentation.flow.clarity.CommentClarityVMContract
import landaZo.core.presentation.flow.clarity.events.ClarityUIEvent
import landaZo.core.view.ShowHideRepliesController

// listenerId selects the type of target and the action run on click
class ContentClickListener(val target: Any, val listenerId: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (listenerId) {
            0 -> {
                val overlayFragment = target as ManageAccountsOnboardingView
                overlayFragment.dismiss()
            }
            1 -> {
                val fragment = target as UserProfileFragment
                fragment.selectTab(ActivityStreamType.USER_ACTIVITY)
            }
            2 -> {
                val authorInfoView = target as AuthorInfoView
                // The clicked view is passed on with !!, so this case needs onClick to receive a
                // non-null view.
                authorInfoView.handleCaptermClick(v!!)
            }
            3 -> {
                val fragment = target as CommentClarityFragment
                (fragment.viewModel as CommentClarityVMContract).inputs.onUIEvent(
                    ClarityUIEvent.OnCloseButtonClicked
                )
            }
            else -> {
                val controller = target as ShowHideRepliesController

                val binding = controller.binding

                // More replies are requested when they are hidden or when one-time loading is off;
                // only replies that are shown and one-time loaded are collapsed instead.
                if (controller.comment.areRepliesHidden() || !controller.isOneTimeLoading) {
                    // binding!! throws if the controller has no binding; after it the local is
                    // smart-cast, so the next line needs no second check.
                    binding!!.landazoCoreRepliesProgress.visibility =
                        View.VISIBLE
                    binding.landazoCoreArrow.visibility = View.GONE
                    controller.showMoreReplies.invoke()
                } else {
                    controller.hideReplies.invoke()
                }
            }
        }
    }
}
