package landaZo.core.presentation.flow.conversation

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import kotlinx.coroutines.flow.SharedFlow
import landaZo.common.internal.model.LoginStatus
import landaZo.core.data.remote.model.OWConversationSortOption
import landaZo.core.domain.appenum.Tab
import landaZo.core.domain.model.Comment
import landaZo.core.presentation.base.BaseConversationVMOutputsContract
import landaZo.core.presentation.pagination.PaginationEvent
import landaZo.core.utils.LiveEvent

/**
 * isNextPageAvailable returns a nullable Boolean, so callers must treat null as a third state
 * besides true and false. Paging events and list scrolling are delivered by registering an
 * observer with a LifecycleOwner, which ties the registration to that owner's lifecycle. The
 * filter tab clicks arrive as a SharedFlow rather than LiveData.
 */
internal interface ConversationVMOutputsContract : BaseConversationVMOutputsContract {

  /** Return LiveData of comment list. See [Comment] */
  val commentsLiveData: LiveData<List<Comment>>

  /**
   * Return LiveData of Pair between available sort options and selected one. See:
   * [OWConversationSortOption]
   */
  val sortOptionsToSelectedOptionLiveData:
      LiveData<Pair<List<OWConversationSortOption>?, OWConversationSortOption?>>

  /** Return LiveData of conversation count. */
  val conversationCountsLiveData: LiveData<Int?>

  /** Return LiveData of Status of UI loader. See: [LiveEvent] */
  val showLoaderLiveData: LiveData<LiveEvent<Unit?>>

  /** Return LiveData of Status of UserLoginStatus. See: [LoginStatus] */
  val loginStatusLiveData: LiveData<LoginStatus>

  /** Return information about available next conversation page */
  fun isNextPageAvailable(): Boolean?

  /** Adds observer to [PaginationEvent]. See: [PaginationEvent] */
  fun observePagingEvents(owner: LifecycleOwner, observer: Observer<PaginationEvent?>)

  /** Register for conversation list scroll position change. */
  fun observeListScrolling(owner: LifecycleOwner, observer: Observer<Int?>)

  /** Flow with information about the filter tab that was clicked. See: [Tab.ConversationFilter] */
  val clickOnFilterTabFlowEvent: SharedFlow<Tab.ConversationFilter>
}
