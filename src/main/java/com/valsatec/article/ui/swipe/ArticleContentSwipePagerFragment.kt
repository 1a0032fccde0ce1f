/*
 * Hosts a ViewPager2 of article pages, drives its item list through a fragment-scoped items view
 * model and reports page events to tracking and to an externally supplied swipe listener.
 * onCreateView reads providers from the arguments and listeners from ArticleUIController, keeping
 * all of them as weak references; onViewCreated then seeds the item list, builds the adapter only
 * when every reference still resolves, and starts collecting items. Each collected list goes to
 * the adapter, whose list change callback restores the selected page, and may start a one-time
 * fake-drag swipe hint. The page change callback is created in onViewCreated but only registered
 * between onResume and onPause.
 */
package com.valsatec.article.ui.swipe

import android.annotation.SuppressLint
import android.animation.Animator
import android.animation.ValueAnimator
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.viewpager2.widget.CompositePageTransformer
import androidx.viewpager2.widget.MarginPageTransformer
import androidx.viewpager2.widget.ViewPager2
import com.valsatec.article.ui.ArticleUIController
import com.valsatec.article.ui.R
import com.valsatec.article.ui.config.ArticleSwipeConfig
import com.valsatec.article.ui.databinding.ArticleUiSdkFragmentSwipePagerBinding
import com.valsatec.article.ui.interfaces.IArticleActionListener
import com.valsatec.article.ui.interfaces.IArticleContentProvider
import com.valsatec.article.ui.interfaces.IArticleContentUpdateListener
import com.valsatec.article.ui.interfaces.IArticleViewConfigProvider
import com.valsatec.article.ui.swipe.interfaces.IArticlePageSwipeEventListener
import com.valsatec.article.ui.swipe.interfaces.IArticleSwipeConfigProvider
import com.valsatec.article.ui.tracking.ArticleTrackingUtils
import com.valsatec.article.ui.utils.PreferenceUtils
import com.valsatec.article.ui.utils.reportException
import java.lang.ref.WeakReference
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch

/**
 * Fragment that hosts the article swipe pager and creates its adapter.
 */
open class ArticleContentSwipePagerFragment() : Fragment() {

    /**
     * Assigned in onCreateView; every method that touches the pager goes through it, so none of
     * them may run before the view is created.
     */
    private lateinit var binding: ArticleUiSdkFragmentSwipePagerBinding
    /**
     * Activity-scoped, so it is shared with other fragments of the same activity; it carries the
     * next-article banner clicks observed in onViewCreated.
     */
    private var swipeViewModel: ArticleSwipeViewModel? = null
    /**
     * Fragment-scoped and retained across configuration changes, which lets onViewCreated reuse
     * the last item list instead of the config's items.
     */
    private var itemsViewModel: ArticleSwipeItemsViewModel? = null

    /**
     * Held weakly so the fragment does not keep the providers alive; once a referent is collected,
     * swipeConfig falls back to defaults and adapter creation is skipped.
     */
    private var swipeConfigProviderRef: WeakReference<IArticleSwipeConfigProvider>? = null
    private var pageSwipeEventListenerRef: WeakReference<IArticlePageSwipeEventListener>? = null
    private var viewConfigProviderRef: WeakReference<IArticleViewConfigProvider>? = null
    private var actionListenerRef: WeakReference<IArticleActionListener>? = null
    private var contentProviderRef: WeakReference<IArticleContentProvider>? = null
    private var additionalParamsBundle: Bundle? = null
    /**
     * Kept so the hint can be cancelled on configuration change and stripped of listeners in
     * onDestroyView.
     */
    private var swipeHintAnimator: ValueAnimator? = null

    /**
     * Last page treated as selected; listChangeCallback treats both 0 and
     * DEFAULT_SELECTED_POSITION as "not chosen yet" and replaces them with the view model's
     * selected index.
     */
    private var currentPosition: Int = 0
    /**
     * Set when a content update arrives while the fragment is not visible, and consumed in
     * onResume.
     */
    private var contentUpdatePending = false
    private var pageChangeCallback: HostPageChangeCallback? = null
    private var launchAnimationEnabled = true
    /**
     * Set to the pager's page on a configuration change; while it holds anything other than
     * DEFAULT_SELECTED_POSITION, onPageSelected returns early and neither tracks nor notifies.
     */
    internal var savedPosition = DEFAULT_SELECTED_POSITION

