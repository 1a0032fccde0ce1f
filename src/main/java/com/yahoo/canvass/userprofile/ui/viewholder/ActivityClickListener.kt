/*
 * Routes a view click to one of several unrelated handlers, chosen by the integer mode given at
 * construction. The target is cast to the type that mode expects only when the click happens. A
 * target that does not match its mode therefore fails with a ClassCastException on tap rather than
 * when the listener is built.
 */
package com.yahoo.canvass.userprofile.ui.viewholder

import android.view.View
import com.yahoo.canvass.userprofile.ui.viewmodel.FollowingUserActivityListItemViewModel
import com.yahoo.mobile.client.android.newsabu.tabpreference.TabPreferenceSegmentFragment
import org.prebid.mobile.rendering.interstitial.AdBaseDialog
import landaZo.core.databinding.LandazoCoreFragmentCommentCreationBinding
import landaZo.core.presentation.flow.comment.CommentCreationFragment
import landaZo.core.presentation.flow.comment.CommentCreationUIEvent
import landaZo.core.presentation.flow.preconversation.PreConversationFragment
import landaZo.core.presentation.flow.preconversation.PreConversationUIEvent

// mode selects which click handler runs for the given target
class ActivityClickListener(val target: Any, val mode: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (mode) {
            // Mode 0 is what FollowingUserActivityViewHolder passes for taps on a row's profile
            // section.
            0 -> (target as FollowingUserActivityListItemViewModel).onUserProfileClicked()
            // The clicked view and the target, used as a no-argument function, are both handed to
            // the header holder's restore handler.
            1 -> TabPreferenceSegmentFragment.HeaderViewHolder.invokeRestoreClick(view, target as () -> Unit)
            2 -> (target as AdBaseDialog).handleCloseClick()
            3 -> {
                // The nickname is read from the input field at click time, so the post event
                // carries whatever is typed when the button is tapped.
                val fragment = target as CommentCreationFragment
                fragment.viewModel.inputs.onUIEvent(
                    CommentCreationUIEvent.OnPostClicked(
                        (fragment.binding as LandazoCoreFragmentCommentCreationBinding).nicknameInput.etNickname.text.toString(),
                        fragment.requireActivity(),
                        fragment.args.isThread
                    ))
            }
            else -> {
                // Every mode other than 0 to 3, negatives included, ends up here.
                val fragment = target as PreConversationFragment
                val actv = fragment.requireContext()
                fragment.viewModel.inputs.onUIEvent(PreConversationUIEvent.OnCompactContainerClicked(actv))
            }
        }
    }
}
