/*
 * Sends the same OnCompactContainerClicked event as CommentClickListener; requireContext throws if
 * the fragment is no longer attached.
 */
package landaZo.core.presentation.flow.preconversation

import android.view.View
import landaZo.core.domain.model.Comment

internal class CompactContainerClickListener(private val fragment: PreConversationFragment,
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
