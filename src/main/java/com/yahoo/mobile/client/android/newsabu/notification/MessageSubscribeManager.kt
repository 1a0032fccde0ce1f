/*
 * Holds one manager per process that ties the app's topic objects, their saved states and the push
 * service together. Nothing can be sent until init starts the service and the listener reports
 * success; that callback sets isSdkReady, loads the saved states into the topic objects and then
 * subscribes any newer default topics. Subscription requests split topics into user topics, sent
 * as tags on the signed-in account's association, and push topics, sent as topic subscriptions.
 * Each kind marks its topics with produce before the request and consumed after it, changes topic
 * state only on success and then saves the whole list. Incoming messages go from the listener
 * through handleMessage to the payload processor and, unless it discards them, to
 * NotificationLauncher on the scope.
 */
package com.yahoo.mobile.client.android.newsabu.notification

import android.annotation.SuppressLint
import android.app.Application
import android.content.Intent
import androidx.core.app.NotificationManagerCompat
import com.google.firebase.messaging.RemoteMessage
import com.yahoo.mobile.client.android.abu.common.CommonModule
import com.yahoo.mobile.client.android.abu.common.account.AccountHelper
import com.yahoo.mobile.client.android.abu.common.app.AppBuildType
import com.yahoo.mobile.client.android.abu.notification.MessageSdkManager
import com.yahoo.mobile.client.android.abu.notification.ShadowfaxSdkManager
import com.yahoo.mobile.client.android.newsabu.activity.MainControlActivity
import com.yahoo.mobile.client.android.newsabu.notification.request.NotificationRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * Keeps the topic subscriptions of [topicListProvider] in step with the push service
 * ([ShadowfaxSdkManager]): starts the service, restores the saved subscription states and
 * subscribes the default topics of a newer default version once it is ready, sends the changes the
 * settings ask for, and turns incoming messages into notifications.
 */
class MessageSubscribeManager private constructor(private val application: Application) {

    companion object {
        /**
         * Passed to the payload processor together with the flag built from the build type, which
         * is on for every build type except PRODUCTION.
         */
        private const val DEV_TOPIC_PREFIX = "dev_"

        /**
         * The property getter would otherwise compile to getInstance() on the companion and clash
         * with the explicit getInstance() below, so Java sees it as sharedInstance(). The lazy
         * block reads CommonModule.application, so that must be set before first access.
         */
        @get:JvmName("sharedInstance")
        val instance: MessageSubscribeManager by lazy { MessageSubscribeManager(CommonModule.application) }

        @JvmStatic
        fun getInstance(): MessageSubscribeManager = instance
    }

    /**
     * The topic objects here are shared state: this class writes their isSubscribed and guid
     * fields, and the processor and getAllSubscribedTopicIds read them.
     */
    val topicListProvider: TopicListProvider = TopicListProviderImpl()
    private val prefs = NotificationPreferences(application)
    private val debugger: MessageSubscribeDebugger = MessageSubscribeDebuggerImpl()
    private val aCookiesGetter: ACookiesGetter = ACookiesGetterImpl(application)
    /**
     * SupervisorJob keeps one failed child coroutine from cancelling the scope, so later tag
     * requests and notifications can still launch.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    /**
     * Written in the service's init callback and read by callers that may run on other threads;
     * volatile makes the new value visible to them.
     */
    @Volatile
    private var isSdkReady = false

    /**
     * The processor is built on the first incoming message rather than at construction.
     */
    private val payloadProcessor by lazy {
        NotificationPayloadProcessor(
            context = application,
            isDuplicateTopicWithDevPrefix = CommonModule.app.buildType != AppBuildType.PRODUCTION,
            devPrefix = DEV_TOPIC_PREFIX,
            isSystemNotificationEnabled = { NotificationManagerCompat.from(it).areNotificationsEnabled() },
            topicListProvider = topicListProvider,
            getCurrentAccountGUID = { AccountHelper.getInstance().account?.guid },
            notificationLauncherListener = object : NotificationLauncher.NotificationLauncherListener {
                override fun onNotificationFired(request: NotificationRequest) {
                    // Logs one fired event for each notification the launcher actually shows.
                    ShadowfaxSdkManager.logNotificationFiredEvent(request.title, request.payload.remoteMessage, emptyMap())
                }
            },
            launchClazz = MainControlActivity::class.java,
            debugger = debugger
        )
    }

