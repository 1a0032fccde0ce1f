/*
 * Shows a 100-row test list in which fixed rows hold Taboola stream ads. The type argument, a
 * button id, picks the ad unit name for a StreamAdPlacementManager that is built lazily.
 * onViewCreated sets up the RecyclerView and hands that manager to AdsAdapter, whose AdViewHolders
 * ask it to fill their frames. The ad-slot rule is written twice, in getItemViewType and in
 * onBindViewHolder, and both copies must stay equal or the holder casts in onBindViewHolder fail.
 */
package com.yahoo.mobile.client.android.newsabu.ads.taboola

import android.content.Context
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quatador.mobile.ads.sponsoredmoments.manager.StreamAdPlacementManager
import com.quatador.mobile.ads.sponsoredmoments.models.SMAd
import com.yahoo.mobile.client.android.abu.common.CommonModule
import com.yahoo.mobile.client.android.abu.common.ad.TaboolaConfig
import com.yahoo.mobile.client.android.abu.common.ad.TaboolaHelper
import com.yahoo.mobile.client.android.abu.common.planeswalker.resourceresolver.color
import com.yahoo.mobile.client.android.abu.common.planeswalker.resourceresolver.getDpInt
import com.yahoo.mobile.client.android.newsabu.R

class TaboolaAdsTestFragment : Fragment() {
    companion object {
        private const val ARG_TYPE = "arg_type"

        fun newInstance(type: Int): TaboolaAdsTestFragment =
            TaboolaAdsTestFragment().apply { arguments = bundleOf(ARG_TYPE to type) }
    }

    /**
     * Read on first access. If arguments are missing, requireArguments throws. If the key is
     * missing, getInt gives 0, which then falls to the throwing else branch.
     */
    private val type: Int by lazy { requireArguments().getInt(ARG_TYPE) }

    /**
     * First touched when onViewCreated creates the adapter, so an unknown type throws at that
     * point rather than when the fragment is made.
     */
    private val streamAdPlacementManager: StreamAdPlacementManager by lazy { createStreamAdPlacementManager() }

    private fun createStreamAdPlacementManager(): StreamAdPlacementManager =
        StreamAdPlacementManager(
            CommonModule.application,
            0,
            0,
            0,
            when (type) {
                R.id.btn_homepage_stream_card -> TaboolaConfig.TABOOLA_HOMEPAGE_STREAM_CARD_UNIT.placement
                R.id.btn_homepage_stream_list -> TaboolaConfig.TABOOLA_HOMEPAGE_STREAM_LIST_UNIT.placement
                // Category units are named through getWrapAdUnitName with 0, matching the 0 the
                // activity passes to setupManager for these same units, so the names line up.
                R.id.btn_category_stream_card -> TaboolaHelper.getWrapAdUnitName(TaboolaConfig.TABOOLA_CATEGORY_STREAM_CARD_UNIT, 0)
                R.id.btn_category_stream_list -> TaboolaHelper.getWrapAdUnitName(TaboolaConfig.TABOOLA_CATEGORY_STREAM_LIST_UNIT, 0)
                R.id.btn_video_stream -> TaboolaConfig.TABOOLA_VIDEO_STREAM_UNIT.placement
                else -> throw IllegalArgumentException("Unknown type: $type")
            },
            5,
            null,
            object : StreamAdPlacementManager.StreamAdFetcherCallback {
                // Both callbacks are empty, so fetch results and fetch errors are ignored by this
                // screen.
                override fun onFetched(adInfo: String?) {
                }

                override fun onAdFetchError(errorCode: Int, errorReason: String?) {
                }
            },
            TaboolaConfig.DEFAULT_STREAM_TABOOLA_START_INDEX,
            3
        )

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return RecyclerView(requireContext())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // takeIf guards the cast, so a root that is not a RecyclerView skips all setup.
        // onCreateView always returns one, though.
        view.takeIf { it is RecyclerView }?.let { it as RecyclerView }?.apply {
            val lp = layoutParams
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT
            layoutParams = lp
            setBackgroundColor(color(R.color.white))
            layoutManager = LinearLayoutManager(
                context,
                LinearLayoutManager.VERTICAL,
                false
            )
        }?.let {
            // The adapter is attached only after the layout manager is set in the apply block
            // above.
            it.adapter = AdsAdapter(streamAdPlacementManager)
        }
    }

    class AdsAdapter(val streamAdPlacementManager: StreamAdPlacementManager) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        // Every 4th position starting at the Taboola start index is an ad slot
        override fun getItemViewType(position: Int): Int =
            if (position >= TaboolaConfig.DEFAULT_STREAM_TABOOLA_START_INDEX && (position - TaboolaConfig.DEFAULT_STREAM_TABOOLA_START_INDEX) % 4 == 0) 1 else 0

        /**
         * A viewType of 1 from getItemViewType gets an AdViewHolder; any other value, in practice
         * 0, gets an ItemViewHolder.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            when (viewType) {
                0 -> ItemViewHolder(parent.context)
                else -> AdViewHolder(parent.context, streamAdPlacementManager)
            }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // Same rule as getItemViewType: with a start index s, rows s, s+4, s+8 and so on are
            // ads. For example, if s were 2, rows 2, 6 and 10 would be ads and row 3 would be
            // text.
            if (position >= TaboolaConfig.DEFAULT_STREAM_TABOOLA_START_INDEX && (position - TaboolaConfig.DEFAULT_STREAM_TABOOLA_START_INDEX) % 4 == 0) {
                (holder as AdViewHolder).bindView(null, position)
            } else {
                (holder as ItemViewHolder).bindView(position)
            }
        }

        /**
         * A fixed 100 rows, with ad rows counted among them rather than added on top.
         */
        override fun getItemCount(): Int = 100

        class ItemViewHolder(ctx: Context) : RecyclerView.ViewHolder(
            TextView(ctx).apply {
                height = getDpInt(100)
                setTextColor(color(R.color.black))
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 32f)
            }
        ) {
            fun bindView(position: Int) {
                (itemView as TextView).text = "item position: $position"
            }
        }

        class AdViewHolder(
            ctx: Context,
            private val streamAdPlacementManager: StreamAdPlacementManager
        ) : RecyclerView.ViewHolder(
            FrameLayout(ctx).apply {
                /**
                 * Width fills the list and height wraps, so each ad row takes the height of
                 * whatever the manager puts in the frame.
                 */
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            }
        ) {
            // The adapter always passes null for ad, so bindNextAvailableAd gets only the frame
            // and the row position to work with.
            fun bindView(ad: SMAd?, position: Int) {
                streamAdPlacementManager.bindNextAvailableAd(
                    itemView as FrameLayout,
                    position,
                    null,
                    ad
                )
            }
        }
    }
}
