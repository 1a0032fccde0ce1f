/*
 * Receives a comment count and writes it into the conversation info comments-count text view. It
 * formats the count with FormatHelper, built on the given activity, and puts the result into the
 * landazo_core_comments_count string resource.
 */
package landaZo.core.presentation.flow.conversation.fragments

import android.app.Activity
import landaZo.core.R
import landaZo.core.databinding.LandazoCoreConversationBinding
import landaZo.core.utils.FormatHelper

internal class CommentsCountHandler(
    private val binding: LandazoCoreConversationBinding,
    private val fragment: ConversationFragment,
    private val context: Activity
) : Function1<Int, Unit> {
    override fun invoke(commentsCount: Int) {
        // Each call builds a new FormatHelper, and the formatted count is the only format argument
        // passed to the string resource.
        binding.layoutConversationInfo.details.tvCommentsCount.text =
            fragment.resourceProvider.getString(
                R.string.landazo_core_comments_count,
                FormatHelper(context).formatCount(commentsCount)
            )
    }
}
