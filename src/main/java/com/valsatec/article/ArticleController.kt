package com.valsatec.article

import android.app.Application
import android.content.Context
import android.os.Bundle
import android.os.SystemClock
import androidx.fragment.app.Fragment
import com.quatador.mobile.analytics.performance.PerformanceUtil
import com.valsatec.article.core.repository.ArticleNWContentProvider
import com.valsatec.article.core.repository.ArticleRepository
import com.valsatec.fireplace.Fireplace
import com.valsatec.fireplace.config.FireplaceConfig
import com.valsatec.article.core.repository.RelatedStoriesContentProvider
import com.valsatec.article.core.tracking.ArticleNWTrackingUtils
import com.valsatec.article.ui.ArticleUIController
import com.valsatec.article.ui.ArticleWebViewPreloader
import com.valsatec.article.ui.config.ArticleViewConfig
import com.valsatec.article.ui.config.NCPRequestConfig
import com.valsatec.article.ui.config.NetworkConfig
import com.valsatec.article.ui.fragment.ArticleFragment
import com.valsatec.article.ui.interfaces.IArticleActionListener
import com.valsatec.article.ui.interfaces.IArticleContentProvider
import com.valsatec.article.ui.interfaces.IArticleMWebActionListener
import com.valsatec.article.ui.interfaces.IArticlePrivacyAccountProvider
import com.valsatec.article.ui.interfaces.IArticleViewAdsConfigListener
import com.valsatec.article.ui.interfaces.IArticleViewConfigProvider
import com.valsatec.article.ui.interfaces.ICookieProvider
import com.valsatec.article.ui.interfaces.events.IArticleInstrumentationConfigProvider
import com.valsatec.article.ui.interfaces.events.listeners.IArticleEventListener
import com.valsatec.article.ui.mweb.ArticleMwebActivity
import com.valsatec.article.ui.mweb.ArticleMwebFragment
import com.valsatec.article.ui.mweb.ArticleMwebScreenConfig
import com.valsatec.article.ui.swipe.ArticleSwipePagerFragment
import com.valsatec.article.ui.swipe.interfaces.IArticlePageSwipeEventListener
import com.valsatec.article.ui.swipe.interfaces.IArticleSwipeConfigProvider
import com.valsatec.article.ui.view.ArticleView
import com.valsatec.article.ui.view.authwebview.AuthenticatedWebViewActivity
import com.valsatec.article.ui.viewmodel.Article
import com.valsatec.article.ui.viewmodel.ArticleContent
import com.valsatec.article.ui.viewmodel.SlideshowImages
import com.valsatec.article.yconfig.ArticleYConfigManager
import com.yahoo.mobile.client.share.crashmanager.YCrashManager
import java.util.Locale

/**
 * This class is responsible for Initializing and Updating the Article SDK. For Configuring the SDK,
 * please refer to [NetworkConfig]
 */
object ArticleController {
    /**
     * This is set to true only inside init and never set back to false. Readers outside init read
     * it without the lock.
     */
    @Volatile
    private var initialized = false

    // region FRAGMENTS

    @Suppress("UNCHECKED_CAST")
    /**
     * Returns an [ArticleFragment] instance for a given Article Uuid. [IArticleViewConfigProvider]
     * requires for controlling the Articleview features or theme,
     * [IArticleContentProvider] for populating the Articleview portion on Index page,
     * [IArticleActionListener] for handling the actions on various actions on this Fragment
     *
     * @param uuid Article Uuid
     * @param articleViewConfigProvider [IArticleViewConfigProvider]
     * @param articleParamsBundle Intent extra
     */
    @JvmStatic
    @JvmOverloads
    fun getArticleFragmentByUUID(
        uuid: String,
        articleViewConfigProvider: IArticleViewConfigProvider,
        articleParamsBundle: Bundle? = null
    ): ArticleFragment {
        // Every factory and fetch method below throws IllegalStateException before init. None of
        // them starts init on its own.
        if (!initialized) {
            throw IllegalStateException("Article SDK must be initialized!")
        }

        return ArticleFragment.createFragmentByUUID(
            uuid,
            articleViewConfigProvider,
            articleParamsBundle
        )
    }

