/*
 * Reports a tap on a comment to the fragment's view model as an OnCompactContainerClicked event
 * carrying the context and that comment.
 */
package landaZo.core.presentation.flow.preconversation

import android.view.View
import landaZo.core.domain.model.Comment

internal class CommentClickListener(private val fragment: PreConversationFragment,
		private val comment: Comment) : View.OnClickListener {
	override fun onClick(v: View?) {
		fragment.viewModel.inputs.onUIEvent(
			PreConversationUIEvent.OnCompactContainerClicked(
				fragment.requireContext(),
				comment
			)
		)
	}
}
