/*
 * Shows the user's followed TV channels and content providers as a paged, pull-to-refresh list,
 * switching between a full-screen loader, the list and an empty/error view. When the view is
 * created, the views are bound first, then the view model's list and loading state are observed,
 * then the first page is requested. The loading-state observer alone decides which view is visible
 * and whether pull-to-refresh is enabled. Scrolling near the end asks for the next page, item taps
 * open a stream screen, and follow taps log the action and show a toast.
 */
package com.yahoo.mobile.client.android.abu.follow.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.annotation.VisibleForTesting
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.yahoo.mobile.client.android.abu.common.CommonModule
import com.yahoo.mobile.client.android.abu.common.account.AccountHelper
import com.yahoo.mobile.client.android.abu.common.itemdecoration.VerticalSpaceItemDecoration
import com.yahoo.mobile.client.android.abu.common.navigation.NavigationItemPage
import com.yahoo.mobile.client.android.abu.common.utils.ConnectivityUtils
import com.yahoo.mobile.client.android.abu.common.utils.FujiToastUtils
import com.yahoo.mobile.client.android.abu.common.utils.ToastType
import com.yahoo.mobile.client.android.abu.common.utils.backToTop
import com.yahoo.mobile.client.android.abu.common.view.ErrorEmptyView
import com.yahoo.mobile.client.android.abu.follow.R
import com.yahoo.mobile.client.android.abu.follow.model.FollowState
import com.yahoo.mobile.client.android.abu.follow.model.FollowType
import com.yahoo.mobile.client.android.abu.follow.ui.adapter.MyFollowAdapter
import com.yahoo.mobile.client.android.abu.follow.ui.adapter.MyFollowAdapterItem
import com.yahoo.mobile.client.android.abu.follow.utils.MyFollowLogger
import com.yahoo.mobile.client.android.abu.follow.utils.showFollowActionHandledToast

/**
 * As a NavigationItemPage the host can hand it new arguments, report visibility changes and
 * reselection of its tab, and ask whether to keep the screen on.
 */
internal class MyFollowFragment : Fragment(), NavigationItemPage {

    /**
     * The factory is given to a provider scoped to this fragment, so the view model for TV
     * channels and content providers is cleared when the fragment is destroyed.
     */
    private val viewModel: MyFollowViewModel by lazy {
        ViewModelProvider(this, MyFollowViewModelFactory(listOf(
            FollowType.TV_CHANNEL,
            FollowType.CONTENT_PROVIDER
        ))).get(MyFollowViewModel::class.java)
    }

