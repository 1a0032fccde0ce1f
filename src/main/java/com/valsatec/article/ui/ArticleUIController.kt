package com.valsatec.article.ui

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.valsatec.article.ui.config.ArticleViewConfig
import com.valsatec.article.ui.enums.ImageType
import com.valsatec.article.ui.fragment.ArticleContentFragment
import com.valsatec.article.ui.interfaces.IArticleActionListener
import com.valsatec.article.ui.interfaces.IArticleContentProvider
import com.valsatec.article.ui.interfaces.IArticleMWebActionListener
import com.valsatec.article.ui.interfaces.IArticlePrivacyAccountProvider
import com.valsatec.article.ui.interfaces.IArticleRelatedStoriesContentProvider
import com.valsatec.article.ui.interfaces.IArticleViewAdsConfigListener
import com.valsatec.article.ui.interfaces.IArticleViewConfigProvider
import com.valsatec.article.ui.interfaces.ICookieProvider
import com.valsatec.article.ui.interfaces.events.IArticleInstrumentationConfigProvider
import com.valsatec.article.ui.interfaces.events.listeners.IArticleEventListener
import com.valsatec.article.ui.mweb.ArticleMwebInViewArticle
import com.valsatec.article.ui.swipe.ArticleContentSwipePagerFragment
import com.valsatec.article.ui.swipe.interfaces.IArticlePageSwipeEventListener
import com.valsatec.article.ui.swipe.interfaces.IArticleSwipeConfigProvider
import com.valsatec.article.ui.tracking.ArticleTrackingUtils
import com.valsatec.article.ui.utils.YCrashManagerUtils
import com.valsatec.article.ui.utils.InArticleModulePlacementUtils
import com.valsatec.article.ui.utils.getArticleImageDimensions
import com.valsatec.article.ui.utils.getCarouselScreenDimens
import com.valsatec.article.ui.view.ArticleView
import com.valsatec.article.ui.view.rubix.ArticleViewWithFloatingModules
import com.valsatec.article.ui.viewmodel.ArticleContent
import com.valsatec.article.ui.view.theme.ThemeDefaults
import com.valsatec.article.ui.view.theme.ThemeDelegate
import com.valsatec.article.ui.xray.provider.XRayContentProvider
import com.valsatec.article.ui.yconfig.ArticleUIYConfigManager
import com.valsatec.article.ui.R
import java.lang.ref.WeakReference
import kotlin.Pair

object ArticleUIController {

    /**
     * Stays empty until init runs.
     */
    internal var userAgent: String = ""
    /**
     * Stays null until init or setCookieProvider runs. After that it is a non-null reference whose
     * target may be null.
     */
    internal var cookieProvider: WeakReference<ICookieProvider>? = null

    private var articleActionListener: IArticleActionListener? = null
    internal var articleContentProvider: IArticleContentProvider? = null
    private var articlePageSwipeEventListener: IArticlePageSwipeEventListener? = null
    internal var relatedStoriesContentProvider: IArticleRelatedStoriesContentProvider? = null
    internal var articlePrivacyAccountProvider: IArticlePrivacyAccountProvider? = null
    private var articleEventListener: IArticleEventListener? = null
    internal var articleAdsConfigListener: IArticleViewAdsConfigListener? = null
    private var articleMWebActionListener: IArticleMWebActionListener? = null
    private var initialized = false
    /**
     * Only code inside this module can assign it; callers outside can only read it.
     */
    var inViewArticle: ArticleMwebInViewArticle? = null
        internal set

    /**
     * Each getter wraps whatever the strong field holds at call time in a new WeakReference. A
     * reference obtained earlier does not follow later setter calls, and it yields null if the
     * field was null.
     */
    val articleActionListenerRef: WeakReference<IArticleActionListener>
        get() {
            return WeakReference<IArticleActionListener>(articleActionListener)
        }
    val articleEventListenerRef: WeakReference<IArticleEventListener>
        get() {
            return WeakReference<IArticleEventListener>(articleEventListener)
        }
    val articleMWebActionListenerRef: WeakReference<IArticleMWebActionListener?>
        get() {
            return WeakReference(articleMWebActionListener)
        }
    val articlePageSwipeEventListenerRef: WeakReference<IArticlePageSwipeEventListener>
        get() {
            return WeakReference<IArticlePageSwipeEventListener>(articlePageSwipeEventListener)
        }
    val articleViewAdsConfigListenerRef: WeakReference<IArticleViewAdsConfigListener>
        get() {
            return WeakReference<IArticleViewAdsConfigListener>(articleAdsConfigListener)
        }
    val articleViewContentProviderRef: WeakReference<IArticleContentProvider>
        get() {
            return WeakReference<IArticleContentProvider>(articleContentProvider)
        }

