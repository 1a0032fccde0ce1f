package com.yahoo.mobile.client.android.abu.notification

import android.app.Application
import com.google.firebase.messaging.RemoteMessage
import java.net.HttpCookie

/**
 * Contract for the push SDK: it covers init, topic subscription, associations with their tags, and
 * event logging. All results come back through callbacks.
 */
interface MessageSdkManager {

    /**
     * raw is the string form of the type and is used as the Yahoo association namespace.
     */
    enum class AssociationType(val raw: String) {
        YAHOO("yahoo")
    }

    enum class Environment {
        STAGING,
        PRODUCTION
    }

    sealed class Association(
        val type: AssociationType,
        val value: String
    ) {
        /**
         * The association value is the token, not the guid. namespace is always "yahoo" because
         * the type is fixed.
         */
        class Yahoo(
            val guid: String,
            val token: String,
            val aCookies: List<HttpCookie>
        ) : Association(AssociationType.YAHOO, token) {
            val namespace = type.raw
        }
    }
    /**
     * Retry sdk initialization process
     */
    fun retryInitIfNeed()

    /**
     * Subscribe specific topics to notification server
     */
    fun requestTopicSubscription(
            addTopics: Collection<String>,
            removeTopics: Collection<String>,
            listener: ((Exception?) -> Unit)
    )

    /**
     * Get notification token
     */
    fun getPushToken(): String?
    
    /**
     * Add association
     */
    fun addAssociation(
        association: Association,
        callback: ((Exception?) -> Unit)
    )

    /**
     * Counterpart of addAssociation, which reports its outcome through the callback.
     */
    fun removeAssociation(association: Association,
                          callback: ((Exception?) -> Unit))

    /**
     * check if specific association is registered
     */
    fun hasAssociation(
            association: Association,
            callback: ((Boolean, Exception?) -> Unit)
    )

    /**
     * Subscribe specific tags on association
     */
    fun subscribeTagOnAssociation(
            tags: Collection<String>,
            association: Association,
            callback: ((Exception?) -> Unit)
    )

    /**
     * Unsubscribe specific tags on association
     */
    fun unsubscribeTagOnAssociation(
            tags: Collection<String>,
            association: Association,
            callback: ((Exception?) -> Unit)
    )

    /**
     * Log the notification engage event
     */
    fun logNotificationEngagedEvent(messageText: String, remoteMessage: RemoteMessage?, optionalParams: Map<String, String>)

    /**
     * Log the notification fire event.
     */
    fun logNotificationFiredEvent(messageText: String, remoteMessage: RemoteMessage, optionalParams: Map<String, String>)

    /**
     * Log the local notification engage event.
     */
    fun logLocalNotificationEngagedEvent(messageText: String, optionalParams: Map<String, String>)

    /**
     * Log the local notification fire event.
     */
    fun logLocalNotificationFiredEvent(messageText: String, optionalParams: Map<String, String>)

    /**
     * Log the subscribe topic event.
     */
    fun logSubscribeEvent(topic: String)

    /**
     * Log the unsubscribe topic event.
     */
    fun logUnsubscribeEvent(topic: String)

    /**
     * Log the discard notification event.
     */
    fun logDiscardNotificationEvent(
            messageText: String,
            remoteMessage: RemoteMessage,
            errorType: String,
            optionalParams: Map<String, String>
    )

    /**
     * Initialize the SDK
     *
     * @param application the application
     * @param environment what environment to access on
     * @param errorLogger error tracking tool
     * @param listener callback including inbound message and new notification token
     */
    fun init(
            application: Application,
            environment: Environment,
            errorLogger: ((String, Exception?) -> Unit),
            listener: MessageSdkManagerListener
    )

    /**
     * Inject message into ShadowfaxSDK.
     */
    fun injectMessage(remoteMessage: RemoteMessage)

    /**
     * Receives what init forwards: inbound messages, refreshed tokens and the init outcome.
     */
    interface MessageSdkManagerListener {
        /**
         * This callback is invoked when inbound messages come.
         */
        fun onMessageReceived(remoteMessage: RemoteMessage)

        /**
         * This callback is invoked when a new Token is returned by FCM.
         */
        fun onNewToken(token: String)

        // Called once initialization finishes. exception carries the cause when isSuccess is
        // false.
        fun onMessageSdkManagerInitialized(isSuccess: Boolean, exception: Exception?)
    }
}
