package com.valsatec.article.ui.mweb

import androidx.lifecycle.ViewModel
import com.valsatec.article.ui.ArticleUIController
import com.yahoo.mobile.client.share.logging.Log
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * ViewModel for Article Mweb screen.
 *
 * Manages the currently in-view article, screen configuration state,
 * and handles configuration updates from the controller. The in-view article is
 * exposed as StateFlow for Compose and also passed to ArticleUIController.
 */
class ArticleMwebViewModel(
    initialScreenConfig: ArticleMwebScreenConfig,
) : ViewModel() {

    companion object {
        private const val TAG = "ArticleMwebViewModel"
    }

    // In-view article state
    private val inViewArticleState = MutableStateFlow<ArticleMwebInViewArticle?>(null)
    /**
     * Read-only view; only this class writes the state.
     */
    val inViewArticle: StateFlow<ArticleMwebInViewArticle?> = inViewArticleState.asStateFlow()

    // Screen config state
    private val screenConfigState = MutableStateFlow(initialScreenConfig)
    val screenConfigFlow: StateFlow<ArticleMwebScreenConfig> = screenConfigState.asStateFlow()

    /**
     * Update the currently in-view article.
     *
     * This method:
     * - Updates the internal StateFlow for local observers (Compose UI)
     * - Passes the article, even when null, to the core ArticleUIController singleton
     *
     * @param article The currently in-view article, or null if no article is in view
     */
    fun updateInViewArticle(article: ArticleMwebInViewArticle?) {
        Log.i(TAG, "updateInViewArticle: ${article?.uuid}, ${article?.title}, ${article?.url}")
        // A null article leaves the last non-null one in place, so config updates keep matching
        // against the article last seen.
        if (article != null) { // only update screen if article is not null
            inViewArticleState.value = article
        }
        ArticleUIController.inViewArticle = article
    }

    /**
     * Update screen configuration.
     * Only updates if the target article UUID matches the current in-view article.
     *
     * @param config The new screen configuration
     * @param targetArticleUuid The UUID of the article this config is intended for
     */
    fun updateScreenConfig(config: ArticleMwebScreenConfig, targetArticleUuid: String) {
        val currentArticleUuid = inViewArticleState.value?.uuid
        // Before any article has been set, the current UUID is null and never equals the non-null
        // target, so every config update is dropped.
        if (currentArticleUuid != targetArticleUuid) {
            Log.d(TAG, "Target article UUID $targetArticleUuid does not match current in-view UUID $currentArticleUuid, skipping config update")
            return
        }
        // The whole config is replaced; fields of the previous config are not merged in.
        screenConfigState.value = config
        Log.d(TAG, "Screen config updated: $config")
    }
}