    /**
     * Assigned in initViews during onViewCreated; reading any of these before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var recyclerView: RecyclerView
    private lateinit var refresher: SwipeRefreshLayout
    private lateinit var loader: ProgressBar
    private lateinit var emptyView: ErrorEmptyView

    /**
     * attachToRoot is false because the fragment manager adds the returned view to the container
     * itself.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.common_view_refresher_and_recyclerview, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Views must exist before observing, because the list observer casts recyclerView.adapter
        // and the state observer toggles these views.
        initViews(view)
        initViewModels()

        viewModel.loadFirstPage()
    }

    override fun onResume() {
        super.onResume()
        MyFollowLogger.logScreen()
    }

    override fun onVisibilityChanged(visible: Boolean) {
        if (visible) {
            MyFollowLogger.logScreen()
        }
    }

    override fun shouldKeepScreenOn() = false

    override fun onNewNavigationArgs(args: Bundle) {
        // Only replaces the arguments bundle; the list is not reloaded here.
        arguments = args
    }

    override fun onNavigationReselected() {
        recyclerView.backToTop()
    }

    private fun initViewModels() {
        // Relies on initViews having set a MyFollowAdapter; any other adapter would throw
        // ClassCastException.
        viewModel.list.observe(viewLifecycleOwner) { list ->
            (recyclerView.adapter as MyFollowAdapter).submitList(list)
        }
        viewModel.loadingState.observe(viewLifecycleOwner) { state ->
            when (state) {
                // Pull-to-refresh is disabled so a signed-out user cannot start reloads; the
                // sign-in empty view replaces the list.
                MyFollowViewModel.LoadingState.NOT_LOGIN -> {
                    updateEmptyViewForNoneLogIn()
                    recyclerView.visibility = View.GONE
                    refresher.isEnabled = false
                    refresher.isRefreshing = false
                    emptyView.visibility = View.VISIBLE
                }
                MyFollowViewModel.LoadingState.FIRST_LOADING -> {
                    // With no rows yet, the full-screen loader is shown; with rows already on
                    // screen, such as on a pull-to-refresh, the list stays and the refresh spinner
                    // runs instead.
                    if (recyclerView.isEmpty()) {
                        refresher.isEnabled = false
                        refresher.isRefreshing = false
                        recyclerView.visibility = View.GONE
                        emptyView.visibility = View.GONE
                        loader.visibility = View.VISIBLE
                    } else {
                        refresher.isEnabled = true
                        refresher.isRefreshing = true
                        recyclerView.visibility = View.VISIBLE
                        emptyView.visibility = View.GONE
                        loader.visibility = View.GONE
                    }
                }
                // Paging progress and paging errors leave the visible views unchanged; the next
                // idle scroll near the end can request the page again.
                MyFollowViewModel.LoadingState.LOADING_MORE -> {
                    // do nothing
                }
                MyFollowViewModel.LoadingState.LOADED -> {
                    refresher.isRefreshing = false
                    refresher.isEnabled = true
                    // Reads the view model's list rather than the adapter, so a null or empty list
                    // shows the empty-content view.
                    if (viewModel.list.value?.isNotEmpty() == true) {
                        recyclerView.visibility = View.VISIBLE
                        emptyView.visibility = View.GONE
                    } else {
                        updateEmptyViewForEmptyContent()
                        recyclerView.visibility = View.GONE
                        emptyView.visibility = View.VISIBLE
                    }
                    loader.visibility = View.GONE
                }
                MyFollowViewModel.LoadingState.FIRST_LOAD_ERROR -> {
                    refresher.isRefreshing = false
                    // With no rows, the network-error view offers a retry that calls
                    // loadFirstPage; with rows, the old list stays visible and refreshable.
                    if (recyclerView.isEmpty()) {
                        updateEmptyViewForErrorContent()
                        refresher.isEnabled = false
                        recyclerView.visibility = View.GONE
                        emptyView.visibility = View.VISIBLE
                    } else {
                        refresher.isEnabled = true
                        recyclerView.visibility = View.VISIBLE
                        emptyView.visibility = View.GONE
                    }
                    loader.visibility = View.GONE
                    // The toast is skipped when the fragment is detached and context is null.
                    context?.showLoadingErrorMessage()
                }
                MyFollowViewModel.LoadingState.LOAD_MORE_ERROR -> {
                    // do nothing
                }
                null -> {
                    // do nothing
                }
            }
        }
    }

    private fun initViews(root: View) {
        loader = root.findViewById(R.id.progressBar)
        emptyView = root.findViewById(R.id.errorView)
        // A pull-to-refresh reloads from the first page and also counts as a screen view.
        refresher = root.findViewById<SwipeRefreshLayout>(R.id.refresher).also {
            it.setOnRefreshListener {
                viewModel.loadFirstPage()
                MyFollowLogger.logScreen()
            }
        }
        recyclerView = root.findViewById<RecyclerView>(R.id.recyclerView).also {
            it.layoutManager = LinearLayoutManager(requireContext())
            it.adapter = MyFollowAdapter(::onItemClicked, ::onFollowButtonClicked)
            it.setBackgroundResource(R.color.common_base_white)
            it.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // Checked only when scrolling settles and the first row is not at the top.
                    // Example: with 20 items and last visible index 12, 20 - 12 = 8 <= 8 asks for
                    // more; at index 11 the gap is 9 and nothing is requested.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        val lm = recyclerView.layoutManager as LinearLayoutManager
                        if (lm.findFirstVisibleItemPosition() != 0) {
                            val lastVisibleItem = lm.findLastVisibleItemPosition()
                            // The adapter was set just above on this same RecyclerView.
                            val itemCounts = recyclerView.adapter!!.itemCount
                            if (itemCounts - lastVisibleItem <= LOAD_MORE_THRESHOLD) {
                                viewModel.requestLoadMore()
                            }
                        }
                    }
                }
            })
            // The first spacing uses getDimensionPixelOffset, which truncates, while
            // spacingOfOthersTop uses getDimensionPixelSize, which rounds and keeps a non-zero
            // size at least one pixel.
            it.addItemDecoration(
                VerticalSpaceItemDecoration(
                    it.resources.getDimensionPixelOffset(R.dimen.follow_list_vertical_spacing),
                    spacingOfOthersTop = it.resources.getDimensionPixelSize(R.dimen.follow_list_vertical_spacing)
                )
            )
        }
    }

    /**
     * Read fresh on each access, so the error toast reflects connectivity at the moment the error
     * state arrives.
     */
    private val isConnected: Boolean
        get() {
            return ConnectivityUtils.isConnected()
        }

