package landaZo.core.presentation.pagination

import landaZo.core.domain.appenum.ConversationErrorType

/** The paged list's screen: what PaginationEvent shows or hides on it. */
internal interface PagingViewController {
    fun showEmptyView()

    fun showEmptyError(conversationErrorType: ConversationErrorType)

    fun showEmptyProgress(show: Boolean)

    fun showErrorMessage(error: Throwable)

    fun showPageProgress(show: Boolean)

    fun showRefreshProgress(show: Boolean)
}
