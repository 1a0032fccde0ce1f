/*
 * Shows a recirculation stories module inside an article as a Compose surface hosted in a classic
 * view. The caller must assign the lateinit fields before bind runs. bind picks the stories config
 * for the module type and may request one ad for each instance. It then fills the view model from
 * the article content, the view model's cache or a network fetch, and installs the Compose
 * content. onDestroyView clears the view model store, and onResume disposes the composition.
 */
package com.valsatec.article.ui.view.sections.relatedstories

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.media3.session.RelatedStoriesViewSetupRunnable
import com.valsatec.article.ui.ArticleUIController
import com.valsatec.article.ui.config.ArticleViewConfig
import com.valsatec.article.ui.constants.RelatedStoryTypes.MODULE_TYPE_READ_MORE_STORIES
import com.valsatec.article.ui.constants.RelatedStoryTypes.MODULE_TYPE_RELATED_STORIES
import com.valsatec.article.ui.config.RelatedStoriesFeatureConfig
import com.valsatec.article.ui.databinding.ArticleUiSdkRelatedStoriesComposeBinding
import com.valsatec.article.ui.interfaces.IArticleActionListener
import com.valsatec.article.ui.utils.ViewUtils
import com.valsatec.article.ui.view.sections.ArticleSectionView
import com.valsatec.article.ui.view.sections.relatedstories.compose.ArticleRecirculationViewModelStore
import com.valsatec.article.ui.view.sections.relatedstories.compose.RelatedStoriesSurface
import com.valsatec.article.ui.view.sections.relatedstories.compose.RelatedStoryComposeVM
import com.valsatec.article.ui.viewmodel.ArticleContent
import java.lang.ref.WeakReference

/**
 * This view is responsible for displaying recirculated stories in a Compose view
 */
@SuppressLint("ViewConstructor")
class ArticleRecirculationStoriesComposeView
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    val viewConfig: ArticleViewConfig,
    val moduleType: String = MODULE_TYPE_RELATED_STORIES,
    val adsEnabled: Boolean = true
) : ArticleSectionView(context, attrs, defStyleAttr) {

    private val binding: ArticleUiSdkRelatedStoriesComposeBinding =
        ArticleUiSdkRelatedStoriesComposeBinding
            .inflate(LayoutInflater.from(context), this)
    // Held weakly and lateinit; reading it in bind before it is assigned throws
    // UninitializedPropertyAccessException.
    lateinit var lifecycleOwner: WeakReference<LifecycleOwner>

    // Must be assigned before bind, which reads it for the action listener, the cache key, ads,
    // the stories and the Compose surface.
    lateinit var relatedStoryViewModel: RelatedStoryComposeVM
    // Must be assigned before onDestroyView, which clears it.
    lateinit var viewModelStoreOwner: ArticleRecirculationViewModelStore

    // Set to true on the first bind that has ads enabled and a non-null feature config, even when
    // that ad config is disabled or has a blank unit name, so later binds never add an ad.
    private var adRequested: Boolean = false
    lateinit var relatedStoryFeatureConfig: RelatedStoriesFeatureConfig
    // Replaced on every bind with the caller's index, which may be null.
    private var sectionIndex: Int? = 1

    init {
        setFocusable(true)
        visibility = View.VISIBLE
        // Deferred setup, run shortly after construction
        postDelayed(RelatedStoriesViewSetupRunnable(1, this, context), 10L)
        setPaddingRelative(0, 0, 0, 0)
    }

    /**
     * Binds the content: requests an ad when enabled and shows related stories taken from
     * the content, the cache or the network.
     */
    override fun bind(
        content: ArticleContent,
        articleViewConfig: ArticleViewConfig,
        articleActionListener: WeakReference<IArticleActionListener>?,
        fragment: Fragment?,
        sectionIndex: Int?
    ) {
        super.bind(content, articleViewConfig, articleActionListener, fragment, sectionIndex)
        lifecycleOwner.get()?.let { ViewCompositionStrategy.DisposeOnLifecycleDestroyed(it) }
        this.sectionIndex = sectionIndex

        // Maps READ_MORE to readMoreStoriesConfig and RELATED to recirculationStoriesConfig; any
        // other module type string gets additionalStoriesConfig.
        val relatedStoriesConfig =
            when (moduleType) {
                MODULE_TYPE_READ_MORE_STORIES ->
                    articleViewConfig.featureConfig.readMoreStoriesConfig
                MODULE_TYPE_RELATED_STORIES ->
                    articleViewConfig.featureConfig.recirculationStoriesConfig
                else -> articleViewConfig.featureConfig.additionalStoriesConfig
            }
        ArticleUIController.articleActionListenerRef.get()?.let {
            relatedStoryViewModel.setActionListener(it)
        }
        // The !! throws NullPointerException when uuid is null, so bind needs a uuid.
        val cacheKey = relatedStoryViewModel.getCacheKey(moduleType, uuid!!)

        // Shadows the constructor flag; ads stay on only if that flag is true and ViewUtils does
        // not disable them for this content.
        val adsEnabled =
            !ViewUtils.disableGeminiAdsForY4C(content, articleViewConfig.featureConfig) &&
                this.adsEnabled

        if (adsEnabled) {
            val featureConfig = relatedStoriesConfig.featureConfig
            val adMeta = content.adMeta
            // The check and set of adRequested happen under the lock, so concurrent binds add at
            // most one ad.
            synchronized(this) {
                if (featureConfig != null && !adRequested) {
                    adRequested = true
                    featureConfig.adConfig.let {
                        if (it.enabled && it.unitName.isNotBlank()) {
                            relatedStoryViewModel.addAd(it, adMeta)
                        }
                    }
                }
            }
        }

        // Only the related-stories module uses stories embedded in the content. A read-more module
        // whose content has stories still goes to the cache or the network.
        if (moduleType == MODULE_TYPE_RELATED_STORIES && content.recirculationStories.isNotEmpty()) {
            relatedStoryViewModel.buildFromContent(content.recirculationStories)
        } else {
            // A missing cache key counts as empty, which leads to a network fetch.
            val savedContent =
                relatedStoryViewModel.relatedStoriesCache[cacheKey] ?: emptyList()
            if (savedContent.isEmpty()) {
                val uuid = content.uuid
                relatedStoryViewModel.fetchRelatedStories(
                    uuid,
                    relatedStoriesConfig.networkConfig?.articleRequestConfig,
                    moduleType,
                    content.readMoreListId
                )
            } else {
                relatedStoryViewModel.buildStoriesFromCache(savedContent)
            }
        }

        // Assigned before setContent because the composable reads this field.
        relatedStoryFeatureConfig = relatedStoriesConfig.featureConfig

        binding.relatedStoryCompose.apply {
            // Disposes the composition when the view tree's lifecycle is destroyed.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                RelatedStoriesSurface(
                    relatedStoryComposeVM = relatedStoryViewModel,
                    relatedStoryFeatureConfig = relatedStoryFeatureConfig,
                    additionalTrackingParams = additionalTrackingParams,
                    sectionIndex = this@ArticleRecirculationStoriesComposeView.sectionIndex,
                    moduleType = moduleType
                )
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears the stored view models after the superclass has finished its teardown.
        viewModelStoreOwner.clear()
    }

    override fun onResume() {
        // Disposes the current composition on resume without calling the superclass.
        binding.relatedStoryCompose.disposeComposition()
    }
}