    private val sdkListener = object : MessageSdkManager.MessageSdkManagerListener {
        override fun onMessageReceived(remoteMessage: RemoteMessage) {
            handleMessage(remoteMessage)
        }

        override fun onNewToken(token: String) {
            debugger.appendDebugMessage("new push token")
        }

        override fun onMessageSdkManagerInitialized(isSuccess: Boolean, exception: Exception?) {
            // A failed init leaves the flag false, so every later request returns false at once.
            isSdkReady = isSuccess
            if (isSuccess) {
                // Saved states are loaded first. The default-topic request saves the whole push
                // list when it completes, so running it before the restore could overwrite the
                // saved states of the other topics.
                restoreSubscriptionStates()
                subscribeDefaultTopicsIfNeed()
            } else {
                debugger.appendErrorMessage("push service init failed: $exception")
            }
        }
    }

    /** Starts the push service; topic requests wait until it reports ready. */
    fun init() {
        // The service environment is PRODUCTION for every build type; only topic handling in the
        // processor looks at the build type.
        ShadowfaxSdkManager.init(
            application,
            MessageSdkManager.Environment.PRODUCTION,
            { msg, e -> debugger.appendErrorMessage("$msg $e") },
            sdkListener
        )
    }

    fun isReadyForPushTopicRequest(): Boolean = isSdkReady

    /**
     * Subscribes (or unsubscribes) [topics]. User topics need the signed-in account and the push
     * token: they are tags on the account's association. Returns false when nothing was sent;
     * otherwise [callback] gets whether the change went through.
     */
    fun requestSubscriptionChange(topics: List<Topic>, subscribe: Boolean, callback: (Boolean) -> Unit): Boolean {
        // A false return means no request was sent and the callback will not be called.
        if (!isSdkReady || topics.isEmpty()) return false
        val request = if (subscribe) Request.Subscribe else Request.Unsubscribe
        val userTopics = topics.filterIsInstance<UserTopic>()
        val pushTopics = topics.filterIsInstance<PushTopic>()
        if (userTopics.isNotEmpty()) {
            // When the account or the push token is missing, the user path returns false and
            // nothing is sent.
            if (pushTopics.isEmpty()) return requestUserTopicChange(userTopics, subscribe, request, callback)
            // For a mixed list, the tags are sent first and the push topics only after the tags
            // finish. For example, two user topics and one push topic give a callback of true only
            // if both requests succeed. If the user path returns false, the push topics are not
            // sent either.
            return requestUserTopicChange(userTopics, subscribe, request) { isUserDone ->
                val isPushSent = requestSubscriptionChange(pushTopics, subscribe) { isPushDone ->
                    callback(isUserDone && isPushDone)
                }
                // The nested call did not send, so its callback will never run; report failure
                // here so the caller still gets one answer.
                if (!isPushSent) callback(false)
            }
        }
        // produce is paired with consumed in the completion below, which runs on success and on
        // failure alike.
        pushTopics.forEach { it.produce(request) }
        val ids = pushTopics.map { it.id }
        // Exactly one of the two lists holds the ids: the subscribe list when subscribing, the
        // unsubscribe list otherwise.
        ShadowfaxSdkManager.requestTopicSubscription(
            if (subscribe) ids else emptyList(),
            if (subscribe) emptyList() else ids
        ) { e ->
            pushTopics.forEach { topic ->
                topic.consumed(request)
                // isSubscribed changes only when the service accepts the request; a failure leaves
                // the old state.
                if (e == null) topic.isSubscribed = subscribe
            }
            if (e == null) {
                // Saves every push topic's state, not just the ones in this request.
                prefs.savePushTopicSubscriptionState(topicListProvider.pushTopicList)
            } else {
                debugger.appendErrorMessage("topic request $ids failed: $e")
            }
            callback(e == null)
        }
        return true
    }

    private fun requestUserTopicChange(
        topics: List<UserTopic>,
        subscribe: Boolean,
        request: Request,
        callback: (Boolean) -> Unit
    ): Boolean {
        // Without a signed-in account or a push token there is no association to tag, so nothing
        // is marked and the callback is not called.
        val guid = AccountHelper.getInstance().account?.guid ?: return false
        val token = ShadowfaxSdkManager.getPushToken() ?: return false
        topics.forEach { it.produce(request) }
        // The cookie lookup and the tag request run on the Default dispatcher, after this method
        // has already returned true.
        scope.launch {
            // Missing cookies do not stop the request; the association is built with an empty
            // value instead.
            val association = MessageSdkManager.Association.Yahoo(guid, token, aCookiesGetter.getACookies(guid).orEmpty())
            val tags = topics.map { it.id }
            val onDone: (Exception?) -> Unit = { e ->
                topics.forEach { topic ->
                    topic.consumed(request)
                    // A user topic's subscription is recorded as the account's guid; unsubscribing
                    // clears it.
                    if (e == null) topic.guid = if (subscribe) guid else null
                }
                if (e == null) {
                    prefs.saveUserTopicSubscriptionState(topicListProvider.userTopicList)
                } else {
                    debugger.appendErrorMessage("tag request $tags failed: $e")
                }
                callback(e == null)
            }
            if (subscribe) {
                ShadowfaxSdkManager.subscribeTagOnAssociation(tags, association, onDone)
            } else {
                ShadowfaxSdkManager.unsubscribeTagOnAssociation(tags, association, onDone)
            }
        }
        return true
    }

