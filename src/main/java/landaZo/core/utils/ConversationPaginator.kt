/*
 * Drives paged loading of one post's conversation as a state machine. Public calls, and each
 * conversation posted to conversationLiveData, are forwarded to the current State object. That
 * object decides whether to call requestConversation, which PaginationEvent to emit and which
 * State replaces it. The states share and rewrite the outer state and offset fields, so behaviour
 * depends on the order of calls. postId has to be set before loadNextPage or a default refresh
 * runs.
 */
package landaZo.core.utils

import androidx.lifecycle.MutableLiveData
import landaZo.core.domain.appenum.ConversationErrorType
import landaZo.core.domain.model.Conversation
import landaZo.core.domain.usecase.GetConversationUseCase
import landaZo.core.presentation.pagination.PaginationEvent

internal class ConversationPaginator(
    private val requestConversation: (GetConversationUseCase.InParams) -> Unit,
    private val pagingEventLiveData: MutableLiveData<PaginationEvent>
) {

    // Use state to store application state and extend functional of the paginator
    private var state: State = Initial()
    /**
     * Results of requestConversation are expected to be posted here; the observer in init routes
     * each non-null one to the current state.
     */
    val conversationLiveData = MutableLiveData<Conversation>()
    /**
     * Read with !! when request params are built, so it must be non-null before loadNextPage or a
     * parameterless refresh.
     */
    var postId: String? = null

    // Store the current offest, and in case of error response will not move next page
    private var offset: Int = 0

    /**
     * LiveData requires observeForever and value assignments on the main thread, so the paginator
     * is built and driven there.
     */
    init {
        // Every loaded conversation is handed to the current state
        conversationLiveData.observeForever { conversation ->
            if (conversation != null) {
                state.newData(conversation)
            }
        }
    }

    /**
     * Builds a top-level request, with no thread, parent or tab, for the current postId at the
     * given offset; throws if postId is null.
     */
    private fun buildInParams(offset: Int): GetConversationUseCase.InParams {
        return GetConversationUseCase.InParams(
            postId = postId!!,
            offset = offset,
            isThread = false,
            parentId = null,
            selectedTabType = null
        )
    }

    /**
     * Only Initial and Data start a request; every other state ignores the call, so a page already
     * in flight or a finished list is not requested twice.
     */
    fun loadNextPage() = state.loadNextPage()

    fun onError(error: Throwable, conversationErrorType: ConversationErrorType) =
        state.fail(error, conversationErrorType)

    /**
     * Without params a first-page request for postId is built; every overriding state also forces
     * offset to 0 on the params it sends.
     */
    fun refresh(params: GetConversationUseCase.InParams = buildInParams(0)) = state.refresh(params)

    /**
     * Base handlers ignore every event; each state overrides only the events it reacts to.
     */
    abstract class State {
        open fun loadNextPage() {}

        open fun fail(error: Throwable, conversationErrorType: ConversationErrorType) {
        }

        open fun newData(data: Conversation) {}

        open fun refresh(params: GetConversationUseCase.InParams) {}
    }

    // First request before data was loaded
    inner class Initial : State() {
        override fun loadNextPage() {
            state = PageProgress()
            pagingEventLiveData.value = PaginationEvent.NextPageLoaderVisibility(true)
            // offset holds the value from the last successful response, e.g. after a page that
            // returned offset 40 this asks for offset 40.
            requestConversation(buildInParams(offset))
        }

        override fun newData(data: Conversation) {
            if (data.commentsIds.isNotEmpty()) {
                // A page with comments moves to Data when more exist or to AllDataFetched when
                // not, and its offset becomes the start of the next request.
                state = if (data.hasNext) Data() else AllDataFetched()
                offset = data.offset
            } else {
                state = EmptyData()
                pagingEventLiveData.value = PaginationEvent.EmptyViewVisibility
                return
            }
            pagingEventLiveData.value = PaginationEvent.RefreshVisibility(false)
        }

        override fun fail(error: Throwable, conversationErrorType: ConversationErrorType) {
            state = EmptyError()
            pagingEventLiveData.value = PaginationEvent.ErrorViewVisibility(conversationErrorType)
        }

        override fun refresh(params: GetConversationUseCase.InParams) {
            state = RefreshingEmpty()
            requestConversation(params.copy(offset = 0))
        }
    }

    inner class Data : State() {
        override fun loadNextPage() {
            state = PageProgress()
            pagingEventLiveData.value = PaginationEvent.NextPageLoaderVisibility(true)
            requestConversation(buildInParams(offset))
        }

        // New data is handled the same way as in the Initial state
        override fun newData(data: Conversation) {
            // Initial is an inner class, so this throwaway instance writes the outer state and
            // offset directly.
            Initial().newData(data)
        }

        // Show the refresh indicator and reload from the first page
        override fun refresh(params: GetConversationUseCase.InParams) {
            state = Refresh()
            pagingEventLiveData.value = PaginationEvent.RefreshVisibility(true)
            requestConversation(params.copy(offset = 0))
        }
    }

    // The next page is being loaded
    inner class PageProgress : State() {
        override fun newData(data: Conversation) {
            if (data.commentsIds.isNotEmpty()) {
                state = if (data.hasNext) Data() else AllDataFetched()
                offset = data.offset
                pagingEventLiveData.value = PaginationEvent.NextPageLoaderVisibility(false)
                return
            }
            // An empty page while paging is treated as the end of the list.
            pagingEventLiveData.value = PaginationEvent.NextPageLoaderVisibility(false)
            state = AllDataFetched()
        }

        override fun fail(error: Throwable, conversationErrorType: ConversationErrorType) {
            // offset was not advanced, so the next loadNextPage retries the same page, e.g. a
            // failed request at offset 20 is re-sent at offset 20.
            state = Data()
            pagingEventLiveData.value = PaginationEvent.NextPageLoaderVisibility(false)
        }

        // Show the refresh indicator and reload from the first page
        override fun refresh(params: GetConversationUseCase.InParams) {
            state = Refresh()
            pagingEventLiveData.value = PaginationEvent.RefreshVisibility(true)
            requestConversation(params.copy(offset = 0))
        }
    }

    // An error was shown while no data was loaded
    inner class EmptyError : State() {
        override fun refresh(params: GetConversationUseCase.InParams) {
            state = RefreshingEmpty()
            requestConversation(params.copy(offset = 0))
        }
    }

    inner class Refresh : State() {
        override fun newData(data: Conversation) {
            if (data.commentsIds.isNotEmpty()) {
                state = if (data.hasNext) Data() else AllDataFetched()
                offset = data.offset
                pagingEventLiveData.value = PaginationEvent.RefreshVisibility(false)
            } else {
                state = EmptyData()
                pagingEventLiveData.value = PaginationEvent.EmptyViewVisibility
            }
        }

        override fun fail(error: Throwable, conversationErrorType: ConversationErrorType) {
            // Loaded data stays on screen, so the paginator returns to Data with its previous
            // offset instead of an empty state.
            state = Data()
            pagingEventLiveData.value = PaginationEvent.ErrorViewVisibility(conversationErrorType)
        }
    }

    /**
     * Handles a reload begun while nothing is shown, from Initial, EmptyError or EmptyData; unlike
     * Refresh, entering it emits no RefreshVisibility(true).
     */
    inner class RefreshingEmpty : State() {
        override fun newData(data: Conversation) {
            if (data.commentsIds.isNotEmpty()) {
                state = if (data.hasNext) Data() else AllDataFetched()
                offset = data.offset
                pagingEventLiveData.value = PaginationEvent.RefreshVisibility(false)
            } else {
                state = EmptyData()
                pagingEventLiveData.value = PaginationEvent.EmptyViewVisibility
            }
        }

        override fun fail(error: Throwable, conversationErrorType: ConversationErrorType) {
            // With nothing loaded, a failure leads back to EmptyError, where only refresh is
            // accepted.
            state = EmptyError()
            pagingEventLiveData.value = PaginationEvent.ErrorViewVisibility(conversationErrorType)
        }
    }

    inner class EmptyData : State() {
        override fun refresh(params: GetConversationUseCase.InParams) {
            state = RefreshingEmpty()
            requestConversation(params.copy(offset = 0))
        }
    }

    // If the paginator all data load and pagination will stop
    inner class AllDataFetched : State() {
        // Show the refresh indicator and reload from the first page
        override fun refresh(params: GetConversationUseCase.InParams) {
            state = Refresh()
            pagingEventLiveData.value = PaginationEvent.RefreshVisibility(true)
            requestConversation(params.copy(offset = 0))
        }
    }

    companion object
}