    @Suppress("UNCHECKED_CAST")
    /**
     * Returns an [ArticleFragment] instance for a given url. [IArticleViewConfigProvider]
     * requires for controlling the Articleview features or theme,
     * [IArticleContentProvider] for populating the Articleview portion on Index page,
     * [IArticleActionListener] for handling the actions on various actions on this Fragment.
     *
     * @param url Article Url
     * @param articleViewConfigProvider [IArticleViewConfigProvider]
     * @param articleParamsBundle Intent extra
     */
    @JvmStatic
    @JvmOverloads
    fun getArticleFragmentByUrl(
        url: String,
        articleViewConfigProvider: IArticleViewConfigProvider,
        articleParamsBundle: Bundle? = null
    ): ArticleFragment {
        if (!initialized) {
            throw IllegalStateException("Article SDK must be initialized!")
        }

        return ArticleFragment.createFragmentByUrl(
            url,
            articleViewConfigProvider,
            articleParamsBundle
        )
    }

    /**
     * The swipe pager has the same init requirement as the single-article fragments.
     */
    @Suppress("UNCHECKED_CAST")
    /**
     * Returns an [ArticleSwipePagerFragment] instance for a given list of UUID. The
     * [IArticleSwipeConfigProvider] for adding a binding layout to the pager fragment and
     * [IArticleViewConfigProvider] for controlling the Articleview features or theme
     *
     * @param articleSwipeConfigProvider [IArticleSwipeConfigProvider] required
     * @param articleViewConfigProvider [IArticleViewConfigProvider] required
     * @param articleParamsBundle Bundle Extra
     */
    @JvmStatic
    @JvmOverloads
    fun getArticleSwipePagerFragment(
        articleSwipeConfigProvider: IArticleSwipeConfigProvider,
        articleViewConfigProvider: IArticleViewConfigProvider,
        articleParamsBundle: Bundle? = null
    ): ArticleSwipePagerFragment {
        if (!initialized) {
            throw IllegalStateException("Article SDK must be initialized!")
        }

        return ArticleSwipePagerFragment.create(
            articleSwipeConfigProvider,
            articleViewConfigProvider,
            articleParamsBundle
        )
    }

    /**
     * Returns an instance of [ArticleMwebFragment] if you have wish to use it just a fragment
     */
    fun getArticleMwebFragment(
        url: String,
        showHeader: Boolean,
        screenConfig: ArticleMwebScreenConfig
    ): ArticleMwebFragment {

        // There is no init check, so this fragment can be created before init. This method is also
        // not @JvmStatic, so Java reaches it through ArticleController.INSTANCE.
        return ArticleMwebFragment.newInstance(url, showHeader, screenConfig)
    }

    // endregion

    //region ACTIVITY

    /**
     * Launch a url in AuthenticatedWebViewActivity.
     * Use this api only when there is a use case to provide authenticated injection.
     *
     * @param context Context
     * @param articleContent ArticleContent corresponding to the url
     * @param url Url which you want to inject authentication
     * @param pageTitle Optional. If not provided, will read from webview
     * @param trackingParams Optional. tracking params for the url
     */
    @JvmStatic
    @JvmOverloads
    fun launchUrlInAuthenticatedWebView(
        context: Context,
        articleContent: ArticleContent,
        url: String,
        pageTitle: String = "",
        trackingParams: Map<String, String>? = null
    ) {
        // There is no init check here. The activity launch goes through even if init was never
        // called.
        AuthenticatedWebViewActivity.launchIntent(
            context,
            articleContent,
            url,
            pageTitle,
            trackingParams
        )
    }

    @JvmStatic
    /**
     * Launches a url in mweb with [ArticleMwebActivity] which shows up on a fragment in your activity
     *
     * @param screenConfig configuration of the mweb screen
     */
    fun launchUrlInArticleMwebActivity(
        context: Context,
        url: String,
        screenConfig: ArticleMwebScreenConfig
    ) {
        // There is no init check, unlike the fragment factories.
        ArticleMwebActivity.launchIntent(context, url, screenConfig)
    }

    // endregion

    //region INITIALIZERS

