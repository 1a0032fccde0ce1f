package com.yahoo.mobile.client.android.newsabu.notification.mbox

import android.annotation.SuppressLint
import android.app.Application
import android.text.TextUtils

import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.yahoo.mobile.client.android.abu.common.CommonModule
import com.yahoo.mobile.client.android.abu.common.account.AccountHelper
import com.yahoo.mobile.client.android.abu.common.i13n.SpaceIdUtils
import com.yahoo.mobile.client.android.mbox.MboxEnvironment
import com.yahoo.mobile.client.android.mbox.MboxHostEnv
import com.yahoo.mobile.client.android.mbox.model.MboxApiResponse
import com.yahoo.mobile.client.android.mbox.model.MboxLogLevel
import com.yahoo.mobile.client.android.mbox.model.MboxMessageStatus
import com.yahoo.mobile.client.android.mbox.model.MboxTabHostConfig
import com.yahoo.mobile.client.android.mbox.model.MboxUserInfo
import com.yahoo.mobile.client.android.mbox.network.MboxClientAdapter
import com.yahoo.mobile.client.android.mbox.network.MboxClientAdapter.ResponseListener
import com.yahoo.mobile.client.android.newsabu.R
import com.yahoo.mobile.client.android.newsabu.notification.MessageSubscribeManager
import com.yahoo.mobile.client.share.logging.Log

import kotlin.jvm.JvmOverloads
import kotlin.random.Random

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Every public entry point reads the lateinit fields, so init must run first or they throw
 * UninitializedPropertyAccessException.
 */
object MboxHelper {

    const val TAG = "MboxHelper"
    private const val IS_ENABLED = true
    private lateinit var application: Application
    private val mboxClient = MboxClientAdapter()
    @SuppressLint("StaticFieldLeak")
    internal lateinit var nonSeenMessageCounter: MboxNonSeenMessageCounter

    /**
     * Set true just before the unseen-count request and cleared in both callbacks. While true,
     * further fetches are skipped and received messages are not counted locally.
     */
    @Volatile
    internal var isFetchingNonSeenCount: Boolean = false
    private var isFirstOnLogin = true

    fun init(application: Application) {
        if (!IS_ENABLED) return

        this.application = application
        this.nonSeenMessageCounter = MboxNonSeenMessageCounter(application)

        MboxEnvironment.also {
            it.setHostEnvironment(getEnv(false))
            it.setLogLevel(getLogLevel(false))
            it.setContext(application)
            it.setTrackingDelegate(MboxTrackingDelegate())
            it.setImageLoader(MboxImageLoader(application))
        }

        // The unseen count follows the account: fetched on sign-in (and at the start for one already signed in),
        // dropped on sign-out.
        AccountHelper.getInstance().addListener(object : AccountHelper.Listener {
            override fun onLogin(username: String?) = MboxHelper.onLogin()
            override fun onLogout() = MboxHelper.onLogout()
        })
        if (AccountHelper.getInstance().isUserLoggedIn) {
            onLogin(onlyForFirstLogin = true)
        }
    }

    fun getMboxAppId(): String? {
        if (!IS_ENABLED) return null
        return getMboxAppId(CommonModule.app.region)
    }

    fun getTabHostConfig(): MboxTabHostConfig? {
        if (!IS_ENABLED) return null
        val userInfo = getUserInfo()
        if (userInfo == null) {
            Log.d(TAG, "not login, cannot return tab config")
            return null
        }
        val region = CommonModule.app.region
        return getTabHostConfig(application, region, userInfo, SpaceIdUtils.spaceIdGroup.spaceIdMBox)
    }

    fun getNonSeenCount(): Int {
        if (!IS_ENABLED) return 0
        return nonSeenMessageCounter.get()
    }

    fun getNonSeenCountLiveData(): LiveData<Int> {
        if (!IS_ENABLED) return MutableLiveData<Int>(0)
        return nonSeenMessageCounter.liveData
    }

    fun onLogout() {
        if (!IS_ENABLED) return
        GlobalScope.launch(Dispatchers.Main) {
            nonSeenMessageCounter.onLogout()
        }
    }

    /**
     * The first call always schedules the delayed first fetch, even when onlyForFirstLogin is
     * true. Later calls fetch only when onlyForFirstLogin is false.
     */
    @JvmOverloads
    fun onLogin(onlyForFirstLogin: Boolean = false) {
        if (!IS_ENABLED) return

        if (isFirstOnLogin) {
            onFirstLogin()
        } else if (!onlyForFirstLogin) {
            Log.d(TAG, "onLogin - fetch count")
            GlobalScope.launch(Dispatchers.Main) {
                getNonSeenCountForMessageCenter("onLogin")
            }
        }
    }

    fun onMessageReceived() {
        if (!IS_ENABLED) return

        if (getUserInfo() == null) {
            Log.d(TAG, "onMessageReceived: not login, skip")
            return
        }
        MboxEnvironment.sendNewMessageEvent(application)
        // A fetch is in flight and its returned total replaces the counter, so a local increment
        // here would be overwritten or counted twice.
        if (isFetchingNonSeenCount) {
            return
        }
        Log.d(TAG, "onMessageReceived: onMessageReceived: no query, just ++")
        GlobalScope.launch(Dispatchers.Main) {
            nonSeenMessageCounter.onMessageReceived()
        }
    }

