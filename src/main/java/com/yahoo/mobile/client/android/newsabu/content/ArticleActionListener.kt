/*
 * Implements the article UI listener interface for the app. Custom engagement-bar item events go
 * to EngagementBarHelper first, and the interface's default behaviour runs only when the helper
 * does not return true. Comment and share clicks are handled by the helper. Related story and
 * video taps log a click and then open the article pager with the full uuid list and the tapped
 * position. Article links are offered to the app's deep-link handler before falling back to the
 * default.
 */
package com.yahoo.mobile.client.android.newsabu.content

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.LifecycleCoroutineScope
import com.valsatec.article.ui.enums.ActionType
import com.valsatec.article.ui.interfaces.IArticleActionListener
import com.valsatec.article.ui.viewmodel.ArticleContent
import com.yahoo.mobile.client.android.abu.common.CommonModule
import com.yahoo.mobile.client.android.abu.common.article.NewsArticlePagerLaunchInfo
import com.yahoo.mobile.client.android.abu.common.utils.PrivacyUtils
import com.yahoo.mobile.client.android.newsabu.R
import com.yahoo.mobile.client.android.newsabu.content.engagementbar.EngagementBarHelper

class ArticleActionListener(
        private val intentProvider: ArticleIntentProvider,
        private val engagementBarHelper: EngagementBarHelper,
        private val articleYi13nLogger: ArticleYi13nLogger
) : IArticleActionListener {

    override fun onEngagementBarCustomItemShown(customItemId: String, customItem: ImageView, content: ArticleContent, trackingParams: MutableMap<String, String>, scope: LifecycleCoroutineScope?) {
        // A null result from the helper leaves this false, so both null and false make the default
        // implementation run; only true skips it.
        var isProcessed = false

        engagementBarHelper.onEngagementBarCustomItemShown(customItemId, customItem, content)?.let {
            isProcessed = it
        }

        if (!isProcessed) {
            super.onEngagementBarCustomItemShown(customItemId, customItem, content, trackingParams, scope)
        }
    }

    override fun onEngagementBarCustomItemClicked(customItemId: String, customItem: ImageView, content: ArticleContent, trackingParams: MutableMap<String, String>) {
        // Same fallback rule as the shown handler: a helper result of null or false passes the
        // click to the interface default.
        var isProcessed = false

        engagementBarHelper.onEngagementBarCustomItemClicked(customItemId, customItem, content)?.let {
            isProcessed = it
        }

        if (!isProcessed) {
            super.onEngagementBarCustomItemClicked(customItemId, customItem, content, trackingParams)
        }
    }

    override fun onEngagementBarCustomTextShown(customItemId: String, customItem: TextView, content: ArticleContent, scope: LifecycleCoroutineScope?) {
        // Here the coroutine scope is passed to the helper too; again, a null or false result
        // falls through to the default.
        var isProcessed = false

        engagementBarHelper.onEngagementBarCustomTextShown(customItemId, customItem, content, scope)?.let {
            isProcessed = it
        }

        if (!isProcessed) {
            super.onEngagementBarCustomTextShown(customItemId, customItem, content, scope)
        }
    }

    override fun onArticleElementClick(actionType: ActionType, content: ArticleContent, context: Context, trackingParams: MutableMap<String, String>?): Boolean {
        // This when is an expression over the ActionType enum with no else branch, so a new
        // ActionType constant will not compile until it gets a branch here.
        return when (actionType) {
            ActionType.COMMENTS_CLICK -> engagementBarHelper.onCommentButtonClicked(content, context)
            // Publisher and author clicks never reach the helper and always return false.
            ActionType.PUBLISHER_CLICK, ActionType.AUTHOR_CLICK -> false
            ActionType.SHARE_CLICK -> engagementBarHelper.onShareButtonClicked(content, context)
        }
    }

    override fun onRecirculationStoryClick(position: Int, uuids: List<String>, context: Context, trackingParams: MutableMap<String, String>?) {
        logRelatedContentClick(position, context)
        // Logging happens before the activity starts. Story and video taps differ only in the
        // third NewsArticlePagerLaunchInfo argument: false here, true for videos.
        context.startActivity(intentProvider.getIntentForPager(context, NewsArticlePagerLaunchInfo(uuids, position, false)))
    }

    override fun onRecirculationVideoClick(position: Int, uuids: List<String>, context: Context, trackingParams: MutableMap<String, String>?) {
        logRelatedContentClick(position, context)
        context.startActivity(intentProvider.getIntentForPager(context, NewsArticlePagerLaunchInfo(uuids, position, true)))
    }

    /**
     * The context argument is not used; the consent screen is started through PrivacyUtils alone.
     */
    override fun onPCEConsentLinkClicked(context: Context) {
        PrivacyUtils.launchPCEConsent()
    }

    override suspend fun onArticleLinkClick(url: String, content: ArticleContent, context: Context, trackingParams: MutableMap<String, String>?, isValidArticleUrl: Boolean?): Boolean {
        // A successful deep-link dispatch returns true at once, and the default link handling is
        // skipped.
        return if (CommonModule.app.handleDeepLink(context, url)) {
            true
        } else {
            super.onArticleLinkClick(url, content, context, trackingParams, isValidArticleUrl)
        }
    }

    private fun logRelatedContentClick(position: Int, context: Context) {
        // The position is shifted by one before logging, so a tap at position 0 is logged with
        // cpos 1. The slk value is the localized "more articles" string resource.
        articleYi13nLogger.logRelatedContentClick(position + 1, context.getString(R.string.article_ui_sdk_more_articles))
    }
}
