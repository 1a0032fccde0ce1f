/*
 * Shows the user's saved items in a swipe-to-refresh list backed by MySaveListViewModel. It
 * switches between the list, a progress bar and an error/empty view as the model's UiState
 * changes. onCreateView inflates the layout, and onViewCreated then finds the views, attaches the
 * observers and only afterwards asks the model to load, so the adapter and observers exist before
 * any result arrives. The model's list feeds the adapter and its state drives visibility, while
 * pull-to-refresh, scrolling near the end and the error view's retry button all call load again.
 */
package com.yahoo.mobile.client.android.newsabu.mysave

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quatador.mobile.platform.phoenix.core.NavigationClickListener2
import com.yahoo.mobile.client.android.abu.common.CommonModule
import com.yahoo.mobile.client.android.abu.common.account.AccountHelper
import com.yahoo.mobile.client.android.abu.common.itemdecoration.VerticalSpaceItemDecoration
import com.yahoo.mobile.client.android.abu.common.navigation.NavigationItemPage
import com.yahoo.mobile.client.android.abu.common.utils.FujiToastUtils
import com.yahoo.mobile.client.android.abu.common.utils.ScopeHelper
import com.yahoo.mobile.client.android.abu.common.utils.backToTop
import com.yahoo.mobile.client.android.abu.common.view.ABUSwipeRefreshLayout
import com.yahoo.mobile.client.android.abu.common.view.ErrorEmptyView
import com.yahoo.mobile.client.android.abu.curation.bookmark.model.BookmarkState
import com.yahoo.mobile.client.android.abu.curation.bookmark.utils.showBookmarkActionHandledToast
import com.yahoo.mobile.client.android.newsabu.R
import com.yahoo.mobile.client.android.newsabu.mysave.adapter.MySaveAdapterItem
import com.yahoo.mobile.client.android.newsabu.mysave.adapter.MySaveListAdapter
import com.yahoo.mobile.client.android.newsabu.mysave.logger.MySaveLogger

class MySaveListFragment : Fragment(), NavigationItemPage {
    private lateinit var errorView: ErrorEmptyView
    private lateinit var progressBar: ProgressBar
    /**
     * Created on first access and scoped to this fragment, so initViews can read the model's flags
     * before the first load call.
     */
    private val viewModel: MySaveListViewModel by lazy {
        ViewModelProvider(this)[MySaveListViewModel::class.java]
    }

    private lateinit var recyclerView: RecyclerView
    private lateinit var refresher: ABUSwipeRefreshLayout
    private lateinit var adapter: MySaveListAdapter

    override fun onResume() {
        super.onResume()

        // Asks the root view, if one exists, for a new layout pass each time the page resumes,
        // before the screen is logged.
        view?.requestLayout()

        MySaveLogger.logScreen()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initViews(view)
        initObservers()

        // Refresh and retry also pass true; only the scroll listener passes false.
        viewModel.load(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.common_view_refresher_and_recyclerview, container, false)
    }

