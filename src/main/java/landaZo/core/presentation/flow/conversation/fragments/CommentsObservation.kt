/*
 * A suspend callback that subscribes a new CommentsReceivedHandler to the view model's
 * commentsLiveData, with the fragment as lifecycle owner. The scope argument is not read.
 */
package landaZo.core.presentation.flow.conversation.fragments

import androidx.lifecycle.Observer
import kotlinx.coroutines.CoroutineScope

internal class CommentsObservation(private val fragment: ConversationFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Each run wraps a new handler instance, so running this twice registers two observers and
        // each emission is handled twice.
        fragment.viewModel.outputs.commentsLiveData
            .observe(
                fragment, Observer(
                    CommentsReceivedHandler(fragment)
                )
            )
    }
}
