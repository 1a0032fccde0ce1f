/*
 * Hosts an article view inside a fragment. Arguments built by the companion carry an article uuid
 * or url, a config provider, optional next-article data, a pager position and extra params, and
 * onCreateView turns them into fields and a view config before building or resetting the article
 * view. onViewCreated then creates the content, swipe and live-blog poll view models and starts
 * the first load, which resolves ads and slot config, binds the view or shows an error, and may
 * start polling. Reloads and refreshes arrive through the listener overloads, some of them routed
 * via ArticleContentFragmentUpdater, with which the fragment registers itself in onCreateView.
 * Fields such as contentLoaded, pollingActive and viewConfig carry state between these paths, and
 * the lifecycle overrides pause, resume and stop the view and the polling and tear them down.
 */
package com.valsatec.article.ui.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.work.WorkManager
import com.valsatec.article.ui.ArticleUIController
import com.valsatec.article.ui.R
import com.valsatec.article.ui.config.AdsConfigPerArticle
import com.valsatec.article.ui.config.ArticleViewConfig
import com.valsatec.article.ui.interfaces.IArticleActionListener
import com.valsatec.article.ui.interfaces.IArticleContentProvider
import com.valsatec.article.ui.interfaces.IArticleContentUpdateListener
import com.valsatec.article.ui.interfaces.IArticleReloadClickListener
import com.valsatec.article.ui.interfaces.IArticleViewAdsConfigListener
import com.valsatec.article.ui.interfaces.IArticleViewConfigProvider
import com.valsatec.article.ui.interfaces.events.listeners.IArticleEventListener
import com.valsatec.article.ui.interfaces.events.model.ArticleErrorEvent
import com.valsatec.article.ui.interfaces.events.model.ArticleErrorEventThrowable
import com.valsatec.article.ui.interfaces.events.model.ArticleEvent
import com.valsatec.article.ui.liveblogpoll.ArticleLiveBlogPollViewModel
import com.valsatec.article.ui.liveblogpoll.ArticleLiveBlogPollViewModelFactory
import com.valsatec.article.ui.swipe.ArticleSwipeItem
import com.valsatec.article.ui.swipe.ArticleSwipeViewModel
import com.valsatec.article.ui.swipe.interfaces.ISwipeActionListener
import com.valsatec.article.ui.tracking.ArticleTrackingUtils
import com.valsatec.article.ui.utils.RequestIdGenerator
import com.valsatec.article.ui.utils.ViewUtils
import com.valsatec.article.ui.view.ArticleView
import com.valsatec.article.ui.viewmodel.Article
import com.valsatec.article.ui.viewmodel.ArticleContent
import com.valsatec.article.ui.viewmodel.SlotInfo
import com.yahoo.mobile.client.share.crashmanager.YCrashManager
import java.lang.ref.WeakReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The fragment used to display article content.
 *
 * The fragment can be loaded with any application theme - all styling is done through configs passed to the fragment arguments
 * or through the view config factory provided when creating the fragment.
 *
 * The swipe ViewModel is hosted by the parent activity so that it is shared with other Fragments.
 */
open class ArticleContentFragment : Fragment(), IArticleReloadClickListener, IArticleContentUpdateListener {
    /**
     * Kept across view recreation: onCreateView resets an existing instance instead of building a
     * new one, and only onDestroy clears it.
     */
    private var articleView: ArticleView? = null
    /**
     * Held weakly so the fragment does not keep the provider alive; the provider itself is read
     * from the argument bundle.
     */
    private var configProviderRef: WeakReference<IArticleViewConfigProvider>? = null
    /**
     * Created in onViewCreated; every load path is skipped while it is null, so a load requested
     * before onViewCreated does nothing.
     */
    private var articleViewModel: ArticleViewModel? = null
    /**
     * Empty when the fragment was created by url; every fetch checks the uuid first, so a
     * non-blank uuid wins over the url.
     */
    private var articleUuid: String = ""
    private var articleUrl: String = ""
    /**
     * Resolved once in onCreateView and kept on later view recreations; its
     * additionalTrackingParams and launchAnimationEnabled are written to there.
     */
    private var viewConfig: ArticleViewConfig? = null
    /**
     * Set after the first article result, whether content or error, and never reset in this class;
     * once it is true, observeArticleContent does nothing.
     */
    private var contentLoaded: Boolean = false

    /**
     * Taken from ArticleUIController in onCreateView and handed to the view model factory in
     * onViewCreated.
     */
    private var contentProviderRef:WeakReference<IArticleContentProvider>? = null
    private var actionListenerRef: WeakReference<IArticleActionListener>? = null
    /**
     * Optional hook that may replace the computed ads config and supply slot config; when it is
     * absent, the defaults built here are used.
     */
    private var adsConfigListenerRef: WeakReference<IArticleViewAdsConfigListener>? = null
    /**
     * Receives fetch, reload and blank-content events; events are dropped once the referent is
     * gone.
     */
    private var eventListenerRef: WeakReference<IArticleEventListener>? = null