    /**
     * A missing adapter counts as empty.
     */
    private fun RecyclerView.isEmpty() = (adapter?.itemCount ?: 0) == 0

    @VisibleForTesting
    fun onFollowButtonClicked(context: Context, position: Int, item: MyFollowAdapterItem, requestToState: FollowState, isUpdatedSuccess: Boolean){
        // Logs true only when the requested state is FollowState.TRUE; the toast uses the
        // fragment's own nullable context rather than the context argument.
        MyFollowLogger.logFollowClick(requestToState == FollowState.TRUE)
        showFollowActionHandledToast(this.context, requestToState, isUpdatedSuccess, false)
    }

    @VisibleForTesting
    fun onItemClicked(context: Context, position: Int, item: MyFollowAdapterItem) {
        MyFollowLogger.logItemClick(position)

        val id = item.id
        val type = item.type.value
        // The click is always logged, but nothing opens unless both the item id and its type value
        // are non-empty.
        if (!id.isNullOrEmpty() && !type.isNullOrEmpty()) {
            val intent = CommonModule.app.intentProvider.getProviderStreamIntentByUUID(
                context = context,
                uuid = id,
                type = type
            )
            context.startActivity(intent)
        }
    }

    /**
     * Picks the no-internet text when offline and the reload-failed text otherwise, always with
     * the FAIL toast type.
     */
    private fun Context.showLoadingErrorMessage() {
        showMessage(
            context = this,
            message = this.getString(
                if (!isConnected) {
                    R.string.follow_toast_no_internet
                } else {
                    R.string.follow_toast_reload_failed
                }
            ),
            type = ToastType.FAIL
        )
    }

    /**
     * The message is shown through FujiToastUtils with only the text and type; without a type it
     * is SUCCESS_POSITIVE.
     */
    private fun showMessage(
        context: Context,
        message: String,
        type: ToastType = ToastType.SUCCESS_POSITIVE
    ) {
        FujiToastUtils.showMessage(
            message = message,
            type = type
        )
    }

    private fun updateEmptyViewForEmptyContent(){
        // Shown after a successful load that returned no followed items.
        val msg = requireContext().getString(R.string.follow_collection_provider_primary_msg)
        emptyView.setParams(
            ErrorEmptyView.EmptyContentErrorParams(
                title = msg,
                drawableId = R.drawable.img_empty_provider
            )
        )
    }

    private fun updateEmptyViewForErrorContent(){
        // The retry button of this error view reloads from the first page.
        emptyView.setParams(ErrorEmptyView.NetWorkErrorParams.createParam(requireContext()) { viewModel.loadFirstPage() })
    }

    private fun updateEmptyViewForNoneLogIn(){
        // The sign-in button is routed to onLoginClicked, passing the clicked view.
        emptyView.setParams(ErrorEmptyView.NoLoginErrorParams(requireContext(), onClickListener = { onLoginClicked(it) }))
    }

    companion object {
        /**
         * Number of items that may remain past the last visible position before another page is
         * requested.
         */
        private const val LOAD_MORE_THRESHOLD = 8

        /** The sign-in button of the empty view (also the entry point of FollowClickListener). */
        @JvmStatic
        fun onLoginClicked(@Suppress("UNUSED_PARAMETER") view: View) {
            AccountHelper.getInstance().requestLogIn()
        }

        /** The retry of the error view: reloads from the first page. */
        @JvmStatic
        fun onErrorRetryClicked(fragment: MyFollowFragment, @Suppress("UNUSED_PARAMETER") view: View) {
            // Reaches the private view model of the given fragment; the lazy delegate creates it
            // if it was not created yet.
            fragment.viewModel.loadFirstPage()
        }

        /**
         * args may be null, leaving the fragment with no arguments.
         */
        fun newInstance(args: Bundle?) =
            MyFollowFragment().also {
                it.arguments = args
            }
    }
}
