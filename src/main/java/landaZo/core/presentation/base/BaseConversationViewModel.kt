package landaZo.core.presentation.base

import android.view.View
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter
import landaZo.common.api.model.isConversation
import landaZo.core.data.remote.NetworkErrorListener
import landaZo.core.data.remote.model.analytics.AnalyticEventType
import landaZo.core.domain.model.Comment
import landaZo.core.domain.model.CommentMenuData
import landaZo.core.domain.usecase.DeleteCommentUseCase
import landaZo.core.domain.usecase.GetConversationUseCase
import landaZo.core.domain.usecase.MarkedViewedCommentUseCase
import landaZo.core.domain.usecase.MuteCommentUseCase
import landaZo.core.domain.usecase.SendEventUseCase
import landaZo.core.sample.ui.BaseArgs
import landaZo.core.utils.LiveEvent
import landaZo.core.view.typingview.OWLiveIndicatorType

abstract class BaseConversationViewModel<T : BaseArgs> {

    private val _commentsMenuLiveData = MutableLiveData<LiveEvent<CommentMenuData>>()
    inner class OnInitializationCompleted(
        private val liveData: MediatorLiveData<OWLiveIndicatorType>
    ) : (OWLiveIndicatorType) -> Unit {
        override fun invoke(type: OWLiveIndicatorType) {
            // Posted rather than set so the callback may run off the main thread.
            liveData.postValue(type)
        }
    }
    inner class OnCommentMenuAction(
        private val comment: Comment,
        private val isShareable: Boolean,
        private val isMutable: Boolean,
        private val sender: View
    ) : (Boolean) -> Unit {

        override fun invoke(isOwner: Boolean) {
            // postValue may be called from any thread; if several menus are posted before the main
            // thread runs, only the last one is delivered.
            _commentsMenuLiveData.postValue(
                LiveEvent(
                    CommentMenuData(
                        comment,
                        isOwner,
                        isShareable,
                        isMutable,
                        sender
                    )
                )
            )
        }
    }

    private suspend fun deleteComment(comment: Comment) {
        // The click is tracked before deletion, so it is recorded even if the delete call fails.
        trackEvent(
            event = AnalyticEventType.COMMENT_MENU_CONFIRM_DELETE_CLICKED,
            commentId = comment.id
        )
        deleteCommentUseCase.execute(
            DeleteCommentUseCase.InParams(
                postId = currentPostId,
                commentId = comment.id,
                parentId = comment.parentId ?: "",
                replyParam = isThread()
            )
        )
    }

    private suspend fun sendConversationLoadedEvent() {
        // Conversation view types report a full-conversation load; every other view type reports a
        // pre-conversation load.
        if (isConversation(currentViewType)) {
            sendEventUseCase.sendEvent(
                AnalyticEventType.FULL_CONVERSATION_LOADED,
                SendEventUseCase.InParam(
                    currentPostId,
                    componentName
                )
            )
        } else {
            sendEventUseCase.sendEvent(
                AnalyticEventType.PRE_CONVERSATION_LOADED,
                SendEventUseCase.InParam(
                    currentPostId,
                    componentName
                )
            )
        }
    }



    private fun notifyConversationResponse(
        onResponse: ((GetConversationUseCase.OutParams) -> Unit)?,
        inParam: GetConversationUseCase.OutParams
    ) {
        // With no callback given, the response is dropped.
        onResponse?.invoke(inParam)
    }

    private suspend fun hideReplies(comment: Comment) {
        commentRepository.hideCommentAndReplies(
            currentPostId,
            comment,
            isThread()
        )
    }

    /**
     * The callback runs at once, with true only when the current user id equals postUserId.
     */
    private fun isOwnerOfComment(postUserId: String, isOwner: (Boolean) -> Unit) =
        isOwner(getUserIdUseCase.execute() == postUserId)

    private suspend fun markedCommentAsViewed(commentId: String) {
        markedViewedComment.execute(
            MarkedViewedCommentUseCase.InParams(
                currentPostId,
                commentId
            )
        )
    }

    private suspend fun muteComment(commentId: String) {
        muteCommentUseCase.execute(
            MuteCommentUseCase.InParams(
                commentId,
                currentPostId,
                isThread()
            )
        )
    }

    private class FunctionObserver<T>(
        private val function: (T) -> Unit
    ) : Observer<T>, FunctionAdapter {

        override fun onChanged(value: T) {
            function(value)
        }

        override val functionDelegate: kotlin.Function<*>
            get() = function

        /**
         * Observers wrapping the same function compare equal, and hashCode matches, so a fresh
         * wrapper around an already registered function can find and remove the earlier one.
         */
        override fun equals(other: Any?): Boolean {
            return other is Observer<*> &&
                other is FunctionAdapter &&
                function == other.functionDelegate
        }

        override fun hashCode(): Int {
            return function.hashCode()
        }
    }

    private object ExtraPaddingViewStateLiveData : (OWLiveIndicatorType?) -> Boolean {
        override fun invoke(type: OWLiveIndicatorType?): Boolean {
            // Both a missing type and None count as no live indicator; only any other type yields
            // true.
            return type != null && type !is OWLiveIndicatorType.None
        }
    }

    private object AutoRemoveNetworkErrorListener :
        NetworkErrorListener {
        /**
         * Both callbacks ignore their events.
         */
        override fun onErrorOccurs(exception: Exception) = Unit
        override fun onErrorHasGone() = Unit
    }
}
