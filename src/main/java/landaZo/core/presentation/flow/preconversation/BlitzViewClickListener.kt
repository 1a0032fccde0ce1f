/*
 * Forwards each invocation, which carries no data, to the fragment's Blitz view click handler.
 */
package landaZo.core.presentation.flow.preconversation

internal class BlitzViewClickListener(
    private val fragment: PreConversationFragment
) : () -> Unit {
    override fun invoke() {
        fragment.onBlitzViewClicked()
    }
}
