/*
 * Builds the Intents that open app screens: the main activity on a chosen News, TV or My tab, an
 * article by URL, Uri or UUID, and a provider stream. Each tab intent goes through
 * MainControlActivity.getIntent with a NewsAppMainTab and fragment arguments, and then gets
 * CLEAR_TOP. URL and Uri lookups are passed to an ArticleIntentProvider. UUID lookups go straight
 * to NewsContentActivity.
 */
package com.yahoo.mobile.client.android.newsabu.deeplink

import android.content.Context
import android.content.Intent
import android.net.Uri

import com.yahoo.mobile.client.android.abu.common.app.IntentProvider
import com.yahoo.mobile.client.android.abu.common.app.NewsAppMainTab
import com.yahoo.mobile.client.android.abu.common.article.NewsArticlePagerLaunchInfo
import com.yahoo.mobile.client.android.abu.follow.model.FollowType
import com.yahoo.mobile.client.android.abu.tv.provider.ProviderStreamActivity
import com.yahoo.mobile.client.android.newsabu.activity.MainControlActivity
import com.yahoo.mobile.client.android.newsabu.content.ArticleIntentProvider
import com.yahoo.mobile.client.android.newsabu.content.NewsContentActivity
import com.yahoo.mobile.client.android.newsabu.mytab.MyTabFragment
import com.yahoo.mobile.client.android.newsabu.newstab.NewsTabFragment
import com.yahoo.mobile.client.android.newsabu.tvtab.TvTabFragment

/**
 * The getter runs on every URL or Uri request rather than once, so the ArticleIntentProvider is
 * fetched only when such a request arrives.
 */
class NewsAppIntentProvider(
    private val articleIntentProviderGetter: () -> ArticleIntentProvider
) : IntentProvider {
    override fun getNewsTabIntentByTabId(
        context: Context,
        tabId: String?,
        shouldFallbackDefault: Boolean
    ): Intent = MainControlActivity.getIntent(
        context,
        NewsAppMainTab.NEWS,
        NewsTabFragment.createArgsByTabId(tabId, shouldFallbackDefault)
    ).apply {
        // Assigning replaces any flags getIntent set. CLEAR_TOP clears the activities above an
        // existing MainControlActivity in the task instead of adding another one on top of them.
        // The same holds for each tab intent below.
        flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
    }

    override fun getTvLiveScheduleTabIntent(context: Context): Intent =
        MainControlActivity.getIntent(
            context,
            NewsAppMainTab.TV,
            TvTabFragment.createArgsForLiveScheduleTab()
        ).apply {
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        }
    override fun getTvP13NTabIntent(context: Context): Intent = MainControlActivity.getIntent(
        context,
        NewsAppMainTab.TV,
        TvTabFragment.createArgsForP13NTab()
    ).apply {
        flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
    }

    override fun getMyFollowTabIntent(context: Context): Intent =
        MainControlActivity.getIntent(
            context,
            NewsAppMainTab.MY,
            MyTabFragment.createArgsForFollowTab()
        ).apply {
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        }
    override fun getMySaveTabIntent(context: Context): Intent = MainControlActivity.getIntent(
        context,
        NewsAppMainTab.MY,
        MyTabFragment.createArgsForSaveTab()
    ).apply {
        flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
    }
    /**
     * Can return null: the article provider's result for the URL is passed through unchanged.
     */
    override fun getNewsContentIntentByURL(
        context: Context,
        url: String,
        isVideo: Boolean
    ): Intent? = articleIntentProviderGetter().getIntentForURL(context, url, isVideo)


    override fun getNewsContentIntentByUri(
        context: Context,
        uri: Uri,
        isVideo: Boolean
    ): Intent? = articleIntentProviderGetter().getIntentForUri(context, uri, isVideo)


    override fun getNewsContentIntentByUUID(context: Context, uuid: String, isVideo: Boolean): Intent =
        NewsContentActivity.getIntentForUUID(context, uuid, isVideo)

    override fun getNewsContentIntentByUUIDs(context: Context, launchInfo: NewsArticlePagerLaunchInfo): Intent =
        NewsContentActivity.getIntentForUUIDs(context, launchInfo)

    override fun getProviderStreamIntentByUUID(context: Context, uuid: String, type: String): Intent {
        // Takes the first FollowType whose value equals type. A string that no entry holds gives
        // null, so the next line falls back to TV_CHANNEL.
        val followType = FollowType.values().firstOrNull { it.value == type }
        return ProviderStreamActivity.getIntentForId(context, uuid, followType ?: FollowType.TV_CHANNEL)
    }
}