    /**
     * Initializes the Article SDK with the default [ArticleNWContentProvider] and no other
     * optional components.
     */
    @JvmStatic
    @Synchronized
    fun init(
        appContext: Context,
        networkConfig: NetworkConfig,
        userAgent: String
    ) {
        // The full init has default arguments but no @JvmOverloads, so Java sees only its
        // 11-parameter form. This overload gives Java callers a short form. It passes null for the
        // cookie provider and both listeners, and the remaining parameters use their defaults.
        init(appContext, networkConfig, userAgent, null, ArticleNWContentProvider(), null, null)
    }

    /**
     * Initializes the Article SDK and must be called prior any other Article SDK use.
     * [IArticleContentProvider] which is a has default implementation for how historically the content for
     * the index page has been configured, however extend this if you want to override that behavior
     *
     * @param[appContext] application instance
     * @param[networkConfig] network configuration for article requests
     * @param[userAgent] user agent to be used
     * @param[cookieProvider] cookie provider to be used for authenticated articles
     * @param[articleContentProvider] content provider for tile on index content
     * @param[articleActionListener] registered interactable mechanism between SDK and potential client
     * @param[articleMWebActionListener] mweb and authenticated web webview client
     * @param[articleAdsConfigListener] ads config priovider
     * @param[articlePrivacyAccountProvider] account provider
     * @param[articleEventListener] article analytics event listener
     * @param[articleInstrumentationConfigProvider] provides analytic endpoint for analytics components the SDK
     *        should leverage (e.g. Pulsar, YI13N)
     */
    @JvmStatic
    @Synchronized
    fun init(
        appContext: Context,
        networkConfig: NetworkConfig,
        userAgent: String,
        cookieProvider: ICookieProvider? = null,
        articleContentProvider: IArticleContentProvider? = ArticleNWContentProvider(),
        articleActionListener: IArticleActionListener? = null,
        articleMWebActionListener: IArticleMWebActionListener? = null,
        articlePrivacyAccountProvider: IArticlePrivacyAccountProvider? = null,
        articleEventListener: IArticleEventListener? = null,
        articleAdsConfigListener: IArticleViewAdsConfigListener? = null,
        articleInstrumentationConfigProvider: IArticleInstrumentationConfigProvider? = null
    ) {
        // Only the first call does any work. Later calls return at once and ignore all their
        // arguments, even a different config or different listeners. To change settings after
        // init, use updateNetworkConfig or the setters below.
        if (!initialized) {
            val startSdkInitTime = SystemClock.elapsedRealtime()
            // The flag is set only after all component inits complete. If one of them throws, the
            // SDK stays uninitialized, and a later init call runs the whole block again.

            // Remote config is initialized first, before the UI controller and the repository.
            ArticleYConfigManager.init(appContext)

            // The related-stories provider is always a fresh RelatedStoriesContentProvider built
            // here. Callers cannot supply their own.
            ArticleUIController.init(
                appContext,
                userAgent,
                cookieProvider,
                articleContentProvider,
                articleActionListener,
                articleMWebActionListener,
                RelatedStoriesContentProvider(),
                articlePrivacyAccountProvider,
                articleEventListener,
                articleAdsConfigListener,
                articleInstrumentationConfigProvider
            )

            // The same cookieProvider and articleEventListener given to the UI controller also go
            // to the repository. Both layers therefore see the same instances.
            ArticleRepository.init(appContext, networkConfig, cookieProvider, articleEventListener)

            // Polls inside articles (ArticlePollSection) need Fireplace started, with the same
            // cookies and HTTP client.
            val fireplaceAuth = ArticleFireplaceAuth(cookieProvider)
            Fireplace.init(
                fireplaceAuth,
                FireplaceConfig.Builder().apply { networkConfig.okHttpClient?.let { okHttpClient(it) } }
                    .authProvider(fireplaceAuth)
                    .build()
            )

            // Every crash report gets tagged with this SDK version string.
            YCrashManager.addTags(mapOf("article_sdk" to "21.0.0"))

            // With the literal "release", isDebug is always false. Tracking debug mode would only
            // turn on if this string were "debug" or "dogfood". Lowercasing with Locale.ROOT keeps
            // the comparison independent of the device locale.
            val buildType = "release".lowercase(Locale.ROOT)
            val isDebug = "debug" == buildType || "dogfood" == buildType
            ArticleNWTrackingUtils.debug = isDebug

            // elapsedRealtime is monotonic, so changing the wall clock cannot skew this duration.
            // Example: a start of 1000 ms and an end of 1250 ms report 250 ms for the whole init
            // block.
            PerformanceUtil.setExtraCustomParams(
                "ArticleSDKInit",
                SystemClock.elapsedRealtime() - startSdkInitTime
            )

            initialized = true
        }
    }