    private fun initObservers() {
        // Tied to viewLifecycleOwner, so updates stop when the view is destroyed and a recreated
        // view gets its own observer.
        viewModel.list.observe(viewLifecycleOwner) { list: List<MySaveAdapterItem> ->
            adapter.submitList(list)
            with(ScopeHelper) {
                // Invalidation is posted through ScopeHelper's postInScope, so it runs after
                // submitList rather than in the same call, and the spacing decorations are
                // measured against the new item positions.
                recyclerView.postInScope {
                    recyclerView.invalidateItemDecorations()
                }
            }
        }
        viewModel.state.observe(viewLifecycleOwner) { uiState: UiState? ->
            if (viewModel.isRefreshable) {
                refresher.isEnabled = true
                refresher.isRefreshing = false
            }
            when (uiState) {
                // A null state leaves every view as it was.
                null -> {}
                UiState.NOT_LOGIN -> {
                    // Pull-to-refresh is off while logged out; the block above turns it back on at
                    // the next state change if the model is refreshable.
                    refresher.isEnabled = false
                    updateEmptyViewForNoneLogIn()
                    errorView.visibility = View.VISIBLE
                    recyclerView.visibility = View.GONE
                    progressBar.visibility = View.GONE
                }

                UiState.LOADING_FIRST_PAGE -> {
                    // childCount counts views laid out on screen, not adapter items. With nothing
                    // shown, the full progress bar appears; with, say, three rows visible, only
                    // the swipe spinner runs and the rows stay.
                    val isEmpty = recyclerView.childCount == 0
                    if (viewModel.isRefreshable) {
                        refresher.isRefreshing = !isEmpty
                    }
                    errorView.visibility = View.GONE
                    recyclerView.visibility = View.VISIBLE
                    if (isEmpty) {
                        progressBar.visibility = View.VISIBLE
                    } else {
                        progressBar.visibility = View.GONE
                    }
                }

                UiState.LOADED -> {
                    errorView.visibility = View.GONE
                    recyclerView.visibility = View.VISIBLE
                    progressBar.visibility = View.GONE
                }

                UiState.EMPTY -> {
                    updateEmptyViewForEmptyContent()
                    errorView.visibility = View.VISIBLE
                    recyclerView.visibility = View.GONE
                    progressBar.visibility = View.GONE
                }

                UiState.ERROR -> {
                    // Rows already on screen stay visible after a failed load, and only an empty
                    // list falls back to the network-error view. The error toast is shown in both
                    // cases.
                    if (recyclerView.childCount == 0) {
                        updateEmptyViewForErrorContent()
                        errorView.visibility = View.VISIBLE
                        recyclerView.visibility = View.GONE
                    } else {
                        errorView.visibility = View.GONE
                        recyclerView.visibility = View.VISIBLE
                    }
                    progressBar.visibility = View.GONE
                    FujiToastUtils.showErrorMessage()
                }

                UiState.LOADING_NEXT_PAGE -> {
                    errorView.visibility = View.GONE
                    recyclerView.visibility = View.VISIBLE
                    progressBar.visibility = View.GONE
                }
            }
        }
    }