    @Deprecated(message = "Deprecated will be removed in a future release, the feature is no longer used!")
    var swipeViewModel: ArticleSwipeViewModel? = null
    @Deprecated(message = "Deprecated will be removed in a future release, the feature is no longer used!")
    private var swipeListener: SwipeBannerListener? = null
    /**
     * Read from the arguments in onCreateView; when it is null, onViewCreated binds the
     * next-article panel as hidden.
     */
    private var nextArticleItem: ArticleSwipeItem? = null
    /**
     * Passed unchanged to every fetch call on the view model.
     */
    private var articleParamsBundle: Bundle? = null
    private var liveBlogPollViewModel: ArticleLiveBlogPollViewModel? = null
    /**
     * True only after initLivePolling decided the article should be polled. It keeps polling from
     * being started twice, and it decides whether onResume restarts polling.
     */
    private var pollingActive = false


    companion object {
        /**
         * Keys for the argument bundle; only the config provider key is public.
         */
        private const val ARTICLE_FRAGMENT_UUID_ARG = "ARTICLE_FRAGMENT_UUID_ARG"
        private const val ARTICLE_FRAGMENT_URL_ARG = "ARTICLE_FRAGMENT_URL_ARG"
        const val ARTICLE_FRAGMENT_CONFIG_PROVIDER_ARG = "ARTICLE_FRAGMENT_CONFIG_PROVIDER_ARG"
        private const val ARTICLE_FRAGMENT_NEXT_ARTICLE_ARG = "ARTICLE_FRAGMENT_NEXT_ARTICLE_ARG"
        private const val ARTICLE_FRAGMENT_POS_ARG = "ARTICLE_FRAGMENT_POS_ARG"
        private const val ARTICLE_FRAGMENT_TOTAL_ARG = "ARTICLE_FRAGMENT_TOTAL_ARG"
        private const val ARTICLE_ADDITIONAL_PARAMS = "ARTICLE_ADDITIONAL_PARAMS"

        /**
         * Creates the bundle args required when setting up an [ArticleContentFragment]. This provides an alternative way when creating the fragments without
         * the static methods such as [createFragmentByUUID] or [createFragmentByUrl].
         *
         * @param uuid            the uuid of the article to load. Uuid or Url must be provided. Passing both will result in uuid being used.
         * @param url              the url of the article to load. Uuid or Url must be provided. Passing both will result in uuid being used.
         * @param articleViewConfigProvider (optional) provider of article config for the article view generated. If not provided, default config will be used.
         * @param articleParamsBundle (optional) bundle of additional parameters to be passed to content provider
         */
        @JvmOverloads
        @JvmStatic
        fun argsBundle(uuid: String? = null,
                       url: String? = null,
                       articleViewConfigProvider: IArticleViewConfigProvider? = null,
                       articleParamsBundle: Bundle? = null): Bundle {
           // Plain fragments get no next-article item and position 1 of 1, which onCreateView
           // turns into a p_spos value of 1|1.
           return buildArgsBundle(uuid, url, articleViewConfigProvider, null, 1, 1, articleParamsBundle)
        }

        /**
         * Creates an [ArticleContentFragment] instance to load an article by UUID.
         * @param uuid                    the uuid of the article to load. Uuid or Url must be provided. Passing both will result in uuid being used.
         * @param articleViewConfigProvider provider of article config for the article view generated. If it provides no config, default config will be used.
         * @param articleParamsBundle (optional) bundle of additional parameters to be passed to content provider
         */
        @JvmOverloads
        @JvmStatic
        fun createFragmentByUUID(uuid: String,
                                 articleViewConfigProvider: IArticleViewConfigProvider,
                                 articleParamsBundle: Bundle? = null): ArticleContentFragment {
            // The arguments are set before the fragment is attached, so onCreateView can read
            // them.
            val fragment = ArticleContentFragment()
            fragment.arguments = argsBundle(uuid, null, articleViewConfigProvider, articleParamsBundle)
            return fragment
        }

        /**
         * Creates an [ArticleContentFragment] instance to load an article by UUID. Used for Swipe pager purpose only.
         * @param uuid                    the uuid of the article to load. Uuid or Url must be provided. Passing both will result in uuid being used.
         * @param articleViewConfigProvider provider of article config for the article view generated. If it provides no config, default config will be used.
         * @param nextArticleSwipeItem (optional) pre-fetched article item to load as next article in swipe pager. If provided, should contain content. If not provided, swipe bar will not be visible or enabled.
         * @param articleParamsBundle (optional) bundle of additional parameters to be passed to content provider
         */
        @JvmOverloads
        @JvmStatic
        internal fun createFragmentByUUIDForSwipe(uuid: String,
                                 articleViewConfigProvider: IArticleViewConfigProvider,
                                 nextArticleSwipeItem: ArticleSwipeItem? = null,
                                 itemPos: Int? = 1,
                                 totalItems: Int? = 1,
                                 articleParamsBundle: Bundle? = null): ArticleContentFragment {
            val fragment = ArticleContentFragment()
            fragment.arguments = buildArgsBundle(uuid, null, articleViewConfigProvider, nextArticleSwipeItem, itemPos, totalItems, articleParamsBundle)
            return fragment
        }

        /**
         * Creates an [ArticleContentFragment] instance to load an article by Url.
         * @param url                    the url of the article to load.
         * @param articleViewConfigProvider provider of article config for the article view generated. If it provides no config, default config will be used.
         * @param articleParamsBundle (optional) bundle of additional parameters to be passed to content provider
         */
        @JvmOverloads
        @JvmStatic
        fun createFragmentByUrl(url: String,
                                articleViewConfigProvider: IArticleViewConfigProvider,
                                articleParamsBundle: Bundle? = null): ArticleContentFragment {
            val fragment = ArticleContentFragment()
            fragment.arguments = argsBundle(null, url, articleViewConfigProvider, articleParamsBundle)
            return fragment
        }

        /**
         * Creates an [ArticleContentFragment] instance to load an article by Url. Used for Swipe pager purpose only.
         * @param url                    the url of the article to load.
         * @param articleViewConfigProvider provider of article config for the article view generated. If it provides no config, default config will be used.
         * @param nextArticleSwipeItem (optional) pre-fetched article item to load as next article in swipe pager. If provided, should contain content. If not provided, swipe bar will not be visible or enabled.
         * @param articleParamsBundle (optional) bundle of additional parameters to be passed to content provider
         */
        @JvmOverloads
        @JvmStatic
        internal fun createFragmentByUrlForSwipe(url: String,
                                        articleViewConfigProvider: IArticleViewConfigProvider,
                                        nextArticleSwipeItem: ArticleSwipeItem? = null,
                                        itemPos: Int?=1,
                                        totalItems: Int? = 1,
                                        articleParamsBundle: Bundle? = null): ArticleContentFragment {
            val fragment = ArticleContentFragment()
            fragment.arguments = buildArgsBundle(null, url, articleViewConfigProvider, nextArticleSwipeItem, itemPos, totalItems, articleParamsBundle)
            return fragment
        }

        private fun buildArgsBundle(uuid: String? = null,
                                    url: String? = null,
                                    articleViewConfigProvider: IArticleViewConfigProvider? = null,
                                    nextArticleSwipeItem: ArticleSwipeItem? = null,
                                    itemPos: Int? = 1,
                                    totalItems: Int? = 1,
                                    articleParamsBundle: Bundle? = null): Bundle {
            // Rejects a missing or blank identifier up front. For example, uuid "  " with url null
            // throws, so at least one identifier is non-blank whenever a fragment is built through
            // these methods.
            if (uuid.isNullOrBlank() && url.isNullOrBlank()) {
                throw IllegalStateException("uuid or url should be set!")
            }
            // Null entries fall back to the defaults used when reading. For example, a null uuid
            // reads as "" and a null position reads as 1. The provider and the next item are read
            // back with getParcelable.
            return bundleOf(ARTICLE_FRAGMENT_UUID_ARG to uuid,
                    ARTICLE_FRAGMENT_URL_ARG to url,
                    ARTICLE_FRAGMENT_CONFIG_PROVIDER_ARG to articleViewConfigProvider,
                    ARTICLE_FRAGMENT_NEXT_ARTICLE_ARG to nextArticleSwipeItem,
                    ARTICLE_FRAGMENT_POS_ARG to itemPos,
                    ARTICLE_FRAGMENT_TOTAL_ARG to totalItems,
                    ARTICLE_ADDITIONAL_PARAMS to articleParamsBundle)
        }
    }

