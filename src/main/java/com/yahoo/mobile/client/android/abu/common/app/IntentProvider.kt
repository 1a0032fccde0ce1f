/*
 * Builds intents that open the app's screens: news tabs, articles by URI, URL or UUID, an article
 * pager, TV tabs, provider streams and the My tab's saved and followed views.
 */
package com.yahoo.mobile.client.android.abu.common.app

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.yahoo.mobile.client.android.abu.common.article.NewsArticlePagerLaunchInfo

interface IntentProvider {
    fun getNewsTabIntentByTabId(context: Context, tabId: String?, shouldFallbackDefault: Boolean = true): Intent
    /**
     * The URI and URL variants may return null, while the UUID variants always yield an intent.
     */
    fun getNewsContentIntentByUri(context: Context, uri: Uri, isVideo: Boolean = false): Intent?
    fun getNewsContentIntentByURL(context: Context, url: String, isVideo: Boolean = false): Intent?
    fun getNewsContentIntentByUUID(context: Context, uuid: String, isVideo: Boolean = false): Intent
    /** The article pager over the launch info's UUIDs, opened at its index. */
    fun getNewsContentIntentByUUIDs(context: Context, launchInfo: NewsArticlePagerLaunchInfo): Intent
    fun getTvP13NTabIntent(context: Context): Intent
    fun getTvLiveScheduleTabIntent(context: Context): Intent
    fun getProviderStreamIntentByUUID(context: Context, uuid: String, type: String): Intent

    fun getMySaveTabIntent(context: Context): Intent
    fun getMyFollowTabIntent(context: Context): Intent
}