    private fun initViews(rootView: View) {
        refresher = rootView.findViewById(R.id.refresher)
        errorView = rootView.findViewById(R.id.errorView)
        progressBar = rootView.findViewById(R.id.progressBar)

        recyclerView = rootView.findViewById(R.id.recyclerView)
        // Layout manager & adapter
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        recyclerView.setBackgroundResource(R.color.common_base_white)
        adapter = MySaveListAdapter(object : MySaveListAdapter.OnAdapterEventListener {
            override fun onBookmarkButtonClick(
                id: String,
                isUpdatedSuccess: Boolean,
                latestState: BookmarkState
            ) {
                // Maps the result to a flag: saved and success gives true, unsaved and success
                // gives false, and a failure flips the value (a failed unsave gives true). Any
                // other state logs null.
                MySaveLogger.logSaveClick(
                    when (latestState) {
                        BookmarkState.STATE_SAVED -> isUpdatedSuccess
                        BookmarkState.STATE_UNSAVED -> !isUpdatedSuccess
                        else -> null
                    }
                )
                // activity is nullable here and is passed on as is.
                showBookmarkActionHandledToast(
                    activity, latestState, isUpdatedSuccess, false
                )
            }

            override fun onItemClick(
                context: Context,
                item: MySaveAdapterItem,
                adapterPosition: Int
            ) {
                MySaveLogger.logItemClick(adapterPosition)
                // Opens the item's link through the app-wide deep-link handler, using the context
                // passed in by the adapter.
                CommonModule.app.handleDeepLink(context, item.link)
            }
        })
        recyclerView.adapter = adapter
        recyclerView.addItemDecoration(VerticalSpaceItemDecoration(
            resources.getDimensionPixelOffset(R.dimen.my_save_list_padding),
            0,
            resources.getDimensionPixelSize(R.dimen.my_save_list_padding)
        ))

        // isRefreshable is read once, when the views are built; if it is false, the refresher
        // stays disabled for the life of this view.
        if (viewModel.isRefreshable) {
            refresher.setOnRefreshListener {
                viewModel.load(true)
                MySaveLogger.logScreen()
            }
        } else {
            refresher.isEnabled = false
        }

        // The load-more listener is added only when the model allows pagination.
        if (viewModel.isPaginationLoading) {
            recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    // Checks only once scrolling comes to rest, not on every scroll step.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        val lm = (recyclerView.layoutManager as LinearLayoutManager)
                        val lastVisibleItem = lm.findLastVisibleItemPosition()
                        val itemCount = adapter.itemCount
                        // With 20 items and a threshold of 5, the next page is requested once
                        // position 15 or later is the last visible row.
                        if (lastVisibleItem >= itemCount - LOAD_MORE_THRESHOLD) {
                            viewModel.load(false)
                        }
                    }
                }
            })
        }
    }

    companion object {
        /**
         * How many items from the end of the list trigger the next-page load.
         */
        private const val LOAD_MORE_THRESHOLD = 5

        /**
         * The navigation bundle becomes the fragment's arguments; null leaves arguments unset.
         */
        fun newInstance(navigationArgs: Bundle? = null) = MySaveListFragment().apply {
            arguments = navigationArgs
        }

        // The login button's click in the static form the R8 lambda class MySaveClickListener calls.
        @JvmStatic
        fun onLogInRequested(view: View) {
            // Static, so it can be called without a fragment instance; the no-login view's click
            // lambda in updateEmptyViewForNoneLogIn routes here.
            AccountHelper.getInstance().requestLogIn()
        }

        /** The network-error view's refresh button: loads the list again (NavigationClickListener2, kind 4). */
        @JvmStatic
        @Suppress("UNUSED_PARAMETER")
        fun handleViewClick(fragment: MySaveListFragment, view: View) {
            // Reaches the private viewModel through the instance it is given, so it needs a
            // fragment whose view has been created.
            fragment.viewModel.load(true)
        }
    }

    /**
     * Logs the screen only when the page becomes visible, not when it is hidden.
     */
    override fun onVisibilityChanged(visible: Boolean) {
        if (visible) {
            MySaveLogger.logScreen()
        }
    }

    override fun shouldKeepScreenOn(): Boolean {
        return false
    }

    override fun onNavigationReselected() {
        // recyclerView is lateinit, so this needs onViewCreated to have run first.
        recyclerView.backToTop()
    }

    override fun onNewNavigationArgs(args: Bundle) {
        // Only replaces the stored arguments; the list is not reloaded.
        arguments = args
    }

    private fun updateEmptyViewForNoneLogIn() {
        val context = requireContext()
        // Built each time the NOT_LOGIN state arrives, so the view always shows current
        // parameters.
        errorView.setParams(ErrorEmptyView.NoLoginErrorParams(
            context,
            onClickListener = { view -> onLogInRequested(view) }
        ))
    }

    private fun updateEmptyViewForErrorContent() {
        val context = requireContext()
        errorView.setParams(
            ErrorEmptyView.NetWorkErrorParams.createParam(context, NavigationClickListener2(this, 4))
        )
    }

    private fun updateEmptyViewForEmptyContent() {
        // The empty message and image are set each time the EMPTY state arrives.
        val notifyListEmptyPrimaryMsg = requireContext()
            .getString(R.string.bookmark_empty_primary_msg)
        errorView.setParams(ErrorEmptyView.EmptyContentErrorParams(
            notifyListEmptyPrimaryMsg,
            R.drawable.img_empty_save
        ))
    }

    // Runs the action on the UI thread of the hosting activity, if attached
    private fun onUiThread(action: Activity.() -> Unit) {
        // Does nothing when the fragment is detached; otherwise the action runs with the activity
        // as its receiver.
        activity?.let { activity ->
            activity.runOnUiThread { activity.action() }
        }
    }
}
