/*
 * Displays search results for one keyword and one search type using a RecyclerView, a progress bar
 * and an error/empty view, driven by a view model shared at activity scope. newInstance puts the
 * keyword and type in the fragment arguments and onCreate reads them back. onViewCreated wires the
 * views, observes the view model's state and item list, then starts the first search. Each state
 * change picks which view is visible and logs the screen, and each item list goes to the adapter.
 * Row clicks are logged and opened through the app's intent provider, while sort changes, retry
 * and inputNewKeyword restart the search through the view model.
 */
package com.yahoo.mobile.client.android.abu.tv.search.searchresult

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar

import androidx.browser.trusted.f
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.yahoo.mobile.client.android.abu.common.CommonModule
import com.yahoo.mobile.client.android.abu.common.view.ErrorEmptyView
import com.yahoo.mobile.client.android.abu.tv.search.searchresult.adapterdata.SearchResultAdapterItem
import com.yahoo.mobile.client.android.abu.tv.R
import com.yahoo.mobile.client.android.abu.tv.model.content.Video
import com.yahoo.mobile.client.android.abu.tv.provider.model.StreamContent
import com.yahoo.mobile.client.android.abu.tv.search.SearchActivity
import com.yahoo.mobile.client.android.abu.tv.search.SearchControlViewModel
import com.yahoo.mobile.client.android.abu.tv.search.logScreen
import com.yahoo.mobile.client.android.abu.tv.search.logSrpClick
import com.yahoo.mobile.client.android.abu.tv.search.toSearchType
import com.yahoo.mobile.client.android.abu.tv.search.repository.SearchRepositoryImpl
import com.yahoo.mobile.client.android.abu.tv.search.searchresult.adapterdata.SearchResultAdapterNewsItem
import com.yahoo.mobile.client.android.abu.tv.search.searchresult.adapterdata.SearchResultAdapterVideoItem

/**
 * Show search result in [searchType] of [currentKeyword]
 */
class SearchResultFragment : Fragment() {

    /**
     * Keyword of the current search; may be null and is passed to the view model as is.
     * inputNewKeyword keeps it in step with the SEARCH_KEY argument.
     */
    private var currentKeyword: String? = null
    private lateinit var progressBar: ProgressBar
    private lateinit var errorEmptyView: ErrorEmptyView
    private lateinit var resultRecyclerView: RecyclerView
    private lateinit var resultLayoutManager: LinearLayoutManager
    private lateinit var resultAdapter: SearchResultListAdapter

    /**
     * Set in onCreate from the SEARCH_TYPE argument, falling back to NEWS when that argument is
     * missing, so it is ready before any view, listener or search uses it.
     */
    private lateinit var searchType: SearchActivity.SearchType

    /**
     * Assigned in initView only when the parent fragment implements the host interface; while
     * null, restart requests and detach notices are dropped.
     */
    private var searchResultFragmentHost: SearchResultFragmentHost? = null

    /**
     * Created lazily on first use through requireActivity, so it needs an attached fragment; being
     * activity-scoped, fragments of this class in the same activity share one instance and its
     * state.
     */
    private val viewModel: SearchResultViewModel by lazy {
        createViewModel(this)
    }

