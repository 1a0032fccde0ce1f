/*
 * Implements MessageSdkManager over Shadowfax FCM. init builds the notification module once: a
 * filter on the rmeta path hands messages to the listener, and a token listener re-registers. Each
 * registration answer sets isRegistered, which topic and association calls need. Topics,
 * associations and their tags are stored only in private SharedPreferences, and each such call
 * answers its callback before returning. Message forwarding, token forwarding and analytics do
 * nothing until init has stored the application.
 */
package com.yahoo.mobile.client.android.abu.notification

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import com.google.firebase.messaging.RemoteMessage
import com.quatador.mobile.shadowfax.IRequestCallback
import com.quatador.mobile.shadowfax.RegisterRequest
import com.quatador.mobile.shadowfax.ShadowfaxAnalytics
import com.quatador.mobile.shadowfax.fcm.FCMNotificationListenerConfig
import com.quatador.mobile.shadowfax.fcm.ShadowfaxFCM
import com.quatador.mobile.shadowfax.fcm.ShadowfaxFCMNotificationFilter
import com.quatador.mobile.shadowfax.fcm.ShadowfaxFCMNotificationModule
import com.yahoo.mobile.client.share.logging.Log

/**
 * The push SDK over Shadowfax FCM: registers this device's token, hands the messages that carry the
 * push service's meta data ("rmeta") and the new tokens to the listener given to [init], and keeps
 * the topic subscriptions and the account associations with their tags.
 */
object ShadowfaxSdkManager : MessageSdkManager {
    private const val TAG = "ShadowfaxSdkManager"
    private const val PREFS = "abu_shadowfax_sdk_manager"
    private const val KEY_TOPICS = "topics"
    /**
     * Prefix of the stored association value; the full key is this prefix plus association.key(),
     * for example "association_" + "<type raw>:<guid>".
     */
    private const val KEY_ASSOCIATION = "association_"
    /**
     * Prefix of the stored tag set of an association, with the same suffix as KEY_ASSOCIATION.
     */
    private const val KEY_TAGS = "tags_"
    private const val KEY_MESSAGE_META = "rmeta"
    private const val NOTIFICATION_TYPE = 1

    /**
     * Set by init; while null, message and token forwarding and analytics return early and the
     * preference-backed calls report an error.
     */
    private var application: Application? = null
    private var errorLogger: ((String, Exception?) -> Unit)? = null
    private var listener: MessageSdkManager.MessageSdkManagerListener? = null
    /**
     * Non-null marks init as done, and init returns at once when it is set.
     */
    private var module: ShadowfaxFCMNotificationModule? = null

    /**
     * Written by the registration callbacks and read by the topic, association and retry calls;
     * Volatile makes each write visible to other threads.
     */
    @Volatile
    private var isRegistered = false

    /** Only the first call takes effect. */
    @Synchronized
    override fun init(
        application: Application,
        environment: MessageSdkManager.Environment,
        errorLogger: (String, Exception?) -> Unit,
        listener: MessageSdkManager.MessageSdkManagerListener
    ) {
        // With the method synchronized, this check lets only one of several concurrent init calls
        // build a module.
        if (module != null) return
        this.application = application
        this.errorLogger = errorLogger
        this.listener = listener
        Log.d(TAG, "init on $environment")
        val filter = ShadowfaxFCMNotificationFilter()
        // Points the filter at the rmeta path of incoming messages; what the filter passes reaches
        // the listener given to init.
        filter.withNextPath(KEY_MESSAGE_META)
        filter.setNotificationListener { message -> listener.onMessageReceived(message) }
        val config = FCMNotificationListenerConfig.Builder().addNotificationFilter(filter).build()
        val module = ShadowfaxFCM.getInstance(application).createNotificationModule(config, NOTIFICATION_TYPE)
        // The first token is fetched before the listener is added, so only later tokens re-register.
        module.pushToken
        // On each token change the listener hears of the token first, and then a new registration
        // runs, whose answer sets isRegistered again.
        module.registerTokenChangeListener(TAG) { token ->
            listener.onNewToken(token)
            register()
        }
        this.module = module
        // The outcome arrives later through the callback, so callers learn it only from
        // onMessageSdkManagerInitialized.
        register()
    }

