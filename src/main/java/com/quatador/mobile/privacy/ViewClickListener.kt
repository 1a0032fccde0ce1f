/*
 * One click listener is shared across screens, with kind deciding the target's type and action.
 * Kind 0 dismisses a PrivacySettingsFragment, 1 toggles an ImageCaptionTextView between its line
 * limit and its full text, and 2 retries a NewsTabFragment load. Any other kind sends
 * OnPrivacyClicked to a PreConversationFragment's view model inputs.
 */
package com.quatador.mobile.privacy

import android.view.View
import com.valsatec.article.ui.widgets.ImageCaptionTextView
import com.yahoo.mobile.client.android.newsabu.newstab.NewsTabFragment
import landaZo.core.presentation.flow.preconversation.PreConversationFragment
import landaZo.core.presentation.flow.preconversation.PreConversationUIEvent
import landaZo.core.presentation.flow.preconversation.PreConversationVMContract

internal class ViewClickListener(private val target: Any,
                                         private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val fragment = target as PrivacySettingsFragment
                fragment.dismiss()
            }
            1 -> {
                val captionView = target as ImageCaptionTextView
                val builder = captionView.captionBuilder
                // Captions that are not truncated ignore clicks.
                if (captionView.truncated) {
                    if (captionView.showingFull) {
                        // Collapsing only restores the line limit; the text set by the last
                        // expand, with lessSpan, stays in place.
                        captionView.setMaxLines(captionView.maxLinesLimit)
                    } else {
                        // The builder is cleared first so repeated expands don't pile up text; the
                        // caption is then rebuilt as captionText followed by lessSpan.
                        builder.clear()
                        captionView.setText(builder.append(captionView.captionText).append(captionView.lessSpan))
                        captionView.setMaxLines(Integer.MAX_VALUE)
                    }
                    // The flag flips after either branch, so the next click takes the other
                    // branch.
                    captionView.showingFull = !captionView.showingFull
                }
            }
            2 -> (target as NewsTabFragment).retryLoad(view)
            else -> {
                val fragment = target as PreConversationFragment
                (fragment.viewModel as PreConversationVMContract).inputs.onUIEvent(PreConversationUIEvent.OnPrivacyClicked)
            }
        }
    }
}
