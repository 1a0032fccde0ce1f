/*
 * Forwards each question string it receives, unchanged, to the fragment's setCommunityQuestion.
 */
package landaZo.core.presentation.flow.conversation.fragments

internal class CommunityQuestionHandler(
    private val fragment: ConversationFragment
) : Function1<String, Unit> {
    override fun invoke(question: String) {
        fragment.setCommunityQuestion(question)
    }
}
