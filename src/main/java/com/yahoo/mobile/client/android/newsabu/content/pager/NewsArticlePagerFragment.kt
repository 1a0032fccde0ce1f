package com.yahoo.mobile.client.android.newsabu.content.pager

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.viewpager2.widget.ViewPager2
import com.yahoo.mobile.client.android.abu.common.ad.YMadLiteFetcher
import com.yahoo.mobile.client.android.abu.common.article.NewsArticlePagerResultContract
import com.yahoo.mobile.client.android.newsabu.R
import com.yahoo.mobile.client.android.newsabu.content.PagerRequest

/**
 * Swipes through the articles of a [PagerRequest] (with ads between them), starting at the one the
 * reader opened. The article the reader is on goes back to the opener as the activity's result.
 */
class NewsArticlePagerFragment : Fragment() {

    private val adFetcher by lazy {
        YMadLiteFetcher(lifecycle, requireContext(), listOf(getString(R.string.news_article_pager_ad_unit_id)))
    }

    private val viewModel: NewsArticlePagerViewModel by viewModels {
        NewsArticlePagerViewModel.Factory(this, arguments, adFetcher)
    }

    internal lateinit var viewPager: ViewPager2
    internal lateinit var pagerAdapter: NewsArticlePagerAdapter
    private var swipeAnimator: PagerSwipeAnimator? = null
    private var isLandingPagePlaced = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ViewPager2(inflater.context).apply { id = R.id.news_article_pager }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewPager = view as ViewPager2
        pagerAdapter = NewsArticlePagerAdapter(this)
        viewPager.adapter = pagerAdapter
        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                onPageShown(position)
            }
        })
        swipeAnimator = PagerSwipeAnimator(viewPager).also { viewLifecycleOwner.lifecycle.addObserver(it) }
        viewModel.pageList.observe(viewLifecycleOwner, ObserverAdapter(PagerSubmitAction(this)))
    }

    /**
     * Runs when a submitted list is laid out: the first time it moves to the landing page (or,
     * after recreation, to the page the reader was on), then offers the one-time swipe hint.
     */
    fun onPagesLaidOut() {
        if (!isLandingPagePlaced) {
            isLandingPagePlaced = true
            val pages = pagerAdapter.pages
            val target = viewModel.consumeLastPagerPage()
                ?: pages.firstOrNull { it is UUIDPage && it.isFirstLandingPage }
            val index = pages.indexOf(target)
            if (index >= 0) {
                viewPager.setCurrentItem(index, false)
            }
        }
        swipeAnimator?.showIfNeeded()
    }

    private fun onPageShown(position: Int) {
        // The pager's first page, shown before the landing page is placed, is no page the reader was on.
        if (isLandingPagePlaced) viewModel.saveLastPagerIndex(position)
        viewModel.findNearestUUIDPage(position)?.let {
            activity?.setResult(
                Activity.RESULT_OK,
                NewsArticlePagerResultContract.createResultIntent(it.uuid, it.isNtkItem)
            )
        }
        if (position >= pagerAdapter.itemCount - LOAD_MORE_THRESHOLD) {
            viewModel.loadMore()
        }
    }

    companion object {
        /** More articles are asked for when the reader is this close to the last page. */
        private const val LOAD_MORE_THRESHOLD = 2

        fun newInstance(request: PagerRequest) = NewsArticlePagerFragment().apply {
            arguments = NewsArticlePagerViewModel.createReqArgs(request)
        }
    }
}
