/*
 * Backs a Compose related-stories section. It fetches the story list for an article through
 * RelatedStoriesContentUsecase, caches each list by module type and uuid, and publishes loading,
 * success and error as RelatedStoryState on a StateFlow. Ad settings arrive through addAd, which
 * must run before buildFromContent, buildStoriesFromCache or calculateAds can use adConfig;
 * calculateAds then turns the ad position and frequency into ad slots. reportStory and reportAd
 * send item-view tracking events, throttled per position by timestamp maps that a successful fetch
 * and calculateAds create.
 */
package com.valsatec.article.ui.view.sections.relatedstories.compose

import android.util.LruCache
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.valsatec.article.ui.config.NCPRequestConfig
import com.valsatec.article.ui.config.RelatedStoriesAdConfig
import com.valsatec.article.ui.interfaces.IArticleActionListener
import com.valsatec.article.ui.tracking.ArticleTrackingUtils
import com.valsatec.article.ui.utils.ViewUtils
import com.valsatec.article.ui.view.state.RelatedStoryState
import com.valsatec.article.ui.viewmodel.ArticleContent
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import org.json.JSONObject

class RelatedStoryComposeVM : ViewModel() {
    companion object {
        val TAG: String = RelatedStoryComposeVM::class.simpleName ?: ""
    }

    /**
     * Set by a successful fetch, buildFromContent or buildStoriesFromCache; calculateAds reads it
     * without an isInitialized guard, so one of these must have run first.
     */
    private lateinit var relatedStories: List<ArticleContent>
    private lateinit var adConfig: RelatedStoriesAdConfig
    private var adMeta: JSONObject? = null
    private var actionListener: IArticleActionListener? = null
    /**
     * Renames the JVM getter so it does not clash with the getRelatedStoriesCache() function
     * below, which would otherwise compile to the same signature.
     */
    @get:JvmName("relatedStoriesCacheField")
    internal val relatedStoriesCache = LruCache<String, List<ArticleContent>?>(10)
    /**
     * Only read and removed in this class; a missing entry counts as not pending.
     */
    private val pendingFetches = LruCache<String, Boolean>(10)
    /**
     * Maps each story position to the time of its last reported view; null until a fetch succeeds,
     * and while null every view is reported but none is recorded.
     */
    private var storyViewTimes: MutableMap<Int, Long>? = null
    /**
     * Same as storyViewTimes but keyed by ad slot position; null until calculateAds runs.
     */
    private var adViewTimes: MutableMap<Int, Long>? = null


    private val relatedStoriesContentUsecase by lazy { RelatedStoriesContentUsecase() }
    private val _stateFlow = MutableStateFlow(RelatedStoryState())
    val relatedStoriesState: StateFlow<RelatedStoryState> = _stateFlow.asStateFlow()

    // Position of the first ad; further ads go at its multiples
    private var firstAdPosition = 3
    private var uuids: List<String> = emptyList()
    var adFrequency = 1
        private set
    private var adCount = 1
    /**
     * Rebuilt in place by calculateAds (cleared, then refilled), so anyone holding this list sees
     * the new slots.
     */
    val adsIndexes: MutableList<Int> = mutableListOf(3)

    /**
     * Marks the ad ready in the published state and keeps the config and metadata for later calls;
     * this is the only place that sets adConfig and adFrequency.
     */
    internal fun addAd(adConfig: RelatedStoriesAdConfig, adMeta: JSONObject?) {
        _stateFlow.update { currentState ->
            currentState.copy(
                adReady = true,
                adFrequency = adConfig.frequency
            )
        }
        this.adConfig = adConfig
        this.adMeta = adMeta
        adFrequency = adConfig.frequency
    }


