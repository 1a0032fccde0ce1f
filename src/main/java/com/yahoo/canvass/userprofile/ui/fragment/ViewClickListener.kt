/*
 * Routes a view click according to kind and casts target to the type that kind expects; a target
 * of the wrong type throws ClassCastException. Kind 0 switches a UserProfileFragment to its
 * following tab, kinds 1 and 2 hand the click to AuthorInfoView and
 * AbuFullscreenToggleControlView, and kind 3 pops a CommunityGuidelinesFragment off the back
 * stack. Any other kind sends a login-prompt event to a PreConversationFragment's view model.
 */
package com.yahoo.canvass.userprofile.ui.fragment

import android.view.View
import com.yahoo.canvass.userprofile.enums.ActivityStreamType
import com.yahoo.mobile.client.android.abu.tv.common.view.AuthorInfoView
import com.yahoo.mobile.client.android.abu.video.playerview.AbuFullscreenToggleControlView
import landaZo.core.presentation.flow.clarity.CommunityGuidelinesFragment
import landaZo.core.presentation.flow.preconversation.PreConversationFragment
import landaZo.core.presentation.flow.preconversation.PreConversationUIEvent

class ViewClickListener(private val target: Any, private val kind: Int) : View.OnClickListener {
  override fun onClick(view: View) {
    when (kind) {
      0 -> run {
        val self = target as UserProfileFragment
        self.selectTab(ActivityStreamType.FOLLOWING_ACTIVITY)
      }
      1 -> AuthorInfoView.handleAuthorClick(target as AuthorInfoView, view)
      2 -> AbuFullscreenToggleControlView.onFullscreenToggleClick(target as AbuFullscreenToggleControlView, view)
      3 -> run {
        val self = target as CommunityGuidelinesFragment
        // popBackStack only queues the pop, which then runs asynchronously.
        self.parentFragmentManager.popBackStack()
      }
      else -> run {
        val self = target as PreConversationFragment
        val inputs = self.viewModel.inputs
        // The event carries the fragment's context, so the fragment must be attached; otherwise
        // requireContext throws.
        inputs.onUIEvent(PreConversationUIEvent.OnLoginPromptClicked(self.requireContext()))
      }
    }
  }
}