    /**
     * Built once per fragment with every SortOption; its listener turns later sort picks into new
     * searches and row clicks into a log call plus navigation.
     */
    private val searchResultListAdapter: SearchResultListAdapter =
            SearchResultListAdapter(SortOption.values().toList(),
                    object : SearchResultListAdapter.Listener {

                        // the first sort selection comes from the initial setup, not from the user
                        private var isFirstTimeSorting = true

                        override fun onSortSelected(sort: SortOption) {
                            // The first call is set-up and is skipped so the search started in
                            // onViewCreated is not repeated; every later call restarts the search
                            // with the chosen sort.
                            if (isFirstTimeSorting) {
                                isFirstTimeSorting = false
                                return
                            }

                            viewModel.startSearch(searchType, currentKeyword, sort)
                        }

                        //user click news item on adapter, log & launch intent
                        override fun onSearchNewsItemClick(item: StreamContent) {
                            val adapter = resultRecyclerView.adapter as? SearchResultListAdapter?
                                    ?: return
                            val newsItemList = adapter.currentList
                                    .filterIsInstance<SearchResultAdapterNewsItem>()

                            // The position counts news rows only, so rows of other kinds do not
                            // shift it; in a list of [other row, news A, news B], news B is logged
                            // at index 1. An item not found in the list is neither logged nor
                            // opened.
                            val newsIndex = newsItemList.indexOfFirst { it.item.id == item.id }
                            if (newsIndex < 0) {
                                return
                            }

                            logSrpClick(searchType, item.id, item.title, newsIndex)
                            // Nothing opens when the fragment has no context or the provider
                            // returns no intent; news items whose content type is VIDEO pass true
                            // as the third argument.
                            context?.let { ctx ->
                                CommonModule.app.intentProvider.getNewsContentIntentByURL(
                                        ctx,
                                        item.url,
                                        item.contentType == StreamContent.ContentType.VIDEO
                                )
                                        ?.let {
                                            ctx.startActivity(it)
                                        }
                            }
                        }

                        //user click video item on adapter, log & launch intent
                        override fun onVideoItemClicked(video: Video) {
                            val adapter = resultRecyclerView.adapter as? SearchResultListAdapter?
                                    ?: return
                            val videoItemList = adapter.currentList
                                    .filterIsInstance<SearchResultAdapterVideoItem>()

                            // Matched by uuid among video rows only, so the logged position counts
                            // videos alone, the same way news positions count news alone.
                            val videoIndex = videoItemList.indexOfFirst { it.item.uuid == video.uuid }
                            if (videoIndex < 0) {
                                return
                            }

                            logSrpClick(searchType, video.uuid, video.title, videoIndex)

                            // Videos open through their link and always pass true as the third
                            // argument, unlike news items, which pass it based on their content
                            // type.
                            context?.let { ctx ->
                                CommonModule.app.intentProvider.getNewsContentIntentByURL(
                                        ctx,
                                        video.link,
                                        true
                                )?.let {
                                    ctx.startActivity(it)
                                }
                            }
                        }
                    })