    /**
     * Factory method to generate a Fragment based on the article UUID passed in
     *
     * @param uuid
     * @param articleViewConfigProvider
     * @param articleParamsBundle
     * @return ArticleContentFragment
     */
    @JvmStatic
    fun getArticleFragmentByUUID(
            uuid: String,
            articleViewConfigProvider: IArticleViewConfigProvider,
            articleParamsBundle: Bundle? = null): ArticleContentFragment {

            YCrashManagerUtils.addTags()
            return ArticleContentFragment.createFragmentByUUID(uuid, articleViewConfigProvider, articleParamsBundle)
    }

    /**
     * Factory method to generate a Fragment based on the url passed in
     *
     * @param url
     * @param articleViewConfigProvider
     */
    @JvmStatic
    fun getArticleFragmentByUrl(url: String, articleViewConfigProvider: IArticleViewConfigProvider): ArticleContentFragment {
        YCrashManagerUtils.addTags()
        return ArticleContentFragment.createFragmentByUrl(url, articleViewConfigProvider)
    }

    /**
     * Factory method to generate a Article Content fragment wrapped in a swipe wrapper.
     */
    @JvmStatic
    fun getArticleSwipePagerFragment(
            articleSwipeConfigProvider: IArticleSwipeConfigProvider,
            articleViewConfigProvider: IArticleViewConfigProvider,
            argsBundle: Bundle? = null) : ArticleContentSwipePagerFragment {
        YCrashManagerUtils.addTags()
        return ArticleContentSwipePagerFragment.create(articleSwipeConfigProvider,
                articleViewConfigProvider, argsBundle)
    }

    /**
     *
     * Return ArticleView which handles the article view creation given
     * the content.
     *
     * @param context
     * @param content
     * @param articleViewConfig configurator to tweak elements of the view
     * @return ArticleView
     */
    @JvmStatic
    fun getArticleView(context: Context, content: ArticleContent?, articleViewConfig: ArticleViewConfig, fragment: Fragment? = null) : ArticleView {
        YCrashManagerUtils.addTags()
        // Init the article theme before the view is created
        ThemeDelegate.init(articleViewConfig.featureConfig.articleCustomTheme ?: ThemeDefaults.yahooSans)

        val xRayConfig = articleViewConfig.featureConfig.xRayConfig
        // This is a single global slot, so the X-Ray config of the most recently created view
        // replaces that of any earlier one.
        XRayContentProvider.setXrayConfig(xRayConfig)

        // The choice between the floating-module view and the plain view is made per call from the
        // feature config, so different configs can yield different view types.
        return if (InArticleModulePlacementUtils.isRubixEnabled(articleViewConfig.featureConfig)) {
            // The action listener is passed as it stands now, and the event listener is wrapped
            // once here. Views created earlier keep these values after the setters replace them.
            ArticleViewWithFloatingModules.createView(context, content, articleViewConfig, articleActionListener, fragment, cookieProvider, WeakReference(articleEventListener)) as ArticleView
        } else {
            ArticleView.createView(context, content, articleViewConfig, articleActionListener, fragment, cookieProvider, WeakReference(articleEventListener))
        }
    }

    /**
     * Returns the width and height of the resolution in PX for the different
     * types of images used in Article View
     */
    @JvmStatic
    fun getImageResolutions(context : Context) : Map<ImageType, Pair<Int?, Int?>> {
        // getDimension returns pixels as a float and toInt() truncates, so 40.7 px becomes 40.
        val imageResolutions : MutableMap<ImageType, Pair<Int?, Int?>> = HashMap()

        imageResolutions[ImageType.LEADING_COMPONENT_IMAGE] = getArticleImageDimensions(context)

        context.resources.getDimension(R.dimen.article_ui_sdk_recirc_item_image_size).toInt().let {
            imageResolutions[ImageType.RECIRCULATION_STORY_IMAGE] = Pair(it, it)
        }

        val widthQualifier =context.resources.getDimension(R.dimen.article_ui_sdk_header_source_image_height).toInt()
        val heightQualifier = context.resources.getDimension(R.dimen.article_ui_sdk_recirc_provider_logo_height).toInt()
        // Width and height come from two different dimensions
        imageResolutions[ImageType.PUBLISHER_LOGO] = Pair(widthQualifier,heightQualifier)

        val authorImageSizeQualifier = context.resources.getDimension(R.dimen.article_ui_sdk_header_author_image_size).toInt()
        // Only the height is fixed for author images, so the width is left null.
        imageResolutions[ImageType.AUTHOR_IMAGE] = Pair(null, authorImageSizeQualifier)

        imageResolutions[ImageType.CAROUSEL_IMAGE] = getCarouselScreenDimens(context)

        context.resources.getDimension(R.dimen.article_ui_sdk_item_image_size).toInt().let  {
            imageResolutions[ImageType.STORY_IMAGE] = Pair(it, it)
        }

        return imageResolutions
    }

