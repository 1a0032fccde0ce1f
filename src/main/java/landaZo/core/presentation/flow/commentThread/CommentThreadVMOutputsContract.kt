/*
 * Read-only LiveData the comment thread screen observes; CommentThreadVM backs each one with a
 * mutable instance that it posts to.
 */
package landaZo.core.presentation.flow.commentThread

import androidx.lifecycle.LiveData
import landaZo.core.domain.model.Comment
import landaZo.core.presentation.base.BaseConversationVMOutputsContract
import landaZo.core.utils.LiveEvent

internal interface CommentThreadVMOutputsContract : BaseConversationVMOutputsContract {
    val commentsLiveData: LiveData<List<Comment>?>
    val indexForHighlight: LiveData<LiveEvent<Int>>
    val showError: LiveData<Boolean>
    val stopRefresh: LiveData<Unit>
}
