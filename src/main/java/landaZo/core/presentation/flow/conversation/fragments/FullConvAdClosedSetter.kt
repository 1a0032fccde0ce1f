/*
 * Sets the fragment's fullConvAdClosed flag to true; repeated calls leave it true.
 */
package landaZo.core.presentation.flow.conversation.fragments

import kotlin.Unit

internal class FullConvAdClosedSetter(
    private val fragment: ConversationFragment
) : () -> Unit {
    override fun invoke() {
        fragment.fullConvAdClosed = true
    }
}