    fun onMessageOpened(messageId: String) {
        if (!IS_ENABLED) return

        if (messageId.isEmpty()) {
            Log.d(TAG, "onMessageOpened: invalid messageId, skip")
            return
        }
        val cookie = getCookie()
        if (cookie == null) {
            Log.d(TAG, "onMessageOpened: not login, skip")
            return
        }

        Log.d(TAG, "updateMessage $messageId")
        mboxClient.updateMessageStatus(cookie, messageId, MboxMessageStatus.Clicked,
            object : ResponseListener {
                override fun onSucceed(mboxApiResponse: MboxApiResponse) {
                    Log.d(TAG, "updateMessage $messageId success")
                }

                override fun onFailed(throwable: Throwable) {
                    Log.e(TAG, "updateMessage $messageId error", throwable)
                }
            })

        // The counter is updated locally right away, whether or not the status update succeeds.
        GlobalScope.launch(Dispatchers.Main) {
            nonSeenMessageCounter.onMessageOpened()
        }
    }

    fun onMessageCenterRead() {
        if (!IS_ENABLED) return
        getNonSeenCountForMessageCenter("onMessageCenterRead")
    }

    private fun onFirstLogin() {
        Log.d(TAG, "onLogin - delay to fetch count")
        // Cleared before the coroutine starts, so another onLogin during the delay does not
        // schedule a second first-time fetch.
        isFirstOnLogin = false
        GlobalScope.launch(Dispatchers.Main) {
            // Wait a random 1-2 seconds before the first fetch
            val delayMs = 1000L + Random.nextInt(1001)
            delay(delayMs)
            getNonSeenCountForMessageCenter("onLogin-FirstTime")
        }
    }

    internal fun getNonSeenCountForMessageCenter(who: String) {
        if (!IS_ENABLED) return

        if (isFetchingNonSeenCount) {
            Log.d(TAG, "getNonSeenCountForMessageCenter[$who]: already fetching, skip")
            return
        }

        // With notifications turned off in system settings, the badge is forced to 0 and no
        // request is made.
        if (!NotificationManagerCompat.from(application).areNotificationsEnabled()) {
            GlobalScope.launch(Dispatchers.Main) {
                nonSeenMessageCounter.set(0, "getNotSeenMessageCount[$who]: System setting disabled; set 0")
            }
            return
        }

        val cookie = getCookie()
        // When logged out the counter keeps its current value; onLogout resets it separately.
        if (cookie == null) {
            Log.d(TAG, "getNonSeenCountForMessageCenter[$who]: not login, skip")
            return
        }
        val tags = getTagsForNonSeenCount()
        // No subscribed topics means nothing can be unseen, so the count is zeroed rather than
        // queried.
        if (TextUtils.isEmpty(tags)) {
            GlobalScope.launch(Dispatchers.Main) {
                nonSeenMessageCounter.set(0, "getNotSeenMessageCount[$who]: no subscribed tags; set 0")
            }
            return
        }
        isFetchingNonSeenCount = true
        Log.d(TAG, "getNotSeenMessageCount[$who] - tags: $tags")
        val region = CommonModule.app.region

        mboxClient.getUnseenMessagesCount(
            cookie,
            getCategoryListForUnseenCount(region),
            tags,
            object: ResponseListener {
                override fun onSucceed(mboxApiResponse: MboxApiResponse) {
                    isFetchingNonSeenCount = false
                    val total = mboxApiResponse.resultsTotal
                    Log.w(TAG, "getNotSeenMessageCount[$who] success: $total")
                    GlobalScope.launch(Dispatchers.Main) {
                        // A missing resultsTotal is stored as 0. Counter changes are always posted
                        // to the main thread.
                        nonSeenMessageCounter.set(total ?: 0, "getNotSeenMessageCount[$who]")
                    }
                }

                override fun onFailed(throwable: Throwable) {
                    Log.e(TAG, "getNotSeenMessageCount[$who] error", throwable)
                    isFetchingNonSeenCount = false
                }
            })
    }

    private fun getTagsForNonSeenCount(): String {
        val topics = MessageSubscribeManager.getInstance().getAllSubscribedTopicIds(true)
        val builder = StringBuilder()
        builder.joinForTags(topics)

        return builder.toString()
    }

    /**
     * init passes false, so this resolves to the production setting (mbox_host_production).
     */
    private fun getEnv(isStaging: Boolean): MboxHostEnv {
        val env = MboxHostEnv.Custom(application.getString(if (isStaging) R.string.mbox_host_staging else R.string.mbox_host_production))
        Log.d(TAG, "Mbox env: $env")
        return env
    }

    /**
     * Only Error-level logs in production; Debug only for staging.
     */
    private fun getLogLevel(isStaging: Boolean): MboxLogLevel {
        return if (isStaging) MboxLogLevel.Debug else MboxLogLevel.Error
    }

    private fun getCookie(): String? {
        return AccountHelper.getYTCookie(application)
    }

    private fun getUserInfo(): MboxUserInfo? {
        val account = AccountHelper.getInstance().account ?: return null

        val cookie = AccountHelper.getYTCookie(account)
        val guid = account.guid
        // TextUtils.isEmpty is true for null, so both values are non-null past this check.
        if (TextUtils.isEmpty(cookie) || TextUtils.isEmpty(guid)) {
            return null
        }

        return MboxUserInfo(cookie!!, guid!!)
    }

    /**
     * Appends each non-empty topic as "+topic", comma-separated. For example, ["a", "", "b"] gives
     * "+a,+b". An empty or all-empty list adds nothing, so the caller zeroes the count.
     */
    private fun StringBuilder.joinForTags(
        topics: List<String>
    ) {
        topics.forEach { topic ->
            if (topic.isNotEmpty()) {
                // Checks the builder itself, not the loop index, so skipped empty topics never
                // leave a leading or doubled comma.
                if (this.isNotEmpty()) {
                    this.append(",")
                }
                this.append("+").append(topic)
            }
        }
    }
}