    /**
     * Pushes the content of an already fetched article into the view without fetching; an article
     * with no content is ignored.
     */
    override fun onArticleContentUpdated(article: Article) {
        article.articleContent?.let {content ->
            articleView?.updateContent(content)
        }
    }

    /**
     * Reloading is handled by ArticleContentFragmentUpdater, with which each fragment registers
     * itself in onCreateView.
     */
    override suspend fun onArticleReloadClicked() {
        ArticleContentFragmentUpdater.updateFragmentsInBackstack()
    }

    /**
     * Force-fetches this article. It then either redraws it or, with fetchOnly, only stores it in
     * the poll view model, so the live-blog update button can apply it later. The coroutine runs
     * on the fragment's lifecycle scope, not the view's.
     */
    override fun onArticleContentUpdated(forceRefresh: Boolean, fetchOnly: Boolean) {
        articleViewModel?.let { viewModel ->
            lifecycleScope.launch(Dispatchers.Main) {
                // Same uuid-first choice as the other load paths; if neither identifier is set,
                // the result is null and nothing happens.
                val article = if (articleUuid.isNotBlank()) {
                    viewModel.forceGetArticleByUUID(articleUuid, false, articleParamsBundle)
                } else if (articleUrl.isNotBlank()) {
                    viewModel.forceGetArticleByUrl(articleUrl, false, articleParamsBundle)
                } else {
                    null
                }
                article?.apply {
                    articleContent?.let { content ->
                        if (!fetchOnly) {
                            // Redrawing with the newest content settles any pending live-blog
                            // updates, so the unclicked count and the update button are cleared.
                            articleView?.updateContent(content, forceRefresh)
                            liveBlogPollViewModel?.let {
                                it.resetUnClickedUpdatesCount()
                                it.dismissUpdateButton()
                            }
                        } else {
                            ViewUtils.logDebug("POLL_TAG", "force fetch | ${content.mostRecentPostUUID}: ${content.totalBlogPostCount}")
                            // This stored article is what the update-button callback set up in
                            // onViewCreated later pushes into the view.
                            liveBlogPollViewModel?.saveArticleContent(this)
                        }
                        eventListenerRef?.get()?.onArticleContentFetched(ArticleEvent.ArticleContentFetchEvent(content))
                    }
                    // Runs for any fetched article, including one without content, but reports
                    // only hosted articles with a blank body.
                    reportBlankContent(this,ArticleTrackingUtils.ErrorSource.CONTENT_UPDATE,forceRefresh)
                }
            }
        }


    }

