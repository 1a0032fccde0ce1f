/*
 * Loads articles through a weakly held content provider and enriches each result on Dispatchers.IO
 * before returning it. The get and force variants ask the provider for an article, or fall back to
 * a shared error article, then add X-Ray entities. UUID lookups also fill in the first slides
 * page, and getArticleByUrl also records the URL fragment as a scroll target. Separately,
 * onInlinePCEAction publishes an InlinePCEActions state on a StateFlow and a timer job later
 * resets it to NO_UI.
 */
package com.valsatec.article.ui.fragment

import android.app.Application
import android.os.Bundle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.valsatec.article.ui.enums.ArticleType
import com.valsatec.article.ui.interfaces.IArticleContentProvider
import com.valsatec.article.ui.view.inlinepce.InlinePCEActions
import com.valsatec.article.ui.viewmodel.Article
import com.valsatec.article.ui.viewmodel.SlideshowImages
import com.valsatec.article.ui.xray.provider.XRayContentProvider
import java.lang.ref.WeakReference
import java.net.URI
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * When articleContentProvider is null or its referent has been collected, every article getter
 * returns fallbackArticle and getSlideShowItems returns null.
 */
class ArticleViewModel(
    private val application: Application,
    private val articleContentProvider: WeakReference<IArticleContentProvider>?
) : ViewModel() {
    companion object {
        // Returned when no content provider is available or it yields no article
        private val fallbackArticle = Article(errorCode = 700)
    }

    /**
     * Starts at NO_UI; it is written only by emitAction and onErrorToastDismissed.
     */
    private val inlinePCEActionsFlow: MutableStateFlow<InlinePCEActions> = MutableStateFlow(InlinePCEActions.NO_UI)
    /**
     * Holds the pending reset timer so that a newer action can cancel it.
     */
    private var actionJob: Job? = null

    internal val inlinePCEActions: StateFlow<InlinePCEActions>
        get() {
            return inlinePCEActionsFlow
        }

    /**
     * Mutates the article in place and returns the same instance; entities are fetched only when
     * still null, so entities the provider already supplied are kept.
     */
    private suspend fun addXRay(article: Article): Article {
        return article.apply {
            this.articleContent?.let {
                if (it.entities == null) {
                    it.entities = XRayContentProvider.getXRayByUUID(
                        uuid = it.uuid,
                        context = application
                    )
                }
            }
        }
    }

    /**
     * Requests items 0 to 24 (start 0, count 25); if getSlideShowItems returns null,
     * slideshowImages is set to null.
     */
    private suspend fun addSlides(article: Article): Article {
        return article.apply {
            this.articleContent?.let {
                // Fetch the first slides page only when no slideshow is present or its item list is empty
                if (it.type == ArticleType.SLIDE_SHOW &&
                    (it.slideshowImages == null || it.slideshowImages?.slideshowItems?.isEmpty() == true)
                ) {
                    it.slideshowImages = getSlideShowItems(
                        uuid = it.uuid,
                        start = 0,
                        count = 25
                    )
                }
            }
        }
    }

    // Stores the URL fragment as the post uuid to scroll to
    private fun addScrollUuid(url: String, article: Article): Article {
        // Parse errors and URLs without a fragment both leave postUuid null; for example,
        // "a/b#post1" yields "post1".
        return article.apply {
            this.articleContent?.let {
                it.postUuid = try {
                    URI(url).fragment
                } catch (ex: Exception) {
                    null
                }
            }
        }
    }

    /**
     * The callback receives true only for SHOW_BLOCKING_UI, so the NO_UI reset always reports
     * false.
     */
    private fun emitAction(event: InlinePCEActions, onInlinePCEAction: (Boolean) -> Unit) {
        inlinePCEActionsFlow.value = event
        onInlinePCEAction(event == InlinePCEActions.SHOW_BLOCKING_UI)
    }

    override fun onCleared() {
        super.onCleared()
        // Stops a pending reset so it cannot emit after the ViewModel is cleared.
        actionJob?.cancel()
    }

    internal fun onErrorToastDismissed() {
        inlinePCEActionsFlow.value = InlinePCEActions.NO_UI
    }

    /**
     * Cancelling the previous job keeps an older timer from resetting a newer state. For example,
     * SHOW_ERROR_UI at 0 s and SHOW_BLOCKING_UI at 2 s means the first reset never runs and NO_UI
     * follows at 7 s.
     */
    internal fun onInlinePCEAction(action: InlinePCEActions, onInlinePCEAction: (Boolean) -> Unit) {
        actionJob?.run { if (isActive) cancel() }
        actionJob = viewModelScope.launch(Dispatchers.Main) {
            emitAction(action, onInlinePCEAction)
            // How long an action stays shown before it resets itself: 5000 ms for blocking UI,
            // 3500 ms for an error (view or toast), none for NO_UI or a dismissal.
            val delayTime = when (action) {
                InlinePCEActions.NO_UI, InlinePCEActions.DISMISS_BLOCKING_UI -> 0L
                InlinePCEActions.SHOW_BLOCKING_UI -> 5000L
                InlinePCEActions.SHOW_ERROR_UI, InlinePCEActions.SHOW_ERROR_TOAST -> 3500L
            }
            // With a 0 ms delay, NO_UI is emitted right after the action, so DISMISS_BLOCKING_UI
            // is immediately replaced.
            delay(delayTime)
            emitAction(InlinePCEActions.NO_UI, onInlinePCEAction)
        }
    }

    /**
     * The steps run in order: provider lookup, then X-Ray, then slides.
     */
    suspend fun getArticleByUUID(uuid: String, refresh: Boolean = false, articleArgsBundle: Bundle? = null): Article =
        withContext(viewModelScope.coroutineContext + Dispatchers.IO) {
            val article = articleContentProvider?.get()?.getArticleByUUID(uuid, articleArgsBundle) ?: fallbackArticle
            val xRayArticle = addXRay(article)
            return@withContext addSlides(xRayArticle)
        }

    /**
     * Like the UUID lookup, but it records the scroll target from the URL instead of loading
     * slides.
     */
    suspend fun getArticleByUrl(url: String, refresh: Boolean = false, articleArgsBundle: Bundle? = null): Article =
        withContext(viewModelScope.coroutineContext + Dispatchers.IO) {
            val article = articleContentProvider?.get()
                ?.getArticleByUrl(url, articleArgsBundle) ?: fallbackArticle
            val xRayArticle = addXRay(article)
            return@withContext addScrollUuid(url, xRayArticle)
        }

    /**
     * Follows the same steps as getArticleByUUID: provider lookup, X-Ray, then slides.
     */
    suspend fun getNextArticleByUUID(uuid: String, articleArgsBundle: Bundle? = null): Article =
        withContext(viewModelScope.coroutineContext + Dispatchers.IO) {
            val article = articleContentProvider?.get()?.getArticleByUUID(uuid, articleArgsBundle) ?: fallbackArticle
            val xRayArticle = addXRay(article)
            return@withContext addSlides(xRayArticle)
        }

    /**
     * Adds only X-Ray; it loads no slides and sets no scroll target.
     */
    suspend fun getNextArticleByUrl(url: String, articleArgsBundle: Bundle? = null): Article =
        withContext(viewModelScope.coroutineContext + Dispatchers.IO) {
            val article = articleContentProvider?.get()
                ?.getArticleByUrl(url, articleArgsBundle) ?: fallbackArticle
            return@withContext addXRay(article)
        }

    /**
     * Uses the provider's force method, then adds X-Ray and slides as getArticleByUUID does.
     */
    suspend fun forceGetArticleByUUID(uuid: String, refresh: Boolean = false, articleArgsBundle: Bundle? = null): Article =
        withContext(viewModelScope.coroutineContext + Dispatchers.IO) {
            val article = articleContentProvider?.get()?.forceGetArticleByUUID(uuid, articleArgsBundle) ?: fallbackArticle
            val xRayArticle = addXRay(article)
            return@withContext addSlides(xRayArticle)
        }

    /**
     * Adds only X-Ray, with no scroll target, unlike getArticleByUrl.
     */
    suspend fun forceGetArticleByUrl(url: String, refresh: Boolean = false, articleArgsBundle: Bundle? = null): Article =
        withContext(viewModelScope.coroutineContext + Dispatchers.IO) {
            val article = articleContentProvider?.get()
                ?.forceGetArticleByUrl(url, articleArgsBundle) ?: fallbackArticle
            return@withContext addXRay(article)
        }

    /**
     * Also used by addSlides for the first page; later pages come from callers passing their own
     * start and count.
     */
    suspend fun getSlideShowItems(uuid: String, start: Int, count: Int): SlideshowImages? =
        articleContentProvider?.get()?.getSlidesPage(uuid, start, count)
}