    internal companion object {
        const val ARTICLE_SWIPE_FRAGMENT_SWIPE_CONFIG_PROVIDER_ARG =
            "ARTICLE_SWIPE_FRAGMENT_SWIPE_CONFIG_PROVIDER_ARG"
        const val ARTICLE_SWIPE_FRAGMENT_VIEW_CONFIG_PROVIDER_ARG =
            "ARTICLE_SWIPE_FRAGMENT_VIEW_CONFIG_PROVIDER_ARG"
        const val ARTICLE_SWIPE_FRAGMENT_CONTENT_PROVIDER_ARG =
            "ARTICLE_SWIPE_FRAGMENT_CONTENT_PROVIDER_ARG"
        const val ARTICLE_ADDITIONAL_PARAMS_BUNDLE_ARG =
            "ARTICLE_ADDITIONAL_PARAMS_BUNDLE_ARG"
        /**
         * Means no page selection was requested, so listChangeCallback leaves the pager where it
         * is.
         */
        const val DEFAULT_SELECTED_POSITION = -1

        /**
         * Providers are stored as Parcelables and read back with getParcelable in onCreateView, so
         * the implementations passed here have to be Parcelable.
         */
        fun argsBundle(
            articleSwipeConfigProvider: IArticleSwipeConfigProvider,
            articleViewConfigProvider: IArticleViewConfigProvider,
            articleParamsBundle: Bundle? = null
        ) = bundleOf(
            ARTICLE_SWIPE_FRAGMENT_SWIPE_CONFIG_PROVIDER_ARG to articleSwipeConfigProvider,
            ARTICLE_SWIPE_FRAGMENT_VIEW_CONFIG_PROVIDER_ARG to articleViewConfigProvider,
            ARTICLE_ADDITIONAL_PARAMS_BUNDLE_ARG to articleParamsBundle
        )

        /**
         * Builds the fragment with its arguments already set, so the framework can recreate it
         * from the same bundle.
         */
        internal fun create(
            articleSwipeConfigProvider: IArticleSwipeConfigProvider,
            articleViewConfigProvider: IArticleViewConfigProvider,
            articleParamsBundle: Bundle? = null
        ): ArticleContentSwipePagerFragment =
            ArticleContentSwipePagerFragment().apply {
                arguments = argsBundle(
                    articleSwipeConfigProvider = articleSwipeConfigProvider,
                    articleViewConfigProvider = articleViewConfigProvider,
                    articleParamsBundle = articleParamsBundle
                )
            }
    }

    /**
     * Only child fragments that implement IArticleContentUpdateListener are told; other children
     * are skipped.
     */
    private fun notifyContentUpdated() {
        childFragmentManager.fragments
            .filterIsInstance<IArticleContentUpdateListener>()
            .forEach {
                it.onArticleContentUpdated()
            }
    }

    /**
     * The flag is set first and cleared only when the fragment is visible; e.g. an update arriving
     * while another screen covers it stays pending until onResume delivers it.
     */
    fun onArticleContentUpdated() {
        contentUpdatePending = true

        // Allow subscriber fragments to immediately handle this if currently in view, otherwise
        // notification will be sent to them on resume.
        if (isVisible) {
            contentUpdatePending = false
            notifyContentUpdated()
        }
    }

    /**
     * Reached only if the hosting activity handles configuration changes itself, so the view
     * survives and the position is kept in savedPosition.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        // disable launch animations during config changes
        launchAnimationEnabled = false
        // Cancelling runs onAnimationCancel, which ends the fake drag, restores input and does not
        // mark the hint as shown, so it can run again later.
        swipeHintAnimator?.cancel()

        // save current position
        savedPosition = binding.articleUiSdkSwipePager.currentItem
    }

    /**
     * Evaluated on every access, so provider changes are seen; a default ArticleSwipeConfig is
     * used once the provider is gone.
     */
    private val swipeConfig
        get() = swipeConfigProviderRef?.get()?.articleSwipeConfig ?: ArticleSwipeConfig()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        itemsViewModel = ViewModelProvider(this)[ArticleSwipeItemsViewModel::class.java]
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToParent is false because the fragment manager attaches the returned root itself.
        binding = ArticleUiSdkFragmentSwipePagerBinding.inflate(inflater, container, false)

        arguments
            ?.getParcelable<IArticleSwipeConfigProvider>(
                ARTICLE_SWIPE_FRAGMENT_SWIPE_CONFIG_PROVIDER_ARG
            )
            ?.let {
                swipeConfigProviderRef = WeakReference(it)
            }

        arguments
            ?.getParcelable<IArticleViewConfigProvider>(
                ARTICLE_SWIPE_FRAGMENT_VIEW_CONFIG_PROVIDER_ARG
            )
            ?.let {
                viewConfigProviderRef = WeakReference(it)
            }