    fun fetchRelatedStories(
        uuid: String,
        ncpRequestConfig: NCPRequestConfig?,
        moduleType: String,
        listId: String?,
        makeNWRequest: Boolean = true
    ) {
        ViewUtils.logDebug(TAG, "fetchRelatedStories: compose bind")
        val cacheKey = getCacheKey(moduleType, uuid)
        ViewUtils.logDebug(TAG, "compose fetchRelatedStories: ${getRelatedStoriesCache()}")
        // With makeNWRequest false the call only logs and leaves the state untouched, even when
        // the cache holds data.
        if (!makeNWRequest) {
            return
        } else {
            val cachedData = relatedStoriesCache.get(cacheKey)
            ViewUtils.logDebug(TAG, "fetchRelatedStories: $cachedData")
            val isPending = pendingFetches.get(cacheKey) ?: false
            // A fetch starts only on a cache miss with no pending fetch; otherwise the else branch
            // publishes whatever the cache holds, which may be null.
            if (cachedData == null && !isPending) {
                // Each call launches its own collection in viewModelScope; it is cancelled when
                // the ViewModel is cleared, not when a later fetch starts.
                relatedStoriesContentUsecase(uuid, ncpRequestConfig, moduleType, listId)
                    .onEach { state ->
                        when (state) {
                            is UiState.Loading -> _stateFlow.value =
                                RelatedStoryState(isLoading = true)

                            is UiState.Success -> {
                                ViewUtils.logDebug(TAG, "getRelatedStories: ${state.data}")
                                // A fresh RelatedStoryState replaces the whole state, so adReady
                                // and adFrequency fall back to that class's defaults here.
                                _stateFlow.value =
                                    RelatedStoryState(relatedStories = state.data, isLoading = false)

                                // A null payload keeps the previously held list and uuids, and
                                // is not cached.
                                state.data?.let {
                                    relatedStories = it
                                    uuids = it.map { story -> story.uuid }
                                    relatedStoriesCache.put(cacheKey, it)
                                }
                                ViewUtils.logDebug(
                                    TAG,
                                    "fetchRelatedStories: ${relatedStoriesCache[cacheKey]}"
                                )
                                pendingFetches.remove(cacheKey)

                                // Resets the story throttle map to one zero entry per story, so
                                // every story can be reported again.
                                state.data?.size?.let { buildVisibilityStateMap(it) }
                            }

                            is UiState.Error -> {
                                ViewUtils.logDebug("Compose", "getRelatedStories: Error ${state.message}")
                                // Keeps any data the error carries, so the UI may still show
                                // stories while flagged as errored.
                                _stateFlow.value = RelatedStoryState(
                                    isLoading = false,
                                    relatedStories = state.data,
                                    erroredOut = true
                                )
                            }
                        }
                    }
                    .catch {
                        // Show error state in the UI
                        _stateFlow.value =
                            RelatedStoryState(isLoading = false, relatedStories = emptyList(), erroredOut = true)
                    }
                    .launchIn(viewModelScope)
            } else {
                // copy keeps adFrequency but clears adReady, so the ad must be marked ready again
                // through addAd.
                _stateFlow.update { currState ->
                    currState.copy(
                        isLoading = false,
                        relatedStories = cachedData,
                        erroredOut = false,
                        adReady = false
                    )
                }
            }

        }


    }

    private fun buildVisibilityStateMap(size: Int) {
        // For size 3 this gives {0=0, 1=0, 2=0}.
        storyViewTimes = (0 until size)
            .associateWith { 0L }
            .toMutableMap()
        ViewUtils.logDebug(
            TAG,
            "buildVisibilityState: map built $storyViewTimes"
        )
    }

    /**
     * Reads adConfig, so addAd must run first or this throws; a null list updates the state but
     * leaves the held list and uuids unchanged.
     */
    internal fun buildFromContent(relatedStories: List<ArticleContent>?) {
        _stateFlow.update {
            it.copy(
                relatedStories = relatedStories,
                adFrequency = adConfig.frequency
            )
        }

        relatedStories?.run {
            this@RelatedStoryComposeVM.relatedStories = relatedStories
            uuids = relatedStories.map { it.uuid }
        }
    }

    /**
     * Does the same as buildFromContent and has the same need for addAd to have run first.
     */
    internal fun buildStoriesFromCache(relatedStories: List<ArticleContent>?) {
        _stateFlow.update {
            it.copy(
                relatedStories = relatedStories,
                adFrequency = adConfig.frequency
            )
        }

        relatedStories?.run {
            this@RelatedStoryComposeVM.relatedStories = relatedStories
            uuids = relatedStories.map { it.uuid }
        }
    }

