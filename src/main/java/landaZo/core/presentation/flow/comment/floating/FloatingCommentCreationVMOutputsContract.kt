/*
 * Lists what the floating comment creation view model exposes: it redeclares the inherited
 * mentions StateFlow and initial text LiveData, and adds a nullable config stream and a
 * post-button update method.
 */
package landaZo.core.presentation.flow.comment.floating

import androidx.lifecycle.LiveData
import kotlinx.coroutines.flow.StateFlow
import landaZo.core.domain.model.Content
import landaZo.core.presentation.flow.comment.CommentCreationVMOutputsContract
import landaZo.core.presentation.flow.comment.mentions.UserMentionItem

internal interface FloatingCommentCreationVMOutputsContract : CommentCreationVMOutputsContract {
    override val mentionsFlow: StateFlow<List<UserMentionItem>>
    override val initialTextData: LiveData<List<Content>?>
    /**
     * Observers must handle null here.
     */
    val configModelLiveData: LiveData<ConfigDataModel?>
    fun updatePostButtonStateIfNeeded(message: String?)
}
