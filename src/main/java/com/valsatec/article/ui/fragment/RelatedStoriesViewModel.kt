package com.valsatec.article.ui.fragment

import android.util.LruCache
import androidx.annotation.VisibleForTesting
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.valsatec.article.ui.ArticleUIController
import com.valsatec.article.ui.config.NCPRequestConfig
import com.valsatec.article.ui.interfaces.IArticleRelatedStoriesContentProvider
import com.valsatec.article.ui.viewmodel.ArticleContent
import kotlinx.coroutines.launch

/**
 * Keeps related stories per module type and article uuid. Observers get a map of ready keys and
 * then read each list from the cache.
 */
internal class RelatedStoriesViewModel : ViewModel() {

    /**
     * Holds at most 10 results. An evicted key is fetched again on its next request.
     */
    internal val relatedStoriesCache = LruCache<String, List<ArticleContent>>(10)
    /**
     * Keys are never removed, so a key can stay here after its list has left the cache.
     */
    private val relatedStoriesKeyMap = HashMap<String, String>()
    /**
     * Every post sends this same map instance. postValue still notifies observers each time.
     */
    private val relatedStoriesLiveData = MutableLiveData(relatedStoriesKeyMap)
    /**
     * Marks keys with a request in flight so the same key is not fetched twice at once.
     */
    private val pendingRelatedStoriesRequests = LruCache<String, Boolean>(10)

    @VisibleForTesting
    internal fun getCacheKey(moduleType: String, id: String): String {
        // For example, moduleType "related" and id "abc" give "related_abc".
        return StringBuilder().append(moduleType).append(CACHE_KEY_SEPARATOR).append(id).toString()
    }

    fun getRelatedStories(
        moduleType: String,
        uuid: String,
        listId: String?,
        ncpRequestConfig: NCPRequestConfig?,
        makeNWRequest: Boolean = true
    ): LiveData<HashMap<String, String>> {
        val compositeKey = getCacheKey(moduleType, uuid)
        val stories = relatedStoriesLiveData

        // Without a network request only the current live data is handed back
        if (!makeNWRequest) {
            return stories
        }
        val cachedRelatedStories = relatedStoriesCache.get(compositeKey)
        // A missing entry counts as no pending request.
        val hasPendingRequest = pendingRelatedStoriesRequests.get(compositeKey) ?: false
        val contentProvider: IArticleRelatedStoriesContentProvider? =
            ArticleUIController.relatedStoriesContentProvider
        // Fetches only when nothing is cached and nothing is in flight. A cached list is never
        // refetched while it stays in the cache.
        if (cachedRelatedStories == null && !hasPendingRequest) {
            // Marked before launching, so a second call made before the coroutine runs sees the
            // request as pending.
            pendingRelatedStoriesRequests.put(compositeKey, true)
            // Initiate the NW request for Related Stories
            viewModelScope.launch {
                // When a content provider is set, ncpRequestConfig must be non-null here, or the
                // coroutine throws.
                val relatedStories =
                    contentProvider?.getRelatedStories(
                        type = moduleType,
                        uuid = uuid,
                        listId = listId,
                        config = ncpRequestConfig!!
                    )
                // Caches a non-null result before removing the pending mark. A null result is not
                // cached, so the key is fetched again on its next request.
                if (relatedStories != null) {
                    relatedStoriesCache.put(compositeKey, relatedStories)
                }
                pendingRelatedStoriesRequests.remove(compositeKey)
                // Publishes the key only after any list is cached, so an observer that sees the
                // key finds the list when one was returned.
                relatedStoriesKeyMap[compositeKey] = compositeKey
                stories.postValue(relatedStoriesKeyMap)
            }
        } else {
            // Current view (fragment) requires the updated Related Stories.
            stories.postValue(relatedStoriesKeyMap)
        }
        // All keys share one LiveData instance, so observers must look for their own key in the
        // map.
        return stories
    }

    /**
     * Returns the live cache itself, so changes made through it affect this view model.
     */
    @VisibleForTesting
    fun getRelatedStoriesCache() = relatedStoriesCache

    companion object {
        private const val CACHE_KEY_SEPARATOR = "_"
    }
}