    /**
     * Update the request config with a specified request, in-case you want to update a feature flag on the SDK
     *
     * @param articleNetworkConfig this can be obtained from [NetworkConfig.articleRequestConfig]
     */
    @JvmStatic
    @JvmOverloads
    fun updateArticleRequestConfig(articleNetworkConfig: NCPRequestConfig): Boolean {
        // Before init, the config is dropped and false is returned instead of throwing. Callers
        // must check the result to know if the config was applied.
        if (initialized) {
            ArticleRepository.updateArticleRequestConfig(articleNetworkConfig)
        }
        return initialized
    }

    /**
     * Set the network config again in situations where the data in the config changes like the Beast or Sync
     * mode, timeouts, UDID.
     * @param networkConfig object containing the request configuration for the article
     */
    @JvmStatic
    @JvmOverloads
    fun updateNetworkConfig(networkConfig: NetworkConfig): Boolean {
        // Only articleRequestConfig is forwarded from the new NetworkConfig. Like
        // updateArticleRequestConfig, this returns false before init.
        updateArticleRequestConfig(networkConfig.articleRequestConfig)
        return initialized
    }

    //endregion

    //region CORE FUNCTIONALITY

    /**
     * Fetch a list of Article Uuid for the Content on the UI.
     *
     * @param[uuids] unique ids associated with articles
     * @return list of [Article] corresponding to the uuids
     */
    @JvmStatic
    @JvmOverloads
    suspend fun fetchArticlesByUUID(uuids: List<String>): List<Article> {
        // Both the cached and the force-fetch variants share this init guard and differ only in
        // which repository call they make.
        if (!initialized) {
            throw IllegalStateException("Article SDK must be initialized!")
        }

        return ArticleRepository.fetchArticlesByUUID(uuids)
    }

    /**
     * Fetch a list of [Article] for a given url.
     *
     * @param[urls] urls corresponding to articles
     * @return list of [Article] corresponding to the urls
     */
    @JvmStatic
    @JvmOverloads
    suspend fun fetchArticlesByUrl(urls: List<String>): List<Article> {
        if (!initialized) {
            throw IllegalStateException("Article SDK must be initialized!")
        }

        return ArticleRepository.fetchArticlesByUrl(urls)
    }

    /**
     * Fetch a list of Article Uuid for the Content on the UI irrespective of those items being
     * cached.
     *
     * @param[uuids] unique ids associated with articles
     * @return list of [Article] corresponding to the uuids
     */
    @JvmStatic
    @JvmOverloads
    suspend fun forceFetchArticlesByUUID(uuids: List<String>): List<Article> {
        if (!initialized) {
            throw IllegalStateException("Article SDK must be initialized!")
        }

        return ArticleRepository.forceFetchArticlesByUUID(uuids)
    }

    /**
     * Fetch a list of [Article] for a given url irrespective of those items being
     * cached.
     *
     * @param[urls] urls corresponding to articles
     * @return list of [Article] corresponding to the urls
     */
    @JvmStatic
    @JvmOverloads
    suspend fun forceFetchArticlesByUrl(urls: List<String>): List<Article> {
        if (!initialized) {
            throw IllegalStateException("Article SDK must be initialized!")
        }

        return ArticleRepository.forceFetchArticlesByUrl(urls)
    }

    /**
     * Fetch a specific Slidespage, typically for a Slideshow content item for a given slide
     * start position and size. The backend will associate its own slide size which is multiple
     * of the requesting count so long enough to reach the last item requested on that slide.
     *
     * @param uuid - unique id associated with an article
     * @param start - slides onwards from 0 index. Do not assume the exact size of a slides as the
     *          backend dictates its size for any given range
     * @param count - total count of slides desired. SlidesPage.getEnd() provides the end index
     *          accommodated on the slide
     */
    @JvmStatic
    @JvmOverloads
    suspend fun getSlidesPage(uuid: String, start: Int, count: Int): SlideshowImages? {
        // This returns null instead of throwing when the SDK is not initialized. A null result can
        // therefore mean either "not initialized" or whatever the repository returns for the
        // request.
        return if (initialized) {
            ArticleRepository.getSlidesPage(uuid, start, count)
        } else {
            null
        }
    }

