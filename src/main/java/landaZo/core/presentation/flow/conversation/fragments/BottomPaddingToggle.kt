/*
 * Routes a boolean flag to the fragment: true adds bottom padding to the given conversation
 * binding, and false removes it, so each call takes exactly one of the two paths.
 */
package landaZo.core.presentation.flow.conversation.fragments

import kotlin.Unit
import landaZo.core.databinding.LandazoCoreConversationBinding

internal class BottomPaddingToggle(
    private val fragment: ConversationFragment,
    private val binding: LandazoCoreConversationBinding
) : (Boolean) -> Unit {
    override fun invoke(shouldAdd: Boolean) {
        if (shouldAdd) fragment.addBottomPadding(binding) else fragment.removeBottomPadding(binding)
    }
}