    /**
     * The fetchOnly overload; the poll success callback in onViewCreated calls it with true.
     */
    override suspend fun onArticleReloadClicked(fetchOnly: Boolean) {
        ArticleContentFragmentUpdater.updateFragmentsInBackstack(fetchOnly)
    }

    /**
     * Non-forced refresh through getArticleByUUID or getArticleByUrl that updates the view. A
     * ClassCastException from the fetch is swallowed and leaves the view unchanged.
     */
    override fun onArticleContentUpdated() {
        articleViewModel?.let { viewModel ->
            viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
                val article = try {
                    if (articleUuid.isNotBlank()) {
                        viewModel.getArticleByUUID(articleUuid, false, articleParamsBundle)
                    } else if (articleUrl.isNotBlank()) {
                        viewModel.getArticleByUrl(articleUrl, false, articleParamsBundle)
                    } else {
                        null
                    }
                } catch (e: ClassCastException) {
                    null
                }
                article?.articleContent?.let { content ->
                    articleView?.updateContent(content)

                    eventListenerRef?.get()?.onArticleContentFetched(ArticleEvent.ArticleContentFetchEvent(content))
                }
            }
        }

    }

    /**
     * Full reload: force-fetches, rebuilds ads and slot config and rebinds the view with the same
     * steps as observeArticleContent, tagged CONTENT_RELOAD. The retry log and ReloadEvent at the
     * end run at once, before the fetch finishes.
     */
    override fun onArticleReloadClicked(additionalTrackingParams: HashMap<String, String>?) {
        articleViewModel?.let { viewModel ->
            viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
                val article = if (articleUuid.isNotBlank()) {
                    viewModel.forceGetArticleByUUID(articleUuid, false, articleParamsBundle)
                } else if (articleUrl.isNotBlank()) {
                    viewModel.forceGetArticleByUrl(articleUrl, false, articleParamsBundle)
                } else {
                    null
                }
                val articleContent = article?.articleContent
                val articleViewConfig = viewConfig
                // Starts from the five ad flags of the feature config and forces the three story
                // ad flags on. A listener may return a different config; if it is absent or
                // returns null, the built default is used.
                val recomputedAdsConfig: AdsConfigPerArticle? = articleViewConfig?.let {
                    val builder = AdsConfigPerArticle.Builder()
                    val adsConfigFromSource = it.featureConfig.adsConfig
                    builder.adsEnabled(adsConfigFromSource.adsEnabled)
                            .gamAdEnabled(adsConfigFromSource.gamAdEnabled)
                            .pencilAdEnabled(adsConfigFromSource.pencilAdEnabled)
                            .waterfallAdEnabled(adsConfigFromSource.waterfallAdEnabled)
                            .sponsoredMomentsAdEnabled(adsConfigFromSource.sponsoredMomentsAdEnabled)
                            //by default enabled
                            .readMoreStoriesAdEnabled(true)
                            .relatedStoriesAdEnabled(true)
                            .additionalStoriesAdEnabled(true)

                    //Check for custom ads configuration implementation
                    adsConfigListenerRef?.get()?.articleViewAdConfigs(builder.build(), articleContent) ?: builder.build()
                }
                // Null when either the view config or the content is missing, and an empty list
                // when no listener answers. It asks for the content's slot count; for example, 3
                // slots requests config for 3.
                val slotsConfig: List<SlotInfo>? = articleViewConfig?.let {
                    articleContent?.let {
                        adsConfigListenerRef?.get()?.slotsConfig(it.slots.size) ?: emptyList()
                    }
                }
                article?.let {
                    // Locks on the fragment, the same monitor used by observeArticleContent, so
                    // the bind and the contentLoaded update are not interleaved with the bind
                    // there.
                    synchronized(this@ArticleContentFragment) {
                        // The request id is settled before binding, so the content handed to
                        // bindView already carries it.
                        ensureRequestId(article)
                        articleView?.let { articleView ->
                            if (articleContent != null && articleViewConfig!=null) {
                                // A null slot config becomes an empty list here.
                                articleView.bindView(articleContent, articleViewConfig, actionListenerRef?.get(), this@ArticleContentFragment, recomputedAdsConfig, slotsConfig ?: ArrayList())

                                // While pollingActive is true, polling is not started again. A
                                // non-live article leaves the flag false, so a later bind checks
                                // again.
                                if(!pollingActive) {
                                    initLivePolling(article)
                                }
                            } else {
                                // Binding needs both content and config; otherwise the error view
                                // is shown, and its second argument is false only when the error
                                // code is 403.
                                articleView.displayError(article.requestedId, article.errorCode != 403, this@ArticleContentFragment)
                            }
                        }
                        // Set for errors too, which stops observeArticleContent from loading
                        // again.
                        contentLoaded = true
                    }
                    reportBlankContent(article,ArticleTrackingUtils.ErrorSource.CONTENT_RELOAD,false)
                    eventListenerRef?.get()?.onArticleContentFetched(ArticleEvent.ArticleContentFetchEvent(article.articleContent))
                }
            }
        }
        // Logged with the uuid, or with the url when the uuid is blank.
        ArticleTrackingUtils.logArticleLoadRetry(articleUuid.ifBlank { articleUrl }, additionalTrackingParams)
        // Sent on every reload click, even when no view model exists and no fetch was started.
        eventListenerRef?.get()?.onReloadClicked(ArticleEvent.ReloadEvent(articleUuid, articleUrl,additionalTrackingParams))
    }

    /**
     * Polls only when the article is live and the config enables polling. Before starting, it
     * saves the most recent post uuid, the total post count and the poll config; the update-button
     * callback later scrolls to that post uuid.
     */
    private fun initLivePolling(article: Article){
        val pollingEnabled = viewConfig?.featureConfig?.liveBlogPollConfig?.isPollingEnabled == true
        val shouldPoll = article.articleContent?.isLive == true && pollingEnabled
        ViewUtils.logDebug("POLL_TAG", "attempt polling init in fragment. shouldPoll: ${shouldPoll}")
        if(shouldPoll) {
            liveBlogPollViewModel?.let {
                it.savePollData(ArticleLiveBlogPollViewModel.ArticlePollData(article.articleContent?.mostRecentPostUUID,article.articleContent?.totalBlogPostCount,viewConfig?.featureConfig?.liveBlogPollConfig))
                it.startPolling()
            }
        }
        // Recorded even when false, so pollingActive always reflects the last decision.
        pollingActive = shouldPoll
    }

    private fun reportBlankContent(
        article: Article,
        source: ArticleTrackingUtils.ErrorSource,
        forceRefresh: Boolean
    ) {
        // Only hosted articles count; a non-hosted article with an empty body is not reported.
        if (article.articleContent?.isHosted == true&&article.articleContent?.contentBody.isNullOrBlank()){

            ArticleTrackingUtils.logEmptyArticleContentBody(source, articleUuid, articleUrl,
                article.errorCode, article.errorMessage, article.requestedId, forceRefresh, viewConfig?.additionalTrackingParams)

            eventListenerRef?.get()?.onBlankHtmlError(
                ArticleErrorEvent.BlankHtmlError(
                    articleUuid = articleUuid,
                    articleUrl = articleUrl,
                    requestId = article.requestedId,
                    errorEventThrowable = ArticleErrorEventThrowable(
                        article.errorCode,
                        article.errorMessage
                    ),
                    additionalTrackingParams = viewConfig?.additionalTrackingParams
                ))
        }
    }

    /**
     * First load of the article, tagged INITIAL_FETCH; otherwise it follows the same steps as the
     * reload overload. The annotation's lock covers only the launch, and the bind inside takes the
     * same lock again.
     */
    @Synchronized
    private fun observeArticleContent() {
        // Called from onViewCreated or, with loadContentWhenResume, from every onResume; this
        // check turns later calls into no-ops once a result has arrived.
        if (!contentLoaded) {
            articleViewModel?.let { viewModel ->
                viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
                    val article = try {
                        if (articleUuid.isNotBlank()) {
                            viewModel.getArticleByUUID(articleUuid, false, articleParamsBundle)
                        } else if (articleUrl.isNotBlank()) {
                            viewModel.getArticleByUrl(articleUrl, false, articleParamsBundle)
                        } else {
                            null
                        }
                    } catch (e: ClassCastException) {
                        // Treated as no article, so nothing is bound and contentLoaded stays
                        // false, letting a later call try again.
                        null
                    }
                    val articleContent = article?.articleContent
                    val articleViewConfig = viewConfig
                    val recomputedAdsConfig: AdsConfigPerArticle? = articleViewConfig?.let {
                        val builder = AdsConfigPerArticle.Builder()
                        val adsConfigFromSource = it.featureConfig.adsConfig
                        builder.adsEnabled(adsConfigFromSource.adsEnabled)
                                .gamAdEnabled(adsConfigFromSource.gamAdEnabled)
                                .pencilAdEnabled(adsConfigFromSource.pencilAdEnabled)
                                .waterfallAdEnabled(adsConfigFromSource.waterfallAdEnabled)
                                .sponsoredMomentsAdEnabled(adsConfigFromSource.sponsoredMomentsAdEnabled)
                                //by default enabled
                                .readMoreStoriesAdEnabled(true)
                                .relatedStoriesAdEnabled(true)
                                .additionalStoriesAdEnabled(true)

                        //Check for custom ads configuration implementation
                        adsConfigListenerRef?.get()?.articleViewAdConfigs(builder.build(), articleContent)
                                ?: builder.build()

                    }
                    val slotsConfig: List<SlotInfo>? = articleViewConfig?.let {
                        articleContent?.let {
                            adsConfigListenerRef?.get()?.slotsConfig(it.slots.size) ?: emptyList()
                        }
                    }
                    article?.let {

                        synchronized(this@ArticleContentFragment) {
                            ensureRequestId(article)
                            articleView?.let { articleView ->
                                if (articleContent != null && articleViewConfig!=null) {
                                    articleView.bindView(articleContent, articleViewConfig, actionListenerRef?.get(), this@ArticleContentFragment, recomputedAdsConfig, slotsConfig ?: ArrayList())
                                    if(!pollingActive) {
                                        initLivePolling(article)
                                    }
                                } else {
                                    articleView.displayError(article.requestedId, article.errorCode != 403, this@ArticleContentFragment)
                                }

                            }
                            contentLoaded = true
                        }
                        reportBlankContent(article,ArticleTrackingUtils.ErrorSource.INITIAL_FETCH,false)
                        eventListenerRef?.get()?.onArticleContentFetched(ArticleEvent.ArticleContentFetchEvent(article.articleContent))
                    }
                }
            }
        }
    }

    /**
     * Priority order: a non-empty _rid tracking param overwrites the content's id; failing that,
     * an existing non-empty id is kept; failing that, a new id is generated. For example, no _rid
     * and requestId "" gives a generated id, while _rid "r1" gives "r1" whatever was there.
     */
    private fun ensureRequestId(articleWrapper: Article) {
        val requestIdParam = viewConfig?.additionalTrackingParams?.get("_rid")
        if(!requestIdParam.isNullOrEmpty()){
            articleWrapper.articleContent?.requestId = requestIdParam
        }

        articleWrapper.articleContent?.requestId?.let {
            if (it.isNotEmpty()) {
                return
            }
        }
        articleWrapper.articleContent?.requestId = RequestIdGenerator.makeRequestId()
    }

    /**
     * Reads the arguments into fields, resolves the view config, and creates or resets the article
     * view. Any exception is logged and replaced by an empty View, so the fragment shows nothing
     * instead of crashing; later steps then work with whatever fields were already set.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        try {
            val args = arguments
            // Stored nulls and missing keys both read as "".
            articleUuid = args?.getString(ARTICLE_FRAGMENT_UUID_ARG, "") ?: ""
            articleUrl = args?.getString(ARTICLE_FRAGMENT_URL_ARG, "") ?: ""

            (args?.getParcelable<IArticleViewConfigProvider>(ARTICLE_FRAGMENT_CONFIG_PROVIDER_ARG))?.let {
                // Only a non-null provider replaces the reference; otherwise configProviderRef
                // keeps its earlier value.
                configProviderRef = WeakReference(it)
            }
            // Listener references are shared through ArticleUIController instead of travelling in
            // the arguments.
            actionListenerRef = ArticleUIController.articleActionListenerRef
            contentProviderRef = ArticleUIController.articleViewContentProviderRef
            eventListenerRef = ArticleUIController.articleEventListenerRef
            adsConfigListenerRef = ArticleUIController.articleViewAdsConfigListenerRef

            ArticleContentFragmentUpdater.registerFragmentUpdateListener(this, this)

            nextArticleItem = args?.getParcelable<ArticleSwipeItem>(ARTICLE_FRAGMENT_NEXT_ARTICLE_ARG)

            // Keeps a config resolved on an earlier view creation, so the writes below survive.
            // Otherwise it asks the provider, falling back to a default ArticleViewConfig.
            viewConfig = viewConfig ?: configProviderRef?.get()?.getArticleViewConfig() ?: ArticleViewConfig()

            // Sets a global debug flag, so the most recently created fragment decides its value.
            ArticleTrackingUtils.debug = viewConfig?.featureConfig?.debugMode ?: false

            // An explicit argument wins over the config. When animation is enabled, the argument
            // is rewritten to false, so a later onCreateView on the same fragment reads false and
            // does not animate again. For example, a first creation with config true animates and
            // the next one does not.
            val launchAnimationEnabled = if (args?.containsKey("ARTICLE_ALLOW_LAUNCH_ANIMATION") == true) {
                args.getBoolean("ARTICLE_ALLOW_LAUNCH_ANIMATION")
            } else {
                viewConfig?.featureConfig?.launchAnimationEnabled ?: true
            }
            if (launchAnimationEnabled) {
                args?.putBoolean("ARTICLE_ALLOW_LAUNCH_ANIMATION", false)
            }
            val itemPosititon = args?.getInt(ARTICLE_FRAGMENT_POS_ARG, 1) ?: 1
            val totalItems = args?.getInt(ARTICLE_FRAGMENT_TOTAL_ARG, 1) ?: 1
            articleParamsBundle = args?.getBundle(ARTICLE_ADDITIONAL_PARAMS)
            // Records the pager slot as position|total; for example, the third of five articles
            // gives "3|5".
            viewConfig?.additionalTrackingParams?.apply {
              put( "p_spos", "$itemPosititon|$totalItems")
            }
            // Written back so the view built below sees the resolved flag.
            viewConfig?.featureConfig?.launchAnimationEnabled = launchAnimationEnabled

            // An instance surviving from a previous view is reset and reused; otherwise a new one
            // is created through the controller with this fragment passed in.
            articleView?.let {
                it.reset()
            } ?: run {
                val articleViewConfig = viewConfig ?: ArticleViewConfig()
                val articleView = ArticleUIController.getArticleView(requireContext(), null, articleViewConfig, this)
                articleView.id = R.id.article_ui_sdk_article_view
                articleView.articleStartLoadingTime = 0
                this.articleView = articleView
            }
            return this.articleView
        } catch (e: Exception) {
            // Handed to the crash manager as a handled exception before the empty view is
            // returned.
            YCrashManager.logHandledException(e)
            return View(context)
        }
    }

    override fun onDestroy() {
        swipeListener = null

        articleView?.apply {
            if (!isAdded || activity?.isFinishing == true) {
                // Destroy the view only when detached or when the activity is finishing
                onDestroy()
            }

            // Cleared whether or not the view was destroyed above.
            articleView = null
        }
        // Dropped together with the view, so any load path that runs after this point does
        // nothing.
        articleViewModel = null
        super.onDestroy()
    }

    /**
     * The activity-scoped swipe view model and the listener are dropped here. The article view is
     * kept so onCreateView can reset and reuse it.
     */
    override fun onDestroyView() {
        swipeViewModel = null
        swipeListener = null

        articleView?.apply {
            if (!isAdded || activity?.isFinishing == true) {
                // Destroy the view only when detached or when the activity is finishing
                onDestroyView()
            }
        }

        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        // Forwards the pause to the article view.
        articleView?.onPause()
    }

    /**
     * Resumes the view, then loads the content here instead of in onViewCreated when
     * loadContentWhenResume is set. Polling restarts only if it was started before, since onStop
     * stops it.
     */
    override fun onResume() {
        super.onResume()
        articleView?.onResume()
        ViewUtils.logDebug("POLL_TAG","onResume pollingIsInit: ${pollingActive}")
        if(viewConfig?.featureConfig?.loadContentWhenResume == true){
            observeArticleContent()
        }
        if (pollingActive) liveBlogPollViewModel?.startPolling(true)
    }

    override fun onStop() {
        super.onStop()
        liveBlogPollViewModel?.stopPolling()
    }

    /**
     * Order matters: the view models must exist before observeArticleContent and the next-article
     * fetch, which skip all work while articleViewModel is null, and swipeListener must exist
     * before bindNextArticleView.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Obtained from the activity's ViewModelProvider, so every fragment in that activity gets
        // the same instance.
        swipeViewModel = requireActivity().run {
            ViewModelProvider(this)[ArticleSwipeViewModel::class.java]
        }

        // Scoped to this fragment, with a factory that receives the content provider reference;
        // the view then gets a weak reference to it.
        articleViewModel = ViewModelProvider(this, ArticleViewModelFactory(requireActivity().application, contentProviderRef))[ArticleViewModel::class.java]
        articleView?.let { articleView?.articleViewModel = WeakReference(articleViewModel) }

        // Built from WorkManager, the configured work request, a weak view lifecycle owner and two
        // callbacks. On poll success, the first callback triggers a fetch-only reload. On an
        // update-button click, the second applies the stored article, hides the button and scrolls
        // to the most recent post uuid, or to "" if there is none.
        liveBlogPollViewModel = ViewModelProvider(this, ArticleLiveBlogPollViewModelFactory(WorkManager.getInstance(requireContext()),
            viewConfig?.featureConfig?.liveBlogPollConfig?.workRequest, WeakReference(viewLifecycleOwner),{
                lifecycleScope.launch(Dispatchers.Main) {
                    ViewUtils.logDebug("POLL_TAG", "Polling task success in fragment fetching new data...")
                    onArticleReloadClicked(true)
                }
            },{
                ViewUtils.logDebug("POLL_TAG", "Poll update button clicked in Fragment class")
                liveBlogPollViewModel?.article?.articleContent?.let { articleContent ->
                articleView?.updateContent(articleContent, true)
            }
                liveBlogPollViewModel?.dismissUpdateButton()
                articleView?.delayedScroll(liveBlogPollViewModel?.articlePollData?.mostRecentPostUUID ?: "")
            }))[ArticleLiveBlogPollViewModel::class.java]

        // Collected for the lifetime of the view; any positive count of new updates asks the view
        // to create the update view.
        viewLifecycleOwner.lifecycleScope.launch{
            liveBlogPollViewModel?.newUpdatesCount?.collect{
                if(it>0){
                    articleView?.createLiveBlogPollUpdateView()
                }
            }
        }


        swipeListener = SwipeBannerListener(WeakReference(this@ArticleContentFragment))

        // Exactly one of onViewCreated or onResume starts the first load, chosen by
        // loadContentWhenResume.
        if(viewConfig?.featureConfig?.loadContentWhenResume != true){
            observeArticleContent()
        }


        // The next article is looked up by uuid when this fragment uses a uuid and by url
        // otherwise, taking the matching identifier from the next item. Only fetched content is
        // bound; a fetch without content leaves the panel untouched.
        nextArticleItem?.let { nextArticleItem ->
            articleViewModel?.let { viewModel ->
                viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
                    val nextArticle = if (articleUuid.isNotBlank()) {
                        viewModel.getNextArticleByUUID(nextArticleItem.articleUuid, articleParamsBundle)
                    } else if (articleUrl.isNotBlank()) {
                        viewModel.getNextArticleByUrl(nextArticleItem.articleUrl, articleParamsBundle)
                    } else {
                        null
                    }
                    nextArticle?.articleContent?.let {nextContent ->
                        articleView?.bindNextArticleView(
                            true,
                            this@ArticleContentFragment.nextArticleItem?.nextArticleBannerTitle,
                            null,
                            nextContent,
                            viewConfig,
                            swipeListener,
                            this@ArticleContentFragment,
                            this@ArticleContentFragment.nextArticleItem)
                    }

                }
            }
        } ?: run {
            // Without a next item, the panel is bound with false and no content.
            articleView?.bindNextArticleView(false, null, null, null, viewConfig, swipeListener, this@ArticleContentFragment, nextArticleItem)
        }
    }

    /**
     * Note: This method may be deleted in a future release, the feature is no longer used! It does nothing.
     *
     * @param nextBanner The banner header text i.e copy for the next article swipe panel
     * @param nextArticleTitle (optional) The article title to display in the next article swipe panel
     * @param swipeActionListener Listener for the swipe-up bar
     */
    @Deprecated(message = "Deprecated will be removed in a future release, the feature is no longer used!.. " +
            "method does nothing")
    fun setNextArticleBannerAndListener(
        nextBanner: String,
        nextArticleTitle: String?, swipeActionListener: ISwipeActionListener) {
      //Do nothing!
    }

    /**
     * Holds the fragment weakly and forwards banner clicks to the activity-scoped swipe view
     * model. A click after the fragment is gone, or after onDestroyView cleared swipeViewModel,
     * does nothing.
     */
    class SwipeBannerListener(private val hostRef: WeakReference<ArticleContentFragment>): ISwipeActionListener {
        override fun onNextArticleBannerClick(content: ArticleContent, context: Context) {
            hostRef.get()?.swipeViewModel?.nextArticleBannerClicked(content, context)
        }
    }
}
