/*
 * Routes engagement-bar clicks and link clicks from the mobile-web article screen to app helpers,
 * and keeps that screen's engagement bar in step with the article currently in view. When the
 * in-view article changes, one coroutine on the host activity's lifecycle scope fetches the
 * comment count and the saved state in parallel. As each value arrives, it rebuilds the screen
 * config's bar items and pushes them to the screen controller. Each change cancels the previous
 * job, and updates for an article no longer in view are dropped.
 */
package com.yahoo.mobile.client.android.newsabu.content

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.asFlow
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.Lifecycle
import com.valsatec.article.ui.ArticleUIController
import com.valsatec.article.ui.interfaces.IArticleMWebActionListener
import com.valsatec.article.ui.mweb.ArticleMwebEngagementBarBookmarkItem
import com.valsatec.article.ui.mweb.ArticleMwebEngagementBarCommentItem
import com.valsatec.article.ui.mweb.ArticleMwebEngagementBarItem
import com.valsatec.article.ui.mweb.ArticleMwebEngagementBarShareItem
import com.valsatec.article.ui.mweb.ArticleMwebInViewArticle
import com.valsatec.article.ui.mweb.ArticleMwebScreenController
import com.yahoo.mobile.client.android.abu.common.CommonModule
import com.yahoo.mobile.client.android.abu.common.account.AccountHelper
import com.yahoo.mobile.client.android.abu.common.comments.CanvassManager
import com.yahoo.mobile.client.android.abu.common.coroutine.defaultCoroutineExceptionHandler
import com.yahoo.mobile.client.android.abu.common.utils.getActivity
import com.yahoo.mobile.client.android.abu.curation.bookmark.model.BookmarkState
import com.yahoo.mobile.client.android.abu.curation.bookmark.repository.BookmarkRepository
import com.yahoo.mobile.client.android.newsabu.content.engagementbar.EngagementBarHelper
import com.yahoo.mobile.client.share.logging.Log
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope

internal class ArticleMWebActionListener(private val engagementBarHelper: EngagementBarHelper) : IArticleMWebActionListener {

    companion object {
        private const val TAG = "ArticleMWebActionListener"
    }

    /**
     * Job tracking the current in-view article, kept so the next change can cancel it; null when
     * nothing is tracked.
     */
    private var updateInViewArticleJob: Job? = null

    override fun onEngagementBarItemClick(
        context: Context,
        item: ArticleMwebEngagementBarItem,
        article: ArticleMwebInViewArticle
    ): Boolean {
        // The helper's result is returned for bookmark, comment and share items; any other item
        // type yields false.
        return when (item) {
            is ArticleMwebEngagementBarBookmarkItem -> {
                engagementBarHelper.onBookmarkButtonClicked(article, context, item.isBookmarked)
            }
            is ArticleMwebEngagementBarCommentItem -> {
                engagementBarHelper.onCommentButtonClicked(article, context)
            }
            is ArticleMwebEngagementBarShareItem -> {
                engagementBarHelper.onShareButtonClicked(article, context)
            }
            else -> {
                false
            }
        }
    }

    override fun onInViewArticleChanged(context: Context, article: ArticleMwebInViewArticle?) {
        Log.d(TAG, "onInViewArticleChanged: uuid=${article?.uuid}")

        // Cancelling first stops the previous article's job from pushing more updates, even when
        // the new article is null or cannot be tracked.
        updateInViewArticleJob?.cancel()
        updateInViewArticleJob = null

        if (article == null) {
            return
        }

        val uuid = article.uuid ?: return
        val activity = context.getActivity() ?: return
        // Nothing is launched unless the activity is the screen controller; if it is not a
        // LifecycleOwner either, the job stays null.
        val screenController = activity as? ArticleMwebScreenController ?: return
        updateInViewArticleJob = (activity as? LifecycleOwner)?.lifecycleScope?.launch(
            defaultCoroutineExceptionHandler(
                TAG
            )
        ) {
            // Both children read and write these, so each push carries whatever the other has
            // produced so far. If a count of 12 arrives first, the bar shows 12 and unsaved; when
            // the saved state lands, 12 is kept.
            var latestCommentCount: Int? = null
            var latestIsSaved: Boolean? = null
            // With supervisorScope, a failing count lookup does not cancel the bookmark child, and
            // vice versa.
            supervisorScope {
                launch {
                    val canvassParams = with(ArticleSDKHelper) { article.createCanvassParams() }
                    val commentCount =
                        canvassParams?.let { CanvassManager.getMessageTotalCount(it, CommonModule.application) }
                    latestCommentCount = commentCount
                    updateInViewArticle(screenController, uuid, commentCount, latestIsSaved)
                }
                launch {
                    latestIsSaved = BookmarkRepository.getLocalState(uuid) == BookmarkState.STATE_SAVED
                    updateInViewArticle(screenController, uuid, latestCommentCount, latestIsSaved)
                    // Follow bookmark changes while the activity is resumed
                    (activity as LifecycleOwner).repeatOnLifecycle(Lifecycle.State.RESUMED) {
                        // If no bookmark item is available, nothing is collected for that resumed
                        // period.
                        engagementBarHelper.getBookmarkItem(uuid)?.asFlow()?.collect { bookmarkItem ->
                            latestIsSaved = bookmarkItem?.isSaved == BookmarkState.STATE_SAVED
                            updateInViewArticle(screenController, uuid, latestCommentCount, latestIsSaved)
                        }
                    }
                }
            }
        }
    }

    override fun handleBackClicked(context: Context): Boolean {
        return false
    }

    override fun handleCloseAllClicked(context: Context): Boolean {
        return false
    }

    override fun handleUrlClicked(context: Context, url: String): Boolean {
        return CommonModule.app.handleDeepLink(context, url)
    }

    override fun onLoginRequired(context: Context, url: String) {
        AccountHelper.getInstance().requestLogIn()
    }

    private fun updateInViewArticle(
        articleMwebScreenController: ArticleMwebScreenController,
        uuid: String,
        commentCount: Int?,
        isSaved: Boolean?
    ) {
        val inViewArticle = ArticleUIController.inViewArticle
        Log.d(
            TAG,
            "updateInViewArticle: inViewArticle uuid=${inViewArticle?.uuid}, uuid=$uuid, commentCount=$commentCount, isSaved=$isSaved"
        )

        // Late results for an article that has scrolled away, or arriving when nothing is in view,
        // are ignored here.
        if (uuid != inViewArticle?.uuid) {
            return
        }

        val screenConfig = ArticleSDKHelper.articleMwebScreenConfig
        // Only bookmark and comment items are replaced, built from the latest values with true as
        // their final argument; a null saved state becomes false. Other items pass through
        // unchanged.
        val engagementBarItemList = screenConfig.engagementBarItemList.map {
            when (it) {
                is ArticleMwebEngagementBarBookmarkItem -> {
                    ArticleMwebEngagementBarBookmarkItem(isSaved ?: false, true)
                }
                is ArticleMwebEngagementBarCommentItem -> {
                    ArticleMwebEngagementBarCommentItem(commentCount, it.showCountOnly, true)
                }
                else -> {
                    it
                }
            }
        }

        // The shared config object is left as is; only the copy carries the new item list.
        val updatedMobileWebScreenConfig = screenConfig.copy(engagementBarItemList = engagementBarItemList)
        articleMwebScreenController.onScreenConfigChange(
            updatedMobileWebScreenConfig,
            uuid
        )
    }
}