    /** Ids of the topics shown as subscribed; with [isInMboxOnly], only those listed in the message box. */
    fun getAllSubscribedTopicIds(isInMboxOnly: Boolean): List<String> =
        (topicListProvider.pushTopicList + topicListProvider.userTopicList)
            .filter { (!isInMboxOnly || it.isInMbox) && it.shouldUiShowSubscribed() }
            .map { it.id }

    /** A notification the user tapped (MainControlActivity's ACTION_NOTIFICATION intent). */
    fun onNotificationOpened(intent: Intent) {
        @Suppress("DEPRECATION")
        val remoteMessage = intent.getParcelableExtra<RemoteMessage>(NotificationLauncher.KEY_MESSAGE_OBJECT)
        val topicId = intent.getStringExtra(NotificationLauncher.KEY_TOPIC_ID).orEmpty()
        ShadowfaxSdkManager.logNotificationEngagedEvent(
            intent.getStringExtra(NotificationLauncher.KEY_MESSAGE_TEXT).orEmpty(),
            remoteMessage,
            mapOf("topic" to topicId)
        )
    }

    fun debug() {
        // Collects state from the push service, the account, the topics and the saved preferences
        // into the debugger's log.
        debugger.appendDebugMessages(ShadowfaxSdkManager, AccountHelper.getInstance(), topicListProvider, prefs)
    }

    fun getDebugMessages(): String = debugger.getDebugMessages()

    @SuppressLint("MissingPermission") // the processor discards the message when notifications are off
    private fun handleMessage(remoteMessage: RemoteMessage) {
        // A message that does not convert to a payload is dropped without a discard event.
        val payload = remoteMessage.toNotificationPayload() ?: return
        val result = payloadProcessor.process(payload)
        val request = result.request
        val discardReason = result.discardReason
        // Either a discard reason or a missing request counts as a discard; with no reason the
        // logged description is empty.
        if (discardReason != null || request == null) {
            ShadowfaxSdkManager.logDiscardNotificationEvent(
                payload.title,
                remoteMessage,
                discardReason?.description.orEmpty(),
                emptyMap()
            )
            return
        }
        // The launch runs on the scope, so launch failures only reach the debugger log.
        scope.launch {
            val launchResult = NotificationLauncher.sendNotification(request)
            if (!launchResult.isOk) debugger.appendErrorMessage(launchResult.result)
        }
    }

    private fun restoreSubscriptionStates() {
        topicListProvider.pushTopicList.forEach { topic ->
            prefs.isPushTopicSubscribed(topic.id)?.let { topic.isSubscribed = it }
        }
        val guid = AccountHelper.getInstance().account?.guid
        topicListProvider.userTopicList.forEach { topic ->
            if (prefs.isUserTopicSubscribed(topic.id) == true && guid != null) topic.guid = guid
        }
    }

    /** Push topics whose default version is newer than the last one applied are subscribed once. */
    private fun subscribeDefaultTopicsIfNeed() {
        val lastVersion = prefs.getLastDefaultPushTopicUpgradeVersion()
        // Example: with a last version of 2, a default topic at version 3 is picked, a default
        // topic at version 2 is not, and a non-default topic at version 5 is not.
        val newDefaults = topicListProvider.pushTopicList.filter { it.isDefault && it.defaultVersion > lastVersion }
        // Also keeps maxOf below from running on an empty list, which would throw.
        if (newDefaults.isEmpty()) return
        requestSubscriptionChange(newDefaults, true) { isDone ->
            if (isDone) {
                // The version is stored only after a successful request, so a failed request is
                // tried again the next time the service reports ready. In the example above, 3 is
                // stored.
                prefs.setLastDefaultPushTopicUpgradeVersion(newDefaults.maxOf { it.defaultVersion })
            }
        }
    }
}
