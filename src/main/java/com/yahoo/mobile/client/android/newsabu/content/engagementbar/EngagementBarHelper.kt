/*
 * Builds the list of items for the article mobile-web engagement bar and handles clicks on its
 * comment, bookmark and share buttons. A comment click opens the Canvass activity. A bookmark
 * click needs a logged-in user, then adds or deletes the article's bookmark through the repository
 * inside the activity's lifecycle scope. A share click shortens the URL before sharing. Each click
 * handler returns a Boolean, and true is returned even in some cases where nothing could be done.
 */
package com.yahoo.mobile.client.android.newsabu.content.engagementbar

import android.content.Context
import androidx.lifecycle.LiveData
import com.valsatec.article.ui.mweb.ArticleMwebEngagementBarBookmarkItem
import com.valsatec.article.ui.mweb.ArticleMwebEngagementBarCommentItem
import com.valsatec.article.ui.mweb.ArticleMwebEngagementBarFontSizeItem
import com.valsatec.article.ui.mweb.ArticleMwebEngagementBarHomeItem
import com.valsatec.article.ui.mweb.ArticleMwebEngagementBarItem
import com.valsatec.article.ui.mweb.ArticleMwebEngagementBarShareItem
import com.valsatec.article.ui.mweb.ArticleMwebInViewArticle
import com.yahoo.mobile.client.android.abu.common.CommonModule
import com.yahoo.mobile.client.android.abu.common.account.AccountHelper
import com.yahoo.mobile.client.android.abu.common.comments.CanvassManager
import com.yahoo.mobile.client.android.abu.common.share.ShareAppUtils
import com.yahoo.mobile.client.android.abu.common.utils.getActivity
import com.yahoo.mobile.client.android.abu.common.utils.getActivityLifecycleScope
import com.yahoo.mobile.client.android.abu.curation.bookmark.db.BookmarkDbItem
import com.yahoo.mobile.client.android.abu.curation.bookmark.model.BookmarkState
import com.yahoo.mobile.client.android.abu.curation.bookmark.repository.BookmarkRepository
import com.yahoo.mobile.client.android.abu.curation.bookmark.utils.BookmarkType
import com.yahoo.mobile.client.android.abu.curation.bookmark.utils.showBookmarkActionHandledToast
import com.yahoo.mobile.client.android.newsabu.content.ArticleSDKHelper
import kotlinx.coroutines.launch

internal class EngagementBarHelper(
    private val isCommentEnabled: Boolean = CanvassManager.isCommentEnabled(CommonModule.application),
    private val bookmarkRepository: BookmarkRepository = BookmarkRepository
) {

    /**
     * The order of this list is the bar's item order: home, comment (only when comments are
     * enabled), bookmark, font size, share.
     */
    fun getArticleMwebEngagementBarItems(): List<ArticleMwebEngagementBarItem> {
        return mutableListOf<ArticleMwebEngagementBarItem>().apply {
            add(ArticleMwebEngagementBarHomeItem)
            if (isCommentEnabled) {
                add(ArticleMwebEngagementBarCommentItem())
            }
            add(ArticleMwebEngagementBarBookmarkItem())
            add(ArticleMwebEngagementBarFontSizeItem)
            add(ArticleMwebEngagementBarShareItem)
        }
    }

    fun onCommentButtonClicked(article: ArticleMwebInViewArticle, context: Context): Boolean {
        val activity = context.getActivity()
        val params = with(ArticleSDKHelper) { article.createCanvassParams() }
        // Canvass is launched only when both an activity and Canvass params are available;
        // otherwise the click is still consumed with no action.
        if (activity != null && params != null) {
            CanvassManager.launchCanvassActivity(params, activity)
        }
        return true
    }

    fun onBookmarkButtonClicked(
        article: ArticleMwebInViewArticle,
        context: Context,
        isBookmarked: Boolean): Boolean {

        val uuid = article.uuid
        // Without an activity lifecycle scope the bookmark coroutine cannot run, so the click is
        // consumed and nothing changes.
        val lifecycleScope = context.getActivityLifecycleScope() ?: return true
        // A missing uuid, or a logged-out user (who is sent to log in), ends the click without
        // touching bookmarks.
        if (uuid == null || requestLoginIfUserNotLogin()) {
            return true
        }

        lifecycleScope.launch {
            // isBookmarked is the state before the click: false adds, true deletes. The toast
            // shows the resulting state, so a failed add reports STATE_UNSAVED with success false.
            if (!isBookmarked) {
                val success = addBookmark(uuid = uuid, type = BookmarkType.ARTICLE)
                showBookmarkActionHandledToast(
                    context,
                    if (success) BookmarkState.STATE_SAVED
                    else BookmarkState.STATE_UNSAVED,
                    success
                )
            } else {
                val success = deleteBookmark(uuid)
                showBookmarkActionHandledToast(
                    context,
                    if (success) BookmarkState.STATE_UNSAVED
                    else BookmarkState.STATE_SAVED,
                    success
                )
            }
        }
        return true
    }

    suspend fun getBookmarkItem(uuid: String): LiveData<BookmarkDbItem?>? {
        return bookmarkRepository.getBookmarkItem(uuid)
    }

    /**
     * Returns true after starting a login request when no user is logged in, telling callers to
     * stop; false means a user is logged in.
     */
    private fun requestLoginIfUserNotLogin(): Boolean {
        if (!AccountHelper.getInstance().isUserLoggedIn) {
            AccountHelper.getInstance().requestLogIn()
            return true
        }
        return false
    }

    private suspend fun addBookmark(uuid: String, type: BookmarkType): Boolean {
        return bookmarkRepository.addBookmarkItem(uuid, type)
    }

    private suspend fun deleteBookmark(uuid: String): Boolean {
        return bookmarkRepository.deleteBookmarkItem(uuid)
    }

    fun onShareButtonClicked(article: ArticleMwebInViewArticle, context: Context): Boolean {
        // A missing URL or title returns false, the only case in which any handler here reports a
        // click as unhandled.
        val url = article.url ?: return false
        val title = article.title ?: return false
        val lifecycleScope = context.getActivityLifecycleScope() ?: return true
        lifecycleScope.launch {
            // Falls back to the full URL when shortening returns null.
            val shortUrl = ShareAppUtils.shortenUrl(url)
            ShareAppUtils.shareArticle(shortUrl ?: url, title, context)
        }
        return true
    }

    companion object {
        private const val TAG = "EngagementBarHelper"
    }
}