    /**
     * Every scroll-state change hands the RecyclerView to the view model, which decides from it
     * whether to load another page.
     */
    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, stateChanged: Int) {
            super.onScrollStateChanged(recyclerView, stateChanged)
            viewModel.onScrollSearchMore(recyclerView)
        }
    }

    private val itemDecoration: RecyclerView.ItemDecoration = object : RecyclerView.ItemDecoration() {}

    /**
     * Must run before initViewModelObserver, because the state and item callbacks use the views,
     * layout manager and adapter assigned here.
     */
    private fun initView(contentView: View) {
        searchResultFragmentHost = parentFragment as? SearchResultFragmentHost
        progressBar = contentView.findViewById(R.id.progressBar)
        errorEmptyView = contentView.findViewById(R.id.errorView)

        contentView.findViewById<RecyclerView>(R.id.recyclerView)
                .apply {
                    setBackgroundColor(
                            ContextCompat.getColor(
                                    context,
                                    R.color.common_background_level_1_color
                            )
                    )
                    LinearLayoutManager(context, RecyclerView.VERTICAL, false)
                            .apply {
                                resultLayoutManager = this
                                layoutManager = this
                            }
                    itemAnimator = null
                    searchResultListAdapter.let {
                        resultAdapter = it
                        adapter = it
                    }
                    addOnScrollListener(scrollListener)
                    addItemDecoration(itemDecoration)
                }
                .let {
                    resultRecyclerView = it
                }
    }

    /**
     * Both observers are tied to the view lifecycle, so they stop when the view is destroyed and
     * are added again for each new view.
     */
    private fun initViewModelObserver() {
        viewModel.let { vm ->
            vm.state.observe(viewLifecycleOwner) {
                onStateChanged(it)
            }
            vm.adapterItems.observe(viewLifecycleOwner) {
                submitSearchItems(vm, it)
            }
        }
    }

    /**
     * True only once a state has been posted and no load is running, meaning a result, empty or
     * error screen is up; onResume relies on this so it does not log while a load is running.
     */
    private fun isSteadyState(): Boolean {
        return viewModel.state.value != null &&
                viewModel.state.value != SearchResultViewModel.STATE.FIRST_LOAD &&
                viewModel.state.value != SearchResultViewModel.STATE.LOAD_MORE
    }

    /**
     * Logs the search result screen.
     */
    private fun logScreen() {
        logScreen(this.searchType, SearchControlViewModel.State.RESULT)
    }

    /**
     * The title depends on the search type: VIDEO shows the no-video text and any other type shows
     * the no-news text. The button asks the host to restart the search instead of retrying here.
     */
    private fun resetEmptyView() {
        errorEmptyView.setParams(
                ErrorEmptyView.Params(
                        drawableId = null,
                        title = getString(
                                if (searchType == SearchActivity.SearchType.VIDEO) {
                                    R.string.tv_error_search_no_video
                                } else {
                                    R.string.tv_error_search_no_news
                                }
                        ),
                        showBtn = true,
                        buttonTxt = getString(R.string.tv_search_again),
                        onClickListener = { restartSearchFromEmpty(it) }
                )
        )
    }

    /**
     * Skipped when there is no context; the retry button reruns the same search with the current
     * type and keyword.
     */
    private fun resetErrorView() {
        context?.let {
            errorEmptyView.setParams(
                    ErrorEmptyView.NetWorkErrorParams.createParam(
                            it
                    ) { view -> retrySearchFromError(view) }
            )
        }
    }

    /**
     * All three views are hidden first, so for each state handled below exactly one view ends up
     * visible. FIRST_LOAD shows only the progress bar, and the three finished states also log the
     * screen.
     */
    private fun updateViewVisibility(type: SearchResultViewModel.STATE) {
        resultRecyclerView.visibility = View.GONE
        errorEmptyView.visibility = View.GONE
        progressBar.visibility = View.GONE

        when (type) {
            SearchResultViewModel.STATE.FIRST_LOAD -> {
                progressBar.visibility = View.VISIBLE
            }
            SearchResultViewModel.STATE.RESULT -> {
                resultRecyclerView.visibility = View.VISIBLE
                logScreen()
            }
            SearchResultViewModel.STATE.RESULT_EMPTY -> {
                resetEmptyView()
                errorEmptyView.visibility = View.VISIBLE
                logScreen()
            }
            SearchResultViewModel.STATE.RESULT_ERROR -> {
                resetErrorView()
                errorEmptyView.visibility = View.VISIBLE
                logScreen()
            }
            else -> {}
        }
    }

    /**
     * Starts a new search with [newKey].
     */
    fun inputNewKeyword(newKey: String?) {
        // Ignored when the fragment is not added, because creating the view model calls
        // requireActivity.
        if (!this.isAdded) {
            return
        }
        // Writing the key back into the arguments lets a recreated fragment read the latest
        // keyword in onCreate.
        requireArguments().putString(SEARCH_KEY, newKey)
        currentKeyword = newKey
        viewModel.startSearch(this.searchType, currentKeyword)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        currentKeyword = arguments?.getString(SEARCH_KEY)
        searchType = arguments?.getString(SEARCH_TYPE)?.let {
            it.toSearchType()
        } ?: SearchActivity.SearchType.NEWS
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
                R.layout.common_view_refresher_and_recyclerview,
                container,
                false
        )
    }

    /**
     * Resets the activity-scoped view model when this fragment detaches, then notifies the host if
     * there is one.
     */
    override fun onDetach() {
        super.onDetach()
        viewModel.reset()
        searchResultFragmentHost?.onSearchResultDetach()
    }

    override fun onResume() {
        super.onResume()
        // Logs only when the fragment is shown and no load is running; while a load runs,
        // updateViewVisibility logs once a finished state arrives.
        if (isVisible && isSteadyState()) {
            logScreen()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(view)
        initViewModelObserver()
        // Starts the first search for this view; the adapter's first sort callback is skipped so
        // this search is not run twice.
        viewModel.startSearch(this.searchType, currentKeyword)
    }

    interface SearchResultFragmentHost {
        //user asked to search again from the empty result view
        fun onRestartSearch()

        fun onSearchResultDetach()
    }

    companion object {
        /**
         * Argument keys, written by newInstance and inputNewKeyword and read in onCreate.
         */
        private const val SEARCH_KEY = "SEARCH_KEY"
        private const val SEARCH_TYPE = "SEARCH_TYPE"
        const val TAG = "SearchResultFragment"

        /**
         * The type is stored by its enum name and turned back into a type with toSearchType in
         * onCreate.
         */
        fun newInstance(
                currentKey: String?,
                searchType: SearchActivity.SearchType
        ) =
                SearchResultFragment().apply {
                    arguments = f.stringBundle(
                            SEARCH_KEY, currentKey
                    ).apply {
                        putString(
                                SEARCH_TYPE,
                                searchType.name
                        )
                    }
                }

        /**
         * ViewModelProvider uses the factory, with a new repository, only when the activity holds
         * no view model of this class yet; otherwise it returns the existing one.
         */
        private fun createViewModel(fragment: SearchResultFragment): SearchResultViewModel {
            return ViewModelProvider(
                    fragment.requireActivity(),
                    SearchResultViewModelFactory(
                            SearchRepositoryImpl()
                    )
            ).get(
                    SearchResultViewModel::class.java
            )
        }

        private fun executeOnStateChanged(
                fragment: SearchResultFragment,
                state: SearchResultViewModel.STATE?
        ) {
            // Null arrives before any state is posted and is ignored; states other than the four
            // listed leave visibility unchanged.
            if (state == null) {
                return
            }
            when (state) {
                SearchResultViewModel.STATE.FIRST_LOAD,
                SearchResultViewModel.STATE.RESULT,
                SearchResultViewModel.STATE.RESULT_EMPTY,
                SearchResultViewModel.STATE.RESULT_ERROR -> {
                    fragment.updateViewVisibility(state)
                }
                else -> {}
            }
        }

        private fun SearchResultFragment.onStateChanged(state: SearchResultViewModel.STATE?) {
            executeOnStateChanged(
                    this,
                    state
            )
        }

        private fun scrollToTopOnResult(
                viewModel: SearchResultViewModel,
                fragment: SearchResultFragment
        ) {
            // Runs from the submitList commit callback, so the jump happens after the new list is
            // applied and only while the state is RESULT; lists committed in other states, such as
            // LOAD_MORE, keep the scroll position.
            if (viewModel.state.value == SearchResultViewModel.STATE.RESULT) {
                fragment.resultRecyclerView.scrollToPosition(0)
            }
        }

        /** The result list's observer: shows the new items. */
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun submit(fragment: SearchResultFragment, viewModel: SearchResultViewModel, searchItems: List<*>) =
            fragment.submitSearchItems(viewModel, searchItems as List<SearchResultAdapterItem>)

        /**
         * submitList compares the new list with the current one, and the callback runs only after
         * the new list is committed.
         */
        private fun SearchResultFragment.submitSearchItems(
                viewModel: SearchResultViewModel,
                searchItems: List<SearchResultAdapterItem>
        ) {
            this.resultAdapter.submitList(searchItems) {
                scrollToTopOnResult(viewModel, this)
            }
        }

        /**
         * Hands the restart to the host; with no host, the button does nothing.
         */
        internal fun SearchResultFragment.restartSearchFromEmpty(
                @Suppress("UNUSED_PARAMETER") view: View
        ) {
            this.searchResultFragmentHost?.onRestartSearch()
        }

        /**
         * Reruns the search directly with the current type and keyword, without involving the
         * host.
         */
        internal fun SearchResultFragment.retrySearchFromError(
                @Suppress("UNUSED_PARAMETER") view: View
        ) {
            this.viewModel.startSearch(this.searchType, this.currentKeyword)
        }
    }
}
