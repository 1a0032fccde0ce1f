/*
 * Reads a NewsContentRequest from the launching intent and decides in a coroutine whether to open
 * a live chat room or an article view. Video requests with a uuid, or with a URL alias that
 * resolves to a video, start an asynchronous LiveChat lookup. Its callback either starts
 * LiveActivity and finishes this activity, or falls back to the article page once resumed.
 * Non-video requests and failed lookups go straight to the article page. The companion builds the
 * intents that carry each request kind under one extra key.
 */
package com.yahoo.mobile.client.android.newsabu.content

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.annotation.VisibleForTesting
import androidx.lifecycle.lifecycleScope
import com.yahoo.mobile.client.android.abu.common.activity.BaseActivity
import com.yahoo.mobile.client.android.abu.common.article.NewsArticlePagerLaunchInfo
import com.yahoo.mobile.client.android.abu.common.utils.ToastHost
import com.yahoo.mobile.client.android.abu.common.utils.setStatusBarColor
import com.yahoo.mobile.client.android.abu.tv.live.LiveActivity
import com.yahoo.mobile.client.android.livechat.core.LiveChat
import com.yahoo.mobile.client.android.livechat.core.model.firebase.ChatRoomInfo
import com.yahoo.mobile.client.android.livechat.core.model.firebase.ModerationType
import com.yahoo.mobile.client.android.newsabu.R
import com.yahoo.mobile.client.android.newsabu.content.pager.NewsArticlePagerFragment
import com.yahoo.mobile.client.share.logging.Log
import kotlinx.coroutines.launch

/**
 * Activity that opens a content link: the live chat room of a video when one is available,
 * otherwise the article page.
 */
class NewsContentActivity : BaseActivity(), ToastHost {
    private lateinit var request: NewsContentRequest
    private val viewModel: NewsContentViewModel by viewModels()

    override val anchorView: ViewGroup?
        get() = null

