/*
 * Shows one sponsored page inside an article pager. It reads an AdsPage from its arguments, and
 * each time the view reaches RESUMED it does one of two things: it reports an impression for an ad
 * already on screen, or it polls the parent-scoped view model for that page's ad unit for up to
 * two seconds. A loaded unit fills the text and image views, hides the loader and any fallback
 * child, reports an impression and wires clicks. A timeout instead shows the fallback container
 * and adds AdsFallbackFragment to it. Child fragment changes go through commitSafely.
 */
package com.yahoo.mobile.client.android.newsabu.content.pager

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.flurry.android.internal.AdParams
import com.flurry.android.internal.YahooNativeAdUnit
import com.yahoo.mobile.client.android.abu.common.ad.ui.loadImage
import com.yahoo.mobile.client.android.newsabu.R
import com.yahoo.mobile.client.share.logging.Log
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout

class AdsPageFragment : Fragment() {

    /**
     * Scoped to the parent fragment, so pages in the pager share one view model instance.
     * requireParentFragment throws if this fragment is not nested.
     */
    private val viewModel by viewModels<NewsArticlePagerViewModel>(ownerProducer = {
        requireParentFragment()
    })

    private lateinit var adsPage: AdsPage
    private lateinit var adContentText: TextView
    private lateinit var adGroup: Group
    private lateinit var adImage: ImageView
    private lateinit var adProvider: TextView
    private lateinit var adSponsored: TextView
    private lateinit var adTitle: TextView
    private lateinit var fallbackContainer: View
    private lateinit var loader: View
    private lateinit var root: View

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Throws when the page argument is missing, so instances should be built through
        // newInstance.
        adsPage = requireNotNull(BundleCompat.getParcelable(requireArguments(), KEY_PAGE, AdsPage::class.java))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_news_article_ads_page, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        root = view.findViewById(R.id.news_article_ads_page_root)
        loader = view.findViewById(R.id.news_article_ads_page_loader)
        adSponsored = view.findViewById(R.id.news_article_ads_page_sponsored)
        adGroup = view.findViewById(R.id.news_article_ads_page_group_ad)
        adProvider = view.findViewById(R.id.news_article_ads_page_provider)
        adTitle = view.findViewById(R.id.news_article_ads_page_title)
        adImage = view.findViewById(R.id.news_article_ads_page_image)
        adContentText = view.findViewById(R.id.news_article_ads_page_content_text)
        fallbackContainer = view.findViewById(R.id.news_article_ads_page_fallback_container)
        viewLifecycleOwner.lifecycleScope.launch {
            // Restarts the block on every resume and cancels it when the view drops below RESUMED,
            // so a page swiped away mid-poll stops polling.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                // The ad group's visibility serves as the record that an ad was shown; it becomes
                // true only in onAdUnitLoaded. Resuming a loaded page therefore reports another
                // impression instead of loading again.
                if (adGroup.isVisible) {
                    // Ad data is already loaded and shown, and only notify the ad impression
                    viewModel.getAdUnit(adsPage)?.run {
                        notifyShown(/*adParams=*/AdParams.EMPTY, /*adView=*/root)
                    }
                } else {
                    // Try to load ad if ad data is not yet loaded
                    val loadedAdUnit = getAdUnitOrTimeout()
                    // Skips view updates if the lifecycle block was cancelled while waiting.
                    if (!isActive) return@repeatOnLifecycle
                    // A timeout is not final. The ad group stays hidden, so the next resume takes
                    // the loading branch again, and an ad unit that arrives late can still replace
                    // the fallback.
                    if (loadedAdUnit != null) onAdUnitLoaded(loadedAdUnit) else onAdUnitLoadTimeout()
                }
            }
        }
    }

    private suspend fun getAdUnitOrTimeout(): YahooNativeAdUnit? {
        return try {
            // With a 2000 ms limit and a 100 ms delay, the view model is queried about 21 times
            // (once before the loop, then about 20 more) before giving up.
            withTimeout(ADS_TIMEOUT_MS) {
                // Polls the view model until the ad unit is available
                var adUnit = viewModel.getAdUnit(adsPage)
                while (adUnit == null) {
                    delay(100L)
                    adUnit = viewModel.getAdUnit(adsPage)
                }
                adUnit
            }
        } catch (e: TimeoutCancellationException) {
            null
        }
    }

    private fun onAdUnitLoadTimeout() {
        loader.isVisible = false
        adGroup.isVisible = false
        fallbackContainer.isVisible = true
        // The existence check keeps timeouts on later resumes from stacking fallback fragments in
        // the container.
        addAdsFallbackFragmentIfNotExists()
    }

    private fun addAdsFallbackFragmentIfNotExists() {
        with(childFragmentManager) {
            if (findFragmentById(fallbackContainer.id) == null) {
                commitSafely {
                    add(fallbackContainer.id, AdsFallbackFragment.getInstance())
                }
            }
        }
    }

    /**
     * Fill view with ad data and set the visibility of container views.
     */
    private fun onAdUnitLoaded(adUnit: YahooNativeAdUnit) {
        loader.isVisible = false
        adGroup.isVisible = true
        fallbackContainer.isVisible = false
        // Needed when an ad arrives after an earlier timeout has already added the fallback.
        removeAdsFallbackFragmentIfExists()
        adSponsored.text = getString(R.string.common_sponsored_label, adUnit.sponsoredText)
        adProvider.text = adUnit.sponsor
        adTitle.text = adUnit.headline
        displayImage(adUnit)
        adContentText.text = adUnit.summary
        // Delivers the ad impression
        adUnit.notifyShown(/*adParams=*/AdParams.EMPTY, /*adView=*/view)
        // Notifies ad click
        root.setOnClickListener { adUnit.notifyClicked(/*adParams=*/AdParams.EMPTY) }
    }

    private fun removeAdsFallbackFragmentIfExists() {
        with(childFragmentManager) {
            findFragmentById(fallbackContainer.id)?.also {
                commitSafely {
                    remove(it)
                }
            }
        }
    }

    /**
     * The commit runs synchronously, so findFragmentById sees the change right away, and it is
     * allowed after state is saved. Any exception is logged and leaves the container unchanged.
     */
    private inline fun FragmentManager.commitSafely(action: FragmentTransaction.() -> Unit) {
        try {
            beginTransaction().apply {
                action(this)
            }.commitNowAllowingStateLoss()
        } catch (e: Exception) {
            Log.e(TAG, "Error when commit", e)
        }
    }

    private fun displayImage(adUnit: YahooNativeAdUnit) {
        // The image view is made visible before the shared loadImage helper fills it with the
        // image named secHqImage.
        adImage.isVisible = true
        adUnit.loadImage(
            name = "secHqImage",
            imageView = adImage
        )
    }

    companion object {
        private const val TAG ="AdsPageFragment"
        private const val ADS_TIMEOUT_MS = 2_000L
        private const val KEY_PAGE = "page"

        /**
         * Stores the page under KEY_PAGE, which onCreate requires.
         */
        fun newInstance(adsPage: AdsPage) = AdsPageFragment().apply {
            arguments = bundleOf(KEY_PAGE to adsPage)
        }
    }
}
