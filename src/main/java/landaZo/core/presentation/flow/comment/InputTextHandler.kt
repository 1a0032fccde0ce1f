/*
 * Passes each new content list to the fragment, which sets up the comment input text from it.
 */
package landaZo.core.presentation.flow.comment

import landaZo.core.domain.model.Content

internal class InputTextHandler(private val fragment: CommentCreationFragment) : (List<Content>) -> Unit {
    override fun invoke(contents: List<Content>) {
        fragment.setupInputText(contents)
    }
}