    /**
     * Uses the engagement bar height, so the toast margin matches that bar.
     */
    override val extraBottomMargin: Int
        get() = resources.getDimensionPixelSize(R.dimen.article_ui_sdk_engagement_bar_height)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStatusBarColor(this, window)
        // A missing request finishes the activity and returns before anything is shown.
        val request = intent.getParcelableExtra<NewsContentRequest>(KEY_REQUEST) ?: kotlin.run {
            finish()
            return
        }
        this.request = request
        // showContent may suspend on the alias fetch, so it runs in lifecycleScope, which cancels
        // it if the activity is destroyed.
        lifecycleScope.launch {
            showContent(request)
        }
    }

    private fun showArticlePage(request: NewsContentRequest) {
        // The chat-room fallback can run late, after finishing has begun; this guard skips the
        // launch or fragment transaction then.
        if (isDestroyed || isFinishing) return
        when (request) {
            is UrlRequest -> {
                // URL requests leave this activity: ArticleSDKHelper opens the article and this
                // one finishes.
                ArticleSDKHelper.launchArticleActivityByURL(this, request.url)
                finish()
            }
            is UuidRequest -> showPager(PagerRequest(NewsArticlePagerLaunchInfo(listOf(request.uuid), 0, request.isVideo)))
            is PagerRequest -> showPager(request)
        }
    }

    /** The article pages live in the pager fragment; a recreated activity keeps the one it has. */
    private fun showPager(request: PagerRequest) {
        // On recreation the fragment manager restores the pager, so only an empty container gets a
        // new fragment.
        if (supportFragmentManager.findFragmentById(android.R.id.content) == null) {
            supportFragmentManager.beginTransaction()
                .replace(android.R.id.content, NewsArticlePagerFragment.newInstance(request))
                .commit()
        }
    }

    private suspend fun showContent(request: NewsContentRequest) {
        // Both actions run from the LiveChat callback, after showContent has already returned.
        val actionAfterChatRoomLaunched = { finish() }
        // The fallback waits until resumed, since the callback may arrive while the activity is
        // not in front.
        val actionWhenChatRoomIsNotAvailable: () -> Unit = { lifecycleScope.launchWhenResumed {showArticlePage(request)} }
        // false means no lookup was started, so the article is shown at once; true leaves the
        // choice to the callback.
        if (!launchChatRoomIfNeed(request, actionAfterChatRoomLaunched, actionWhenChatRoomIsNotAvailable)) {
            showArticlePage(request)
        }
    }

    /**
     * Returns whether a chat room lookup was started for the request
     */
    private suspend fun launchChatRoomIfNeed(
        request: NewsContentRequest,
        actionAfterChatRoomLaunched: () -> Unit,
        actionWhenChatRoomIsNotAvailable: () -> Unit
    ): Boolean {
        // Chat rooms are only looked up for video requests.
        if (!request.isVideo) {
            return false
        }
        // The request's uuid is the room id; only a request without one is resolved through a URL
        // alias.
        var key = request.uuid
        if (key == null) {
            val alias = (request as? UrlRequest)?.alias ?: kotlin.run {
                return false
            }
            // A failed fetch, including the view model's NoSuchElementException, leaves key null,
            // so the method returns false below and the article is shown.
            try {
                Log.d(TAG, "try to fetch video for alias=$alias")
                val video = viewModel.fetchVideoByAlias(alias)
                key = video.uuid
                Log.d(TAG, "try to fetch video for alias=$alias uuid=$key")
            } catch (e: Exception) {
                // not handled here
            }
        }
        val roomId = key ?: kotlin.run {
            return false
        }
        Log.d(TAG, "check chat room for $roomId")
        LiveChat.getInstance().queryInfo(roomId, object : LiveChat.ValueCallBack<ChatRoomInfo> {
            override fun onGetValue(chatRoomInfo: ChatRoomInfo) {
                val moderationType = chatRoomInfo.moderationType
                // A room counts as open only when endTime is 0 and moderation is PRE or POST:
                // endTime 0 with POST opens the chat, while a nonzero endTime with PRE falls back
                // to the article.
                if (chatRoomInfo.endTime != 0L || moderationType != ModerationType.PRE && moderationType != ModerationType.POST) {
                    Log.d(TAG, "no chat room: ${request.uuid}")
                    actionWhenChatRoomIsNotAvailable()
                } else {
                    Log.d(TAG, "chat room available: ${request.uuid}")
                    // LiveActivity starts only once resumed, and this activity finishes right
                    // after it.
                    lifecycleScope.launchWhenResumed {
                        startActivity(LiveActivity.getLaunchIntent(this@NewsContentActivity, roomId))
                        actionAfterChatRoomLaunched()
                    }
                }
            }

            // An error is handled like an unavailable room.
            override fun getError() {
                Log.d(TAG, "no chat room (or error): ${request.uuid}")
                actionWhenChatRoomIsNotAvailable()
            }
        })
        // Returned before the callback fires; it only says a lookup is pending.
        return true
    }

    companion object {
        /**
         * KEY_REQUEST is public only for tests.
         */
        @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
        const val KEY_REQUEST = "request"

        private const val TAG = "NewsContentActivity"

        /**
         * isVideo defaults to false, so such a URL skips the chat-room lookup.
         */
        fun getIntentForURL(
            context: Context,
            url: String,
            isVideo: Boolean = false
        ): Intent {
            return Intent(context, NewsContentActivity::class.java).apply {
                putExtra(KEY_REQUEST, UrlRequest(url, isVideo))
            }
        }

        fun getIntentForUUID(context: Context, uuid: String, isVideo: Boolean = false): Intent =
            Intent(context, NewsContentActivity::class.java).apply {
                putExtra(KEY_REQUEST, UuidRequest(uuid, isVideo))
            }

        fun getIntentForUUIDs(context: Context, launchInfo: NewsArticlePagerLaunchInfo): Intent =
            Intent(context, NewsContentActivity::class.java).apply {
                putExtra(KEY_REQUEST, PagerRequest(launchInfo))
            }
    }
}