    /**
     * This view can be used when we want to show an Article View, but don't want to show it
     * through a Fragment but through an existing View.
     *
     * @param context context to work with
     * @param content instance with a pre-set data to populate an UI
     * @param articleViewConfig configuration for Article view
     * @param fragment Fragment if registered with a Fragment
     */
    @JvmStatic
    fun getArticleView(
        context: Context,
        content: ArticleContent?,
        articleViewConfig: ArticleViewConfig,
        fragment: Fragment? = null
    ): ArticleView {
        if (!initialized) {
            throw IllegalStateException("Article SDK must be initialized!")
        }

        return ArticleUIController.getArticleView(context, content, articleViewConfig, fragment)
    }

    /**
     * Call this method to speed up the loading of webview when the 1st web page is loaded.
     * Do not call this method more than once.
     */
    @JvmStatic
    @JvmOverloads
    fun preWarmWebView(app: Application) {
        // Nothing here blocks repeat calls, so keeping to a single call is up to the caller. This
        // does not need init and only takes the Application.
        ArticleWebViewPreloader.preloadWebView(app)
    }

    @JvmStatic
    fun purgeCache() {
        // There is no init check; the call goes straight to the repository whatever the init
        // state.
        ArticleRepository.purgeCache()
    }

    /**
     * Prefetches ArticleContent for a given list of Uuids and stores it in cache.
     * Use this only for public articles.
     *
     * @param uuids List of uuids
     */
    @JvmStatic
    @JvmOverloads
    fun prefetchArticlesByUUID(uuids: List<String>) {
        if (!initialized) {
            throw IllegalStateException("Article SDK must be initialized!")
        }

        // Unlike the fetch methods, this is not a suspend function, so it can be called from
        // non-coroutine code. It still requires init.
        ArticleRepository.prefetchArticlesByUUID(uuids)
    }

    /**
     * Prefetches [Article] for a given list of Urls and stores it in cache.
     *
     * @param urls List of Urls
     */
    @JvmStatic
    @JvmOverloads
    fun prefetchArticlesByUrl(urls: List<String>) {
        if (!initialized) {
            throw IllegalStateException("Article SDK must be initialized!")
        }

        // Same rule as the uuid variant: it is not suspend and it throws before init.
        ArticleRepository.prefetchArticlesByUrl(urls)
    }

    //endregion

    //region CONFIGURATION
    /**
     * To set a custom interactable during Article Actions such as handling on clicks etc.
     */
    fun setArticleActionListener(articleActionListener: IArticleActionListener) {
        // None of these setters checks initialized or carries @JvmStatic. Java callers reach them
        // through ArticleController.INSTANCE.
        ArticleUIController.setArticleActionListener(articleActionListener)
    }

    /**
     * To decide how the function the Index will function, and what support is being provided
     * to the UI.
     */
    fun setArticleContentProvider(articleContentProvider: IArticleContentProvider) {
        ArticleUIController.setArticleContentProvider(articleContentProvider)
    }

    /**
     * An interface for registering to event such as onPageStarted of the web based article launcher
     * which includes the web based Article Fragment
     */
    fun setArticleMWebActionListener(articleMWebActionListener: IArticleMWebActionListener) {
        ArticleUIController.setArticleMWebActionListener(articleMWebActionListener)
    }

    /**
     * Sets the callback listener to be informed on swipe pager events
     */
    fun setArticlePageSwipeEventListener(articlePageSwipeEventListener: IArticlePageSwipeEventListener) {
        ArticleUIController.setArticlePageSwipeEventListener(articlePageSwipeEventListener)
    }

    //endregion

    /**
     * Returns sdk initialization state
     */
    @JvmStatic
    @JvmOverloads
    fun isInitialized(): Boolean {
        // This reads the flag without taking the lock that init holds.
        return initialized
    }
}