    /**
     * Does nothing before init. Each call sends a new request, and every answer overwrites
     * isRegistered, so the answer that arrives last decides.
     */
    private fun register() {
        val module = module ?: return
        module.register(RegisterRequest.Builder().enableAppNotification(true).build(), object : IRequestCallback {
            override fun onSuccess() {
                isRegistered = true
                listener?.onMessageSdkManagerInitialized(true, null)
            }

            override fun onError(requestErrorCode: Int, errorMsg: String) {
                isRegistered = false
                // The error code and the message go into one exception that is handed to both the
                // error logger and the listener.
                val exception = ShadowfaxException("register", requestErrorCode, errorMsg)
                errorLogger?.invoke("push registration failed", exception)
                listener?.onMessageSdkManagerInitialized(false, exception)
            }
        })
    }

    /**
     * Registers again only while the last answer was not a success; until the first answer
     * arrives, isRegistered is also false.
     */
    override fun retryInitIfNeed() {
        if (!isRegistered) register()
    }

    /** A message from the FCM service; dropped before [init]. */
    fun onMessageReceived(remoteMessage: RemoteMessage) {
        val application = application ?: return
        ShadowfaxFCM.getInstance(application).onMessageReceived(remoteMessage)
    }

    /** A new token from the FCM service; dropped before [init]. */
    fun onNewToken(token: String) {
        val application = application ?: return
        ShadowfaxFCM.getInstance(application).onNewToken(token)
    }

    override fun injectMessage(remoteMessage: RemoteMessage) {
        // Feeds the message through the same path as one delivered by FCM, so it is dropped before
        // init too.
        onMessageReceived(remoteMessage)
    }

    /**
     * Null before init.
     */
    override fun getPushToken(): String? = module?.pushToken

    override fun requestTopicSubscription(
        addTopics: Collection<String>,
        removeTopics: Collection<String>,
        listener: (Exception?) -> Unit
    ) {
        // Refused with an exception when init has not run or the last registration did not
        // succeed; the stored topics are then left as they were.
        val prefs = prefs()
        if (prefs == null || !isRegistered) {
            listener(ShadowfaxException("topic", 0, "not registered"))
            return
        }
        // Copied into a new mutable set because the set SharedPreferences returns must not be
        // changed in place. Removal runs after adding, so a topic in both lists ends up removed:
        // stored {a}, add {b, c}, remove {c} gives {a, b}.
        val topics = prefs.getStringSet(KEY_TOPICS, emptySet()).orEmpty().toMutableSet()
        topics.addAll(addTopics)
        topics.removeAll(removeTopics.toSet())
        prefs.edit().putStringSet(KEY_TOPICS, topics).apply()
        // Events are logged for every requested topic, including ones that were already in, or
        // already out of, the stored set.
        addTopics.forEach { logSubscribeEvent(it) }
        removeTopics.forEach { logUnsubscribeEvent(it) }
        // Success is reported at once; apply writes the preferences in the background.
        listener(null)
    }

    /** An association is signed by the account's A cookies; one without them is refused. */
    override fun addAssociation(association: MessageSdkManager.Association, callback: (Exception?) -> Unit) {
        val prefs = prefs()
        val error = checkAssociation("addAssociation", association, prefs)
        if (error == null) {
            // checkAssociation returns null only when prefs is non-null, so the !! holds here.
            prefs!!.edit().putString(KEY_ASSOCIATION + association.key(), association.value).apply()
        }
        callback(error)
    }

    override fun removeAssociation(association: MessageSdkManager.Association, callback: (Exception?) -> Unit) {
        val prefs = prefs()
        val error = checkAssociation("removeAssociation", association, prefs)
        if (error == null) {
            // Removing an association also drops the tags stored for it.
            prefs!!.edit()
                .remove(KEY_ASSOCIATION + association.key())
                .remove(KEY_TAGS + association.key())
                .apply()
        }
        callback(error)
    }

    override fun hasAssociation(association: MessageSdkManager.Association, callback: (Boolean, Exception?) -> Unit) {
        val prefs = prefs()
        if (prefs == null) {
            callback(false, ShadowfaxException("hasAssociation", 0, "not initialized"))
            return
        }
        // True only when a value is stored for the key and equals the given value; a different
        // stored value, or none, gives false.
        callback(prefs.getString(KEY_ASSOCIATION + association.key(), null) == association.value, null)
    }

    /** Tags go on the association, which is added with them when it is not there yet. */
    override fun subscribeTagOnAssociation(
        tags: Collection<String>,
        association: MessageSdkManager.Association,
        callback: (Exception?) -> Unit
    ) {
        changeTags("subscribeTag", tags, association, true, callback)
    }