    /**
     * Initial setup for global settings, applied only on the first call
     *
     * @param appContext
     * @param userAgent
     * @param cookieProvider a cookie provider
     * @param articleContentProvider an article content provider
     * @param articleActionListener a listener for in-app actions from ArticleView
     * @param articleMWebActionListener a listener for mweb actions
     * @param articleRelatedStoriesContentProvider a related stories content provider
     * @param articlePrivacyAccountProvider an account provider
     * @param articleEventListener an article event listener, used only if none was set before
     * @param articleAdsConfigListener an ads config listener
     * @param articleInstrumentationConfigProvider supplies the tracking space ids
     */
    @JvmStatic
    fun init(
            appContext: Context,
            userAgent: String,
            cookieProvider: ICookieProvider?,
            articleContentProvider: IArticleContentProvider? = null,
            articleActionListener: IArticleActionListener? = null,
            articleMWebActionListener: IArticleMWebActionListener? = null,
            articleRelatedStoriesContentProvider: IArticleRelatedStoriesContentProvider? = null,
            articlePrivacyAccountProvider: IArticlePrivacyAccountProvider? = null,
            articleEventListener: IArticleEventListener? = null,
            articleAdsConfigListener: IArticleViewAdsConfigListener? = null,
            articleInstrumentationConfigProvider: IArticleInstrumentationConfigProvider? = null) {

        // Only the first call has any effect. Later calls are ignored entirely, including any new
        // providers or listeners they pass, so use the setters to replace them afterwards.
        if (!initialized) {
            initialized = true

            // The config manager is set up before the rest of the state, and only on the first
            // init.
            ArticleUIYConfigManager.init(appContext)
            // With no instrumentation provider, both space ids are passed as null.
            ArticleTrackingUtils.setSpaceId(articleInstrumentationConfigProvider?.spaceId(), articleInstrumentationConfigProvider?.pageViewSpaceId())

            // Set up listeners / providers etc.
            this.articleContentProvider = articleContentProvider
            this.articleActionListener = articleActionListener
            this.articleMWebActionListener = articleMWebActionListener
            this.relatedStoriesContentProvider = articleRelatedStoriesContentProvider
            this.articlePrivacyAccountProvider = articlePrivacyAccountProvider
            // An event listener registered through setArticleEventListener before init takes
            // precedence; the init argument is used only when none is set yet.
            this.articleEventListener = this.articleEventListener ?:articleEventListener
            this.articleAdsConfigListener = articleAdsConfigListener
            this.userAgent = userAgent
            setCookieProvider(cookieProvider)
        }
    }

    /**
     * Sets whether the config manager overrides its config.
     *
     * @param override boolean
     */
    @JvmStatic
    fun overrideConfig(override : Boolean) {
        // This writes directly to the config manager and does not depend on whether init has run.
        ArticleUIYConfigManager.overrideConfig = override
    }

    /**
     * Sets the article action listener. Can be used any time reactively to set the listener.
     *
     * @param articleActionListener a listener for in-app actions from ArticleView
     */
    fun setArticleActionListener(articleActionListener: IArticleActionListener) {
        this.articleActionListener = articleActionListener
    }

    /**
     * Sets the article page swipe event listener. Can be used any time reactively to set the listener.
     *
     * @param articlePageSwipeEventListener a listener for article page swipe events
     */
    fun setArticlePageSwipeEventListener(articlePageSwipeEventListener: IArticlePageSwipeEventListener) {
        this.articlePageSwipeEventListener = articlePageSwipeEventListener
    }

    /**
     * Sets the article content provider. Can be used any time reactively to set the provider.
     *
     * @param articleContentProvider an article content provider
     */
    fun setArticleContentProvider(articleContentProvider: IArticleContentProvider) {
        this.articleContentProvider = articleContentProvider
    }

    /**
     * Sets the article event listener. Can be used any time reactively to set the listener.
     *
     * @param articleEventListener an article event listener
     */
    fun setArticleEventListener(articleEventListener: IArticleEventListener) {
        this.articleEventListener = articleEventListener
    }

    /**
     * Sets the article mweb action listener. Can be used any time reactively to set the listener.
     *
     * @param articleMWebActionListener a listener for mweb actions
     */
    fun setArticleMWebActionListener(articleMWebActionListener: IArticleMWebActionListener) {
        this.articleMWebActionListener = articleMWebActionListener
    }

    /**
     * Sets the article ads config listener. Can be used any time reactively to set the listener.
     *
     * @param articleViewAdsConfigListener an ads config listener
     */
    fun setArticleViewAdsConfigListener(articleViewAdsConfigListener: IArticleViewAdsConfigListener) {
        this.articleAdsConfigListener = articleViewAdsConfigListener
    }

    /**
     * Sets the cookie provider and shares it with the X-Ray content provider
     *
     * @param cookieProvider
     */
    fun setCookieProvider(cookieProvider: ICookieProvider?) {
        // The provider is held only weakly, so the caller must keep its own strong reference or
        // cookies vanish once it is collected. Passing null stores a WeakReference whose get()
        // returns null, not a null field.
        this.cookieProvider = WeakReference(cookieProvider)
        // X-Ray shares the same WeakReference instance, so both always see the same provider.
        XRayContentProvider.setCookieProviderRef(this.cookieProvider)
    }
}
