/*
 * Each event applies itself directly to a PagingViewController. Showing the empty or error view
 * first hides the refresh spinner. Turning the refresh spinner on first hides the next-page
 * loader, so a pull-to-refresh replaces any page loading indicator.
 */
package landaZo.core.presentation.pagination

import landaZo.core.domain.appenum.ConversationErrorType

/**
 * Visibility events that update the paging UI state.
 * An event may trigger another one, so that one or both views change at the same time.
 */
internal sealed class PaginationEvent {

    abstract fun handleEvent(controller: PagingViewController)

    internal object EmptyViewVisibility : PaginationEvent() {
        override fun handleEvent(controller: PagingViewController) {
            // The nested event passes false, so the next-page loader step is skipped and that
            // loader keeps its current visibility.
            RefreshVisibility(false).handleEvent(controller)
            controller.showEmptyView()
        }
    }

    internal class ErrorViewVisibility(val errorType: ConversationErrorType): PaginationEvent() {
        override fun handleEvent(controller: PagingViewController) {
            RefreshVisibility(false).handleEvent(controller)
            controller.showEmptyError(errorType)
        }
    }

    internal class NextPageLoaderVisibility(val pageLoaderVisible: Boolean): PaginationEvent() {
        override fun handleEvent(controller: PagingViewController) {
            controller.showPageProgress(pageLoaderVisible)
        }
    }

    internal class RefreshVisibility(val refreshVisible: Boolean): PaginationEvent() {
        override fun handleEvent(controller: PagingViewController) {
            // Only turning refresh on touches the page loader. Hiding refresh leaves the page
            // loader as it was.
            if (refreshVisible) {
                NextPageLoaderVisibility(false).handleEvent(controller)
            }
            controller.showRefreshProgress(refreshVisible)
        }
    }
}