    override fun unsubscribeTagOnAssociation(
        tags: Collection<String>,
        association: MessageSdkManager.Association,
        callback: (Exception?) -> Unit
    ) {
        changeTags("unsubscribeTag", tags, association, false, callback)
    }

    private fun changeTags(
        reqName: String,
        tags: Collection<String>,
        association: MessageSdkManager.Association,
        subscribe: Boolean,
        callback: (Exception?) -> Unit
    ) {
        val prefs = prefs()
        // Tag changes need the same registration and cookie checks as adding an association.
        val error = checkAssociation(reqName, association, prefs)
        if (error != null) {
            callback(error)
            return
        }
        val key = association.key()
        // Tags per association are a set, so a tag subscribed twice is stored once, and
        // unsubscribing a tag that is not stored changes nothing.
        val stored = prefs!!.getStringSet(KEY_TAGS + key, emptySet()).orEmpty().toMutableSet()
        if (subscribe) stored.addAll(tags) else stored.removeAll(tags.toSet())
        // The association value is written together with the tags on both subscribe and
        // unsubscribe, which is how an association missing before gets added.
        prefs.edit()
            .putString(KEY_ASSOCIATION + key, association.value)
            .putStringSet(KEY_TAGS + key, stored)
            .apply()
        callback(null)
    }

    private fun checkAssociation(
        reqName: String,
        association: MessageSdkManager.Association,
        prefs: SharedPreferences?
    ): Exception? = when {
        // Registration is checked first, so an unregistered manager reports code 0 even when the
        // cookies are also missing.
        prefs == null || !isRegistered -> ShadowfaxException(reqName, 0, "not registered")
        // An account association with an empty A-cookie list is refused with code 401 and the guid
        // in the message.
        association is MessageSdkManager.Association.Yahoo && association.aCookies.isEmpty() ->
            ShadowfaxAssociationAuthException(reqName, 401, "no A cookie for ${association.guid}")
        else -> null
    }

    /**
     * Joins the association type's raw value and the guid with a colon, so each account of each
     * type has its own association and tag entries.
     */
    private fun MessageSdkManager.Association.key(): String = when (this) {
        is MessageSdkManager.Association.Yahoo -> "${type.raw}:$guid"
    }

    /**
     * Looked up on each call; null until init has stored the application.
     */
    private fun prefs(): SharedPreferences? = application?.getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    override fun logNotificationEngagedEvent(
        messageText: String,
        remoteMessage: RemoteMessage?,
        optionalParams: Map<String, String>
    ) {
        logEvent("notification_engaged", messageText, remoteMessage, optionalParams)
    }

    override fun logNotificationFiredEvent(
        messageText: String,
        remoteMessage: RemoteMessage,
        optionalParams: Map<String, String>
    ) {
        logEvent("notification_fired", messageText, remoteMessage, optionalParams)
    }

    override fun logLocalNotificationEngagedEvent(messageText: String, optionalParams: Map<String, String>) {
        logEvent("local_notification_engaged", messageText, null, optionalParams)
    }

    override fun logLocalNotificationFiredEvent(messageText: String, optionalParams: Map<String, String>) {
        logEvent("local_notification_fired", messageText, null, optionalParams)
    }

    override fun logSubscribeEvent(topic: String) {
        logEvent("topic_subscribe", topic, null, emptyMap())
    }

    override fun logUnsubscribeEvent(topic: String) {
        logEvent("topic_unsubscribe", topic, null, emptyMap())
    }

    override fun logDiscardNotificationEvent(
        messageText: String,
        remoteMessage: RemoteMessage,
        errorType: String,
        optionalParams: Map<String, String>
    ) {
        // error_type is added last, so it replaces an error_type already in optionalParams.
        logEvent("notification_discard", messageText, remoteMessage, optionalParams + ("error_type" to errorType))
    }

    private fun logEvent(event: String, text: String, remoteMessage: RemoteMessage?, optionalParams: Map<String, String>) {
        val application = application ?: return
        // Copied into an ordered map so the caller's map stays unchanged; event, text and
        // message_id are set after the optional parameters and replace any of the same name.
        val params = LinkedHashMap(optionalParams)
        params["event"] = event
        params["text"] = text
        // Added only when there is a message with an id; local notification and topic events pass
        // no message.
        remoteMessage?.messageId?.let { params["message_id"] = it }
        ShadowfaxAnalytics.logEvent(application, params)
    }
}