    fun calculateAds() {
        // Without addAd nothing happens and adsIndexes keeps its previous content (initially [3]).
        if (this::adConfig.isInitialized) {
            _stateFlow.update { it.copy(adFrequency = adConfig.frequency) }

            // With frequency 1, the list holds only the configured position.
            if (_stateFlow.value.adFrequency == 1) {
                adsIndexes.clear()
                adsIndexes.add(this.adConfig.position)
                adViewTimes = adsIndexes.associateWith { 0L }.toMutableMap()
                return
            }

            firstAdPosition = this.adConfig.position
            // Example: 10 stories, position 3, frequency 2 gives (10 - 3) / 2 + 1 = 4, so the loop
            // below yields slots 3, 6, 9 and 12.
            adCount = (relatedStories.size - firstAdPosition) / this.adFrequency + 1
            adsIndexes.clear()
            (1..adCount).forEach { i ->
                adsIndexes.add(firstAdPosition * i)
            }

            adViewTimes = adsIndexes.associateWith { 0L }.toMutableMap()
        }
    }

    internal fun getAdConfig(): RelatedStoriesAdConfig? {
        return if (this::adConfig.isInitialized) adConfig else null
    }

    internal fun getAdMeta(): JSONObject? {
        return adMeta
    }

    /**
     * Example: ("MODULE_TYPE_RELATED_STORIES", "abc") gives "MODULE_TYPE_RELATED_STORIES_abc".
     */
    internal fun getCacheKey(moduleType: String, id: String): String {
        return buildString {
            append(moduleType)
            append("_")
            append(id)
        }
    }

    internal fun getRelatedStoriesCache(): LruCache<String, List<ArticleContent>?> {
        return relatedStoriesCache
    }

    internal fun getRelatedStoriesContentList(): List<ArticleContent>? {
        return if (this::relatedStories.isInitialized) relatedStories else null
    }

    val uuidList: List<String>
        get() = uuids

    /**
     * Returns the stored listener for the caller to invoke; it is null until setActionListener
     * runs.
     */
    internal fun onItemClicked(): IArticleActionListener? {
        return actionListener
    }

    internal fun reportAd(
        position: Int,
        sectionIndex: Int?,
        moduleType: String,
        additionalTrackingParams: Map<String, String>
    ) {
        val now = System.currentTimeMillis()
        val lastViewTime = adViewTimes?.get(position) ?: 0L
        // Reports only if more than 1000 ms have passed since the last recorded view of this slot:
        // a view at 5000 ms followed by one at 5800 ms sends one event.
        if (now - lastViewTime > 1000) {
            // Unlike reportStory, any module type other than the two named ones is labelled
            // "Additional Stories".
            val module = when (moduleType) {
                "MODULE_TYPE_RELATED_STORIES" -> "Related Stories"
                "MODULE_TYPE_READ_MORE_STORIES" -> "Read More"
                else -> "Additional Stories"
            }

            // Positions are zero-based here, while the tracked cPos is one-based.
            ArticleTrackingUtils.logRelatedStoriesItemView(
                cPos = position + 1,
                itemUuid = "",
                contentType = null,
                requestId = null,
                "ad",
                sectionIndex,
                moduleType,
                additionalTrackingParams,
                module
            )
            ViewUtils.logDebug(TAG, "reportAd: reported $position")
            adViewTimes?.put(position, System.currentTimeMillis())
            ViewUtils.logDebug(TAG, "reportAd: $adViewTimes")
        }
    }

    internal fun reportStory(
        position: Int,
        content: ArticleContent,
        sectionIndex: Int?,
        moduleType: String,
        additionalTrackingParams: Map<String, String>
    ) {
        val now = System.currentTimeMillis()
        val lastViewTime = storyViewTimes?.get(position) ?: 0L
        // Uses the same 1000 ms per-position throttle as reportAd, keyed by story position in
        // storyViewTimes.
        if (now - lastViewTime > 1000) {
            val module = when (moduleType) {
                "MODULE_TYPE_RELATED_STORIES" -> "Related Stories"
                else -> "Read More"
            }
            ArticleTrackingUtils.logRelatedStoriesItemView(
                cPos = position + 1,
                itemUuid = content.uuid,
                contentType = content.type.name,
                requestId = content.requestId ?: "",
                "content",
                sectionIndex,
                moduleType,
                additionalTrackingParams,
                module
            )
            ViewUtils.logDebug(TAG, "reportStory: reported $position")
            storyViewTimes?.put(position, System.currentTimeMillis())
            ViewUtils.logDebug(TAG, "reportStory: $storyViewTimes")
        }
    }

    internal fun setActionListener(listener: IArticleActionListener) {
        actionListener = listener
    }
}
