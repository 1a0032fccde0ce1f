/*
 * Shows or hides the auth prompt title from a Boolean. When the fragment is in landscape, it also
 * sets the width of the conversation info layout to match.
 */
package landaZo.core.presentation.flow.conversation.fragments

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import landaZo.core.databinding.LandazoCoreConversationBinding
import landaZo.core.utils.isLandscape

/**
 * Observer that shows or hides the auth prompt title and, in landscape,
 * resizes the conversation info layout accordingly.
 */
internal class AuthPromptVisibilityObserver(
    private val binding: LandazoCoreConversationBinding,
    private val fragment: ConversationFragment,
    private val activity: Activity
) : (Boolean) -> Unit {

    override fun invoke(showPrompt: Boolean) {
        if (showPrompt) {
            binding.landazoCoreAuthPrompt.tvAuthTitle.visibility = View.VISIBLE
            // The login prompt view is set up again on every true value, not only on the first
            // one.
            fragment.setupLoginPromptView(activity, binding)
        } else {
            binding.landazoCoreAuthPrompt.tvAuthTitle.visibility = View.GONE
        }
        // The width is changed only in landscape. True gives WRAP_CONTENT and false gives 0.
        if (fragment.isLandscape()) {
            (binding.layoutConversationInfo.root.layoutParams).width =
                if (showPrompt) ViewGroup.LayoutParams.WRAP_CONTENT else 0
        }
    }
}
