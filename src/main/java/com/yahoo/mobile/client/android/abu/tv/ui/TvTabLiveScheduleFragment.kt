/*
 * Shows a TV tab's live schedule as a pull-to-refresh list. After the layout is inflated,
 * onViewCreated binds the views, sets up the adapter and decoration, and registers an observer on
 * the view model's result before starting the first load, so that first result is seen. Each
 * result switches the screen between the list, an empty or error view, and the progress bar.
 * Tapping a current live item logs an event and opens its content screen. Screen views are logged
 * on resume, on refresh and when the tab becomes visible.
 */
package com.yahoo.mobile.client.android.abu.tv.ui

import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar

import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.yahoo.mobile.client.android.abu.common.CommonModule
import com.yahoo.mobile.client.android.abu.common.i13n.SpaceIdUtils
import com.yahoo.mobile.client.android.abu.common.i13n.Yi13nUtils
import com.yahoo.mobile.client.android.abu.common.navigation.NavigationItemPage
import com.yahoo.mobile.client.android.abu.common.utils.backToTop
import com.yahoo.mobile.client.android.abu.common.view.ABUSwipeRefreshLayout
import com.yahoo.mobile.client.android.abu.common.view.ErrorEmptyView
import com.yahoo.mobile.client.android.abu.tv.R
import com.yahoo.mobile.client.android.abu.tv.common.TvTabChildTabImpl
import com.yahoo.mobile.client.android.abu.tv.liveschedule.LiveScheduleViewModel
import com.yahoo.mobile.client.android.abu.tv.liveschedule.adapter.LiveScheduleAdapter
import com.yahoo.mobile.client.android.abu.tv.liveschedule.adapter.LiveScheduleAdapter.ViewType
import com.yahoo.mobile.client.android.abu.tv.liveschedule.adapter.adapterdata.LiveScheduleCurrentLiveData
import com.yahoo.mobile.client.android.libs.planeswalker.resourceresolver.getDp

/**
 * NavigationItemPage members not overridden below come from TvTabChildTabImpl.
 */
