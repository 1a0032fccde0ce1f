/*
 * Drives a strip of conversation filter tabs. initWithArgs stores the post id and click behaviour,
 * then loads config and brand color on an IO coroutine and either shows the tabs passed in or
 * requests tab metadata. Results leave through read-only state flows for the tab list, the
 * selected tab and the brand color, and clicks on a different tab are also emitted on a shared
 * flow. initWithArgs must run first: loadFiltersMetadata does nothing until config is set.
 */
package landaZo.core.view.filtertabs

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import landaZo.common.api.OWManager
import landaZo.core.crashsystem.CrashSystemBreadCrumb
import landaZo.core.crashsystem.CrashSystemManager
import landaZo.core.data.remote.model.responses.getData
import landaZo.core.domain.appenum.Tab
import landaZo.core.domain.model.config.Config
import landaZo.core.domain.usecase.GetBrandColorUseCase
import landaZo.core.domain.usecase.GetConfigUseCase
import landaZo.core.domain.usecase.GetFilterTabsMetadataUseCase
import landaZo.core.sample.usecase.UseCaseResponse

internal class FilterTabsVM @Inject constructor(
    private val getFilterTabsMetadataUseCase: GetFilterTabsMetadataUseCase,
    private val owManager: OWManager,
    private val getConfigUseCase: GetConfigUseCase,
    private val getBrandColorUseCase: GetBrandColorUseCase
) : ViewModel(),
    FilterTabsVMContract,
    FilterTabsVMInputsContract,
    FilterTabsVMOutputsContract {

    override val inputs: FilterTabsVM = this
    override val outputs: FilterTabsVM = this

    private val filterTabsList = MutableStateFlow<List<Tab>>(listOf())
    private val selectedFilterTab =
        MutableStateFlow(Tab.ConversationFilter.DEFAULT_TAB)
    /**
     * With a buffer of one, tryEmit in onUIEvent does not fail when a collector is briefly behind.
     * There is no replay, so a click emitted with no collector is lost.
     */
    private val onFilterTabClicked = MutableSharedFlow<Tab.ConversationFilter>(extraBufferCapacity = 1)
    private val brandColor = MutableStateFlow<Int?>(null)
    private lateinit var postId: String

    private var config: Config? = null

    // Guards against starting a second metadata request while one is in progress or done
    private var filtersMetadataRequested = false

    /**
     * When false, a click only emits the event and leaves the selected tab unchanged for the
     * collector to handle.
     */
    private var selectTabOnClick = false
    override val brandColorState: StateFlow<Int?> = brandColor.asStateFlow()
    override val filterTabsListState: StateFlow<List<Tab>> = filterTabsList.asStateFlow()
    override val selectedFilterTabState: StateFlow<Tab.ConversationFilter> = selectedFilterTab.asStateFlow()
    override val onFilterTabClickedSharedState: SharedFlow<Tab.ConversationFilter> = onFilterTabClicked.asSharedFlow()
    override fun loadFiltersMetadata() {
        // Returns early when config is still null, tabs are disabled, or a request has already
        // started.
        if (config?.conversationConfig?.enableTabs != true || filtersMetadataRequested) return
        filtersMetadataRequested = true
        viewModelScope.launch {
            getFilterTabsMetadataUseCase.execute(GetFilterTabsMetadataUseCase.InParams(postId)).collect {
                // While loading, the list shows the default tab followed by three placeholder
                // tabs.
                when (it) {
                    is UseCaseResponse.Loading -> {
                        // add loading state
                        filterTabsList.value = arrayListOf(
                            Tab.ConversationFilter.DEFAULT_TAB,
                            Tab.Loading,
                            Tab.Loading,
                            Tab.Loading
                        )
                    }

                    is UseCaseResponse.Success -> {
                        filterTabsList.value = it.result
                        // A selection missing from the new list moves to the first tab. For
                        // example, a default selection with results [A, B] becomes A. An empty
                        // result keeps the old selection.
                        if (it.result.isNotEmpty() && !it.result.contains(selectedFilterTab.value)) {
                            val newSelectedTab = it.result.first() as Tab.ConversationFilter
                            selectedFilterTab.value = newSelectedTab
                        }
                    }

                    is UseCaseResponse.Failure -> {
                        // Clearing the flag lets a later call retry. The strip is empty until
                        // then.
                        filtersMetadataRequested = false
                        filterTabsList.value = emptyList()
                    }

                    else -> {
                    }
                }
            }
        }
    }

    override fun onUIEvent(uiEvent: FilterTabsUIEvent) {
        CrashSystemManager.addBreadcrumb(
            CrashSystemBreadCrumb.UiEvent(
                FilterTabsVM::class.simpleName,
                uiEvent.toString()
            )
        )
        when (uiEvent) {
            is FilterTabsUIEvent.OnConversationFilterTabClicked -> {
                val tab = uiEvent.tab
                // Tabs are compared by id, so clicking the tab that is already selected emits
                // nothing.
                if (tab.id != selectedFilterTab.value.id) {
                    if (selectTabOnClick) {
                        selectedFilterTab.value = tab
                    }
                    onFilterTabClicked.tryEmit(tab)
                }
            }
        }
    }
    override fun initWithArgs(args: FilterTabsView.Arguments) {
        postId = args.postId
        val conversationOptions = args.conversationOptions
        selectTabOnClick = args.selectTabOnClick
        viewModelScope.launch(Dispatchers.IO) {
            // Config must be assigned before the branch below, because loadFiltersMetadata checks
            // it to decide whether to run.
            this@FilterTabsVM.config = getConfigUseCase.getConfig(postId).getData()
            brandColor.value = getBrandColorUseCase.getBrandColor(config)
            // Tabs supplied in the arguments skip the request. The selection falls back to the
            // default tab when no tab was given.
            args.filterTabs?.let { parsedTabs ->
                filterTabsList.value = parsedTabs
                selectedFilterTab.value = args.selectedTab ?: Tab.ConversationFilter.DEFAULT_TAB
            } ?: run {
                loadFiltersMetadata()
            }
        }
    }
}