        // Bundle is itself Parcelable, which is why getParcelable can read the nested params
        // bundle.
        arguments
            ?.getParcelable<Bundle>(ARTICLE_ADDITIONAL_PARAMS_BUNDLE_ARG)
            ?.let {
                additionalParamsBundle = it
            }

        // These come from the controller's shared references at view creation time, so a listener
        // set later is only picked up by the next view.
        pageSwipeEventListenerRef = ArticleUIController.articlePageSwipeEventListenerRef
        actionListenerRef = ArticleUIController.articleActionListenerRef
        contentProviderRef = ArticleUIController.articleViewContentProviderRef

        return binding.root
    }

    override fun onDestroy() {
        itemsViewModel = null
        super.onDestroy()
    }

    /**
     * The adapter is told first, then detached from the pager; the animator's listeners are
     * removed because they capture the pager and would otherwise outlive the view.
     */
    override fun onDestroyView() {
        swipeViewModel = null
        pageChangeCallback = null
        pagerAdapter?.onDestroyView()
        binding.articleUiSdkSwipePager.adapter = null
        swipeHintAnimator?.apply {
            cancel()
            removeAllUpdateListeners()
            removeAllListeners()
        }
        super.onDestroyView()
    }

    /**
     * Unregistering here pairs with registration in onResume, so page callbacks fire only while
     * the fragment is resumed.
     */
    override fun onPause() {
        pageChangeCallback?.let {
            binding.articleUiSdkSwipePager.unregisterOnPageChangeCallback(it)
        }
        super.onPause()
    }

    /**
     * A pending content update is delivered before page callbacks are registered again.
     */
    override fun onResume() {
        super.onResume()
        if (contentUpdatePending) {
            contentUpdatePending = false
            notifyContentUpdated()
        }

        pageChangeCallback?.let {
            binding.articleUiSdkSwipePager.registerOnPageChangeCallback(it)
        }
    }

    /**
     * onViewCreated reads this key, so a recreated fragment starts without launch animations.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // Disable launch animations when the pager is restored.
        outState.putBoolean("LAUNCH_ANIMATION_ENABLED_ARG", false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Wraps the fragment in a weak reference; registration happens later in onResume.
        pageChangeCallback = HostPageChangeCallback(WeakReference(this))
        launchAnimationEnabled =
            savedInstanceState?.getBoolean("LAUNCH_ANIMATION_ENABLED_ARG") ?: true
        val pageTransformations = swipeConfig.showSwipePageTransformations
        binding.articleUiSdkSwipePager.apply {
            // Keeps one page on each side of the current page created.
            offscreenPageLimit = 1
            // Margin and alpha transformers are combined only when the config enables page
            // transformations, which also enables the black background in HostPageChangeCallback.
            if (pageTransformations) {
                CompositePageTransformer().apply {
                    addTransformer(
                        MarginPageTransformer(
                            resources.getDimensionPixelSize(R.dimen.article_ui_sdk_swipe_page_margin)
                        )
                    )
                    addTransformer(ArticleSwipeAlphaPageTransformer())
                }.also {
                    setPageTransformer(it)
                }
            }
            addOnLayoutChangeListener(PagerLayoutChangeListener(this, this@ArticleContentSwipePagerFragment))
        }

        // Retained data wins when it has items; e.g. after recreation with five stored items and
        // selected index 2, those are re-sent instead of the config's items.
        val currentData = itemsViewModel?.getCurrentData()
        if (currentData != null && currentData.swipeItems.isNotEmpty()) {
            itemsViewModel?.updateItems(currentData.swipeItems, currentData.selectedItemPosition)
        } else {
            // use items from swipe config provider
            val swipeConfig = swipeConfig
            itemsViewModel?.updateItems(swipeConfig.items, swipeConfig.selectedItemIndex)
        }

        val swipeConfigProvider = swipeConfigProviderRef?.get()
        val viewConfigProvider = viewConfigProviderRef?.get()
        val actionListener = actionListenerRef?.get()
        val contentProvider = contentProviderRef?.get()

        // The content provider is not passed to the adapter but is still required; if any
        // reference is missing, no adapter is set and an exception is reported instead.
        if (swipeConfigProvider != null &&
            viewConfigProvider != null &&
            actionListener != null &&
            contentProvider != null
        ) {
            ArticleSwipePagerAdapter(
                fragment = this@ArticleContentSwipePagerFragment,
                launchAnimationEnabled = launchAnimationEnabled,
                articleViewConfigProvider = viewConfigProvider,
                articleParamsBundle = additionalParamsBundle,
                listChangeCallback = listChangeCallback
            ).also {
                binding.articleUiSdkSwipePager.adapter = it
            }
        } else {
            reportException("unable to instantiate swipe adapter due to required field being null")
        }

        swipeViewModel = ViewModelProvider(requireActivity()).get(ArticleSwipeViewModel::class.java)
        // Writing false back consumes the click so a later observer does not act on it again; e.g.
        // on page 3 of 4, nextItem is 4, which is not below 4, so the pager stays.
        swipeViewModel?.nextArticleBannerClicks?.observe(viewLifecycleOwner) { clicked ->
            if (clicked) {
                swipeViewModel?.nextArticleBannerClicks?.value = false
                binding.articleUiSdkSwipePager.apply {
                    val fakeDrag = isFakeDragging
                    val itemCount = adapter?.itemCount ?: 0
                    val nextItem = currentItem + 1
                    if (!fakeDrag && nextItem < itemCount) {
                        setCurrentItem(nextItem, true)
                    }
                }
            }
        }

        // Tied to the view lifecycle, so collection stops when the view is destroyed and restarts
        // with a new view.
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                // Each emission first refreshes the adapter, then checks whether the one-time
                // swipe hint should run.
                itemsViewModel?.collectItems { articleItemsViewData ->
                    pagerAdapter?.updateItems(articleItemsViewData.swipeItems)

                    // check if we should show the animation
                    binding.articleUiSdkSwipePager.let { pager ->
                        val swipeHintVisible = swipeConfig.showSwipeHintAnimation
                        val swipeHintShown =
                            PreferenceUtils.isArticleSwipeAnimationShown(pager.context)
                        val animatorRunning = swipeHintAnimator?.isRunning == true
                        val itemCount = pager.adapter?.itemCount ?: 0

                        // The hint is skipped when disabled in config, already shown before, still
                        // running, or when there are fewer than two pages to drag between.
                        if (!swipeHintVisible || swipeHintShown || animatorRunning || itemCount <= 1) {
                            return@collectItems
                        }

                        // On the last page, e.g. item 4 of 5 items, this is true; it is passed as
                        // forward, so the hint's drag direction depends on whether a following
                        // page exists.
                        val fromLeft = pager.currentItem == itemCount - 1
                        // Shared with the update listener; it is reset to 0 on start so offsets
                        // from an earlier run do not carry over.
                        val prevPosition = Ref.FloatRef()

                        // create the animator and add listeners
                        swipeHintAnimator =
                            ArticleSwipeAnimation.createAnimator().apply {
                                addUpdateListener(
                                    FakeDragAnimatorListener(
                                        forward = fromLeft,
                                        viewPager = pager,
                                        oldOffset = prevPosition
                                    )
                                )

                                addListener(object : Animator.AnimatorListener {
                                    // ValueAnimator calls onAnimationEnd after onAnimationCancel,
                                    // so this flag keeps a cancelled hint from being recorded as
                                    // shown.
                                    private var cancelled = false

                                    override fun onAnimationStart(animation: Animator) {
                                        prevPosition.element = 0f
                                        // User input is blocked while the fake drag moves the
                                        // pager, so touches do not compete with it.
                                        pager.isUserInputEnabled = false
                                        // beginFakeDrag is only called when no fake drag is
                                        // already in progress.
                                        if (!pager.isFakeDragging) {
                                            pager.beginFakeDrag()
                                        }
                                    }

                                    override fun onAnimationEnd(animation: Animator) {
                                        pager.endFakeDrag()
                                        pager.isUserInputEnabled = true
                                        if (!cancelled) {
                                            PreferenceUtils.setArticleSwipeAnimationShown(
                                                true,
                                                pager.context
                                            )
                                        }
                                    }

                                    override fun onAnimationCancel(animation: Animator) {
                                        cancelled = true
                                        pager.endFakeDrag()
                                        pager.isUserInputEnabled = true
                                    }

                                    override fun onAnimationRepeat(animation: Animator) {
                                        // no-op
                                    }
                                })
                            }

                        // start the animation
                        swipeHintAnimator?.start()
                    }
                }
            }
        }
    }

    /**
     * Public entry point; the items go through the view model and reach the adapter via the
     * collector in onViewCreated.
     */
    fun updateSwipeItems(items: List<ArticleSwipeItem>, selectedPosition: Int = DEFAULT_SELECTED_POSITION) {
        itemsViewModel?.updateItems(items, selectedPosition)
    }

    /**
     * Null when adapter creation was skipped or after onDestroyView detached it, and all of its
     * callers tolerate that.
     */
    private val pagerAdapter: ArticleSwipePagerAdapter?
        get() = binding.articleUiSdkSwipePager.adapter as? ArticleSwipePagerAdapter

    /**
     * Passed to the adapter as its list change callback; the trailing Unit fixes the lambda's
     * return type.
     */
    private val listChangeCallback = {
        val adapter = pagerAdapter
        if (adapter != null) {
            val itemsData: ArticleSwipeItemsViewModel.SwipeConfig? = itemsViewModel?.getCurrentData()
            val selectedItemPosition = itemsData?.selectedItemPosition ?: DEFAULT_SELECTED_POSITION

            // Example: currentPosition 0 and selected index 3 gives 3; on a user who moved to page
            // 5, a list change keeps 5.
            currentPosition = if (currentPosition == 0 ||
                currentPosition == DEFAULT_SELECTED_POSITION
            ) {
                selectedItemPosition
            } else {
                currentPosition
            }

            if (currentPosition != DEFAULT_SELECTED_POSITION) {
                val adapterPosition =
                    if (adapter.itemCount == 0) {
                        0
                    } else {
                        // Example: currentPosition 3 with two items is clamped to page 1, while
                        // currentPosition itself stays 3.
                        currentPosition.coerceIn(0 until adapter.itemCount)
                    }
                binding.articleUiSdkSwipePager.setCurrentItem(
                    adapterPosition,
                    false
                )
            }
            // Swiping is enabled only when there is more than one page.
            binding.articleUiSdkSwipePager.isUserInputEnabled = adapter.itemCount > 1
        } else {
            // no-op
        }
        Unit
    }

    /**
     * A nested rather than inner class holding the fragment weakly, so the registered callback
     * does not keep the fragment alive, while it can still reach its private members.
     */
    class HostPageChangeCallback(private val hostRef: WeakReference<ArticleContentSwipePagerFragment>) :
        ViewPager2.OnPageChangeCallback() {

        override fun onPageScrollStateChanged(state: Int) {
            hostRef.get()?.let {
                // With page transformations on, the pager is black while scrolling so the gaps
                // between pages show black, and transparent again when idle.
                if (it.swipeConfig.showSwipePageTransformations) {
                    it.binding.articleUiSdkSwipePager.setBackgroundColor(
                        if (state == ViewPager2.SCROLL_STATE_IDLE) {
                            Color.TRANSPARENT
                        } else {
                            Color.BLACK
                        }
                    )
                }
                it.pageSwipeEventListenerRef?.get()?.onPageScrollStateChanged(
                    state = state,
                    context = it.requireContext()
                )
            }
        }

        override fun onPageScrolled(
            position: Int,
            positionOffset: Float,
            positionOffsetPixels: Int
        ) {
            hostRef.get()?.let {
                // Passed to the listener as is, and may be null if no adapter is set.
                val item = it.pagerAdapter?.getItem(position)

                it.pageSwipeEventListenerRef?.get()?.onPageScrolled(
                    position = position,
                    positionOffset = positionOffset,
                    positionOffsetPixels = positionOffsetPixels,
                    item = item,
                    context = it.requireContext()
                )
            }
        }

        override fun onPageSelected(position: Int) {
            hostRef.get()?.let {
                // The return leaves the whole callback, so neither tracking nor the listener runs.
                if (it.savedPosition != DEFAULT_SELECTED_POSITION) {
                    return
                }

                Log.d("SwipePagerFragment", "onPageSelected: $position")

                val additionalTrackingParams = it.viewConfigProviderRef
                    ?.get()
                    ?.getArticleViewConfig()
                    ?.additionalTrackingParams

                // A swipe is logged only when the page really changes; e.g. moving from 1 to 2
                // logs the two pages' uuids, or empty strings where an item is missing, and then
                // records 2.
                if (position != it.currentPosition) {
                    val prevItem = it.pagerAdapter?.getItem(it.currentPosition)
                    val prevArticleId = prevItem?.articleUuid ?: ""
                    val currentItem = it.pagerAdapter?.getItem(position)
                    val currentArticleId = currentItem?.articleUuid ?: ""

                    ArticleTrackingUtils.logArticleSwipe(
                        oldPosition = it.currentPosition,
                        newPosition = position,
                        itemUuid = prevArticleId,
                        destUUID = currentArticleId,
                        userParams = additionalTrackingParams
                    )

                    it.currentPosition = position
                }

                // The listener is notified even when the position did not change, with the current
                // item count or 0 when no adapter is set.
                val item = it.pagerAdapter?.getItem(position)
                val count = it.pagerAdapter?.itemCount ?: 0

                it.pageSwipeEventListenerRef?.get()?.onPageSelected(
                    position = position,
                    item = item,
                    itemCount = count,
                    context = it.requireContext()
                )
            }
        }
    }
}