class TvTabLiveScheduleFragment :
    Fragment(),
    NavigationItemPage by TvTabChildTabImpl() {
    companion object {
        private val SPACE_ID = SpaceIdUtils.spaceIdGroup.spaceIdTvSchedule

        /**
         * The arguments bundle may be null and is stored as given.
         */
        fun newInstance(args: Bundle?): TvTabLiveScheduleFragment {
            return TvTabLiveScheduleFragment().apply {
                arguments = args
            }
        }
    }

    /**
     * viewModels() scopes the view model to this fragment, so it is kept across configuration
     * changes.
     */
    private val viewModel: LiveScheduleViewModel by viewModels()

    /**
     * These views are assigned in onViewCreated. Reading one earlier throws
     * UninitializedPropertyAccessException, for example if onNavigationReselected runs before the
     * view exists.
     */
    private lateinit var refresher: ABUSwipeRefreshLayout
    private lateinit var recyclerView: RecyclerView
    private lateinit var errorView: ErrorEmptyView
    private lateinit var progressBar: ProgressBar

    /**
     * Logs a tap event whose slk parameter is the video title, flagged true with the TAP trigger.
     */
    private fun logLiveClicked(
        uuid: String,
        videoTitle: String,
    ) {
        Yi13nUtils.logEvent(
            "tv_liveschedule_click",
            SPACE_ID,
            mapOf(
                "p_sec" to "tv",
                "p_subsec" to "liveschedule",
                "slk" to videoTitle,
            ),
            true,
            Yi13nUtils.EventTrigger.TAP,
        )
    }

    private fun logScreenView() {
        Yi13nUtils.logScreenView(
            name = "tv_screen",
            fromUserInteraction = true,
            spaceId = SPACE_ID,
            params =
                mapOf(
                    "p_sec" to "tv",
                    "p_subsec" to "liveschedule",
                ),
        )
    }

    /**
     * Logs the tap first, then starts the activity from the intent that the app's intent provider
     * builds from videoId.
     */
    private fun onCurrentLiveClicked(
        context: Context,
        data: LiveScheduleCurrentLiveData,
    ) {
        logLiveClicked(
            uuid = data.videoId,
            videoTitle = data.videoTitle,
        )

        val intent =
            CommonModule.app.intentProvider.getNewsContentIntentByUUID(
                context,
                data.videoId,
                true,
            )
        context.startActivity(intent)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = inflater.inflate(R.layout.common_view_refresher_and_recyclerview, container, false)

    /**
     * Scrolls the list back to the top when the tab is selected again.
     */
    override fun onNavigationReselected() {
        recyclerView.backToTop()
    }

    /**
     * Only replaces the arguments. It does not start a reload.
     */
    override fun onNewNavigationArgs(args: Bundle) {
        arguments = args
    }

    override fun onResume() {
        super.onResume()
        logScreenView()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        refresher = view.findViewById(R.id.refresher)
        recyclerView = view.findViewById(R.id.recyclerView)
        errorView = view.findViewById(R.id.errorView)
        progressBar = view.findViewById(R.id.progressBar)

        val context = requireContext()

        // A pull-to-refresh logs a screen view and reloads. The observer below stops the refresh
        // spinner when the result arrives.
        refresher.setOnRefreshListener {
            logScreenView()
            viewModel.load()
        }

        recyclerView.layoutManager = LinearLayoutManager(context)
        // The adapter gets onCurrentLiveClicked as a function reference to call when a current
        // live item is tapped.
        recyclerView.adapter = LiveScheduleAdapter(::onCurrentLiveClicked)
        recyclerView.addItemDecoration(LiveScheduleItemDecoration())

        // Tied to viewLifecycleOwner, so results stop arriving once the view is destroyed. Every
        // result, success or failure, hides the progress bar, re-enables the refresher and stops
        // its spinner.
        viewModel.liveSchedules.observe(viewLifecycleOwner) { result ->
            progressBar.visibility = View.GONE
            refresher.isEnabled = true
            refresher.isRefreshing = false

            result.fold(
                onSuccess = { data ->
                    val safeData = data.orEmpty()
                    if (safeData.isEmpty()) {
                        recyclerView.visibility = View.GONE

                        errorView.apply {
                            visibility = View.VISIBLE
                            setParams(
                                ErrorEmptyView.EmptyContentErrorParams(
                                    context.getString(R.string.tv_live_schedule_empty_content_title),
                                ),
                            )
                        }
                    } else {
                        (recyclerView.adapter as LiveScheduleAdapter).submitList(safeData)

                        // Recompute decorations once the submitted list has been applied.
                        recyclerView.post {
                            recyclerView.invalidateItemDecorations()
                        }

                        recyclerView.visibility = View.VISIBLE
                        errorView.visibility = View.GONE
                    }
                },
                onFailure = {
                    recyclerView.visibility = View.GONE

                    errorView.apply {
                        visibility = View.VISIBLE
                        setParams(
                            ErrorEmptyView.NetWorkErrorParams.createParam(context) {
                                errorView.visibility = View.GONE
                                progressBar.visibility = View.VISIBLE
                                viewModel.load()
                            },
                        )
                    }
                },
            )
        }

        // Runs after the observer is registered, so the first load's result is delivered to it.
        progressBar.visibility = View.VISIBLE
        viewModel.load()
    }

    /**
     * Only logs when the tab becomes visible. Hiding it does nothing.
     */
    override fun onVisibilityChanged(visible: Boolean) {
        if (visible) {
            logScreenView()
        }
    }

    /**
     * Adds horizontal page padding to every item, plus vertical spacing that depends on the item's
     * view type.
     */
    class LiveScheduleItemDecoration : RecyclerView.ItemDecoration() {
        private fun getViewType(
            adapter: LiveScheduleAdapter,
            position: Int,
        ): LiveScheduleAdapter.ViewType {
            // Uses the adapter's int view type as an index into ViewType.values(), so the adapter
            // must return each type's ordinal.
            return ViewType.values()[adapter.getItemViewType(position)]
        }

        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State,
        ) {
            // No offsets unless the adapter is a LiveScheduleAdapter
            val adapter = parent.adapter as? LiveScheduleAdapter ?: return
            val position = parent.getChildAdapterPosition(view)
            val viewType = getViewType(adapter, position)

            // Views without an adapter position get no offsets.
            if (position == RecyclerView.NO_POSITION) {
                return
            }

            with(view.context.resources) {
                val horizontalPadding =
                    getDimensionPixelSize(com.yahoo.mobile.client.android.abu.tv.R.dimen.common_page_padding)

                // Sets horizontal padding on both sides and resets top and bottom to 0 before the
                // type-specific values below.
                outRect.set(horizontalPadding, 0, horizontalPadding, 0)
            }

            when (viewType) {
                ViewType.CURRENT_LIVE_ITEM,
                ViewType.SCHEDULED_LIVE_ITEM,
                -> {
                    // The first item gets 20dp on top and later items 0dp. Every item gets 20dp
                    // below, so consecutive items are 20dp apart.
                    outRect.top = if (position == 0) 20.getDp().toInt() else 0.getDp().toInt()
                    outRect.bottom = 20.getDp().toInt()
                }
                ViewType.SECTION_HEADER -> {
                    // A header gets 20dp on top if it is first and 16dp otherwise, with 8dp below.
                    // A header after an item therefore sits 20 + 16 = 36dp below it.
                    outRect.top = if (position == 0) 20.getDp().toInt() else 16.getDp().toInt()
                    outRect.bottom = 8.getDp().toInt()
                }
                else -> {}
            }
        }
    }
}
