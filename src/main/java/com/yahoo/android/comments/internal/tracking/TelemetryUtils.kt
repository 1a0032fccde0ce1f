/*
 * Reports SSO, fetch, launch, logout, network and storage outcomes of the comments SDK to
 * YCrashManager as handled exceptions, not through the analytics path in LoggerImpl. Each public
 * method starts from defaultParams, adds its own string entries and passes the map to
 * sendTelemetry. It then writes the same map to the debug log. Methods differ in how they treat a
 * null exception: some always store the key, using "null" when absent, while others leave the key
 * out.
 */
package com.yahoo.android.comments.internal.tracking

import android.util.Log
import com.yahoo.mobile.client.share.crashmanager.YCrashManager
import landaZo.common.api.model.UserStatus

object TelemetryUtils {


    /**
     * Public so callers can pass these names, for example as landaZoSDKEvent.
     */
    const val SPOT_IM_INIT_EVENT = "landaZoInitEvent"
    const val SPOT_IM_LAUNCH_CONVERSATION_EVENT = "landaZoLaunchConversationEvent"

    /**
     * Each call builds a new map, so no method's keys leak into another method's event. The value
     * matches TrackingConstants.Values.SDK_NAME.
     */
    private fun defaultParams() = hashMapOf<String, String>(
        "sdk_name" to "comments_sdk"
    )

    private fun sendTelemetry(eventName: String, customParams: HashMap<String, String>) {
        try {
            // The params travel only in this tag, because the exception logged next carries
            // nothing but the event name as its message.
            YCrashManager.setTag(
                "params",
                customParams.toString()
            )
            YCrashManager.logHandledException(Exception(eventName));
        }catch (e:Exception){
            Log.d("CommentsSDK", "Failed to log telemetry event called $eventName, customParams $customParams. Exception is: $e")
        }
    }

    /**
     * isNull is nullable, so the stored value is "true", "false" or, for a null argument, "null".
     */
    fun logNullAuthManager(spotVoidCallbackStatus: SpotVoidCallBackStatus ,isNull : Boolean? = false){
        val map = defaultParams().apply {
            put("spotVoidCallBackStatus", spotVoidCallbackStatus.toString())
            put("authManagerNullableStatus", isNull.toString())
        }
        sendTelemetry("authManagerRenewalEvent",map)
        Log.d("CommentsSDK", "logNullAuthManager: $map")

    }

    fun logSSOCompleteEvent(spotVoidCallbackStatus: SpotVoidCallBackStatus, exception: Exception? = null, isRenewal : Boolean? = false){
        val map = defaultParams().apply {
            put("spotVoidCallBackStatus", spotVoidCallbackStatus.toString())
            // Kotlin's toString on null gives "null", so this key is always present. The LandaZo
            // methods below that use ?.let leave it out instead.
            put("exception", exception.toString())
            put("SSORenewalEvent",isRenewal.toString())
        }
        sendTelemetry("SSOComplete", map)
        Log.d("CommentsSDK", map.toString())
    }

    /**
     * Stores the same three keys as logSSOCompleteEvent, and only the event name differs, so the
     * two events can be matched.
     */
    fun logSSOStartEvent(spotVoidCallbackStatus: SpotVoidCallBackStatus, exception: Exception? = null, isRenewal: Boolean? = false){
        val map = defaultParams().apply {
            put("spotVoidCallBackStatus", spotVoidCallbackStatus.toString())
            put("exception", exception.toString())
            put("SSORenewalEvent",isRenewal.toString())
        }
        sendTelemetry("SSOStart", map)
        Log.d("CommentsSDK", map.toString())
    }

    /**
     * conversationIds is stored through toString, so {a=3} becomes "{a=3}" and null becomes
     * "null". The key name is singular even though it holds the whole map.
     */
    fun logLandaZoFetchCount(
        spotVoidCallbackStatus: SpotVoidCallBackStatus,
        exception: Exception? = null,
        productId:String,
        conversationIds: Map<String, Int>? = null
    ){
        val map = defaultParams().apply {
            put("spotVoidCallBackStatus", spotVoidCallbackStatus.toString())
            put("exception", exception.toString())
            put("productId",productId)
            put("conversationId", conversationIds.toString())
        }
        sendTelemetry("landaZoFetchCountEvent",map)
        Log.d("CommentsSDK", map.toString())
    }

    /**
     * Unlike the SSO methods, this one adds the exception and userStatus keys only when they are
     * non-null. For an enum without a toString override, name and toString give the same text,
     * such as "SUCCESS".
     */
    fun logLandaZoGetUserStatus(
        spotVoidCallbackStatus: SpotVoidCallBackStatus,
        exception: Exception? = null,
        userStatus: UserStatus? = null
    ){
        val map = defaultParams().apply {
            put("spotVoidCallBackStatus", spotVoidCallbackStatus.name)
            exception?.let { put("exception", it.toString()) }
            userStatus?.let { put("userStatus",it.toString()) }
        }
        sendTelemetry("landaZoGetUserStatusEvent", map)
        Log.d("CommentsSDK", "logging landaZoGetUserStatusEvent, customParams: $map")
    }

    fun logLandaZoInitStatus(
        spotVoidCallbackStatus: SpotVoidCallBackStatus,
        exception: Exception? = null,
        spotId: String,
        backgroundInitTime: Long
    ){
        val map = defaultParams().apply {
            put("spotVoidCallBackStatus", spotVoidCallbackStatus.name)
            exception?.let { put("exception", it.toString()) }
            put("spotId",spotId)
            put("backgroundInitTime",backgroundInitTime.toString())
        }
        // Uses the public constant, so callers such as logLandaZoNoInternetConnection can report
        // under the same event name.
        sendTelemetry(SPOT_IM_INIT_EVENT, map)
        Log.d("CommentsSDK", "logging landaZoInitEvent, customParams: $map")
    }

    fun logLandaZoLaunchConversation(
        spotVoidCallbackStatus: SpotVoidCallBackStatus,
        exception: Exception? = null,
        isCompose: Boolean,
        productId: String,
        conversationId: String
    ){
        val map = defaultParams().apply {
            put("spotVoidCallBackStatus", spotVoidCallbackStatus.toString())
            exception?.let { put("exception", it.toString()) }
            put("productId",productId)
            put("conversationId",conversationId)
        }
        // isCompose only picks the event name and is never stored in the map.
        val eventName = if(isCompose) {
            "landaZoLaunchComposeEvent"
        }else SPOT_IM_LAUNCH_CONVERSATION_EVENT
        sendTelemetry(eventName, map)
        Log.d("CommentsSDK", "logging $eventName, customParams: $map ")
    }

    fun logLandaZoLogout(
        spotVoidCallbackStatus: SpotVoidCallBackStatus,
        exception: Exception? = null
    ){
        val map = defaultParams().apply {
            put("spotVoidCallBackStatus", spotVoidCallbackStatus.name)
            exception?.let { put("exception", it.toString()) }
        }
        sendTelemetry("landaZoLogoutEvent",map)
        Log.d("CommentsSDK", "logging landaZoLogoutEvent, customParams: $map")
    }

    /**
     * landaZoSDKEvent is used as the event name as given.
     */
    fun logLandaZoNoInternetConnection(
        landaZoSDKEvent: String,
        exception: Exception? = null,
        spotId:String,
        backgroundInitTime: Long = 0L,
        isConnected: Boolean = false,
        connectionType: String = "Disconnected"
    ){
        // The status is fixed to FAILURE, because this method only reports failed attempts.
        val map = defaultParams().apply {
            put("spotVoidCallBackStatus", SpotVoidCallBackStatus.FAILURE.toString())
            exception?.let { put("exception", it.toString()) }
            put("spotId",spotId)
            // Only positive times are stored: the default 0 leaves the key out, while 1500 is
            // stored as "1500".
            if (backgroundInitTime > 0L)
                put("backgroundInitTime",backgroundInitTime.toString())
            put("IsConnected", isConnected.toString())
            put("Network", connectionType)
        }

        sendTelemetry(landaZoSDKEvent, map)
        Log.d("CommentsSDK", "logging No Internet Connection $landaZoSDKEvent, customParams: $map")
    }

    fun logLandaZoSSO(spotVoidCallbackStatus: SpotVoidCallBackStatus,
                     exception: Exception? = null,
                     isRenewal: Boolean? = false,
                     requestDuration: Long?=null){
        // Every key is always present. A null requestDuration is stored as "null", and 250 is
        // stored as "250".
        val map = defaultParams().apply {
            put("spotVoidCallBackStatus", spotVoidCallbackStatus.toString())
            put("exception", exception.toString())
            put("SSORenewalEvent",isRenewal.toString())
            put("duration", requestDuration.toString())
        }
        sendTelemetry("SSOEvent", map)
        Log.d("CommentsSDK", map.toString())
    }

    fun logUsingEncryptedSharedPreferences(isUsingESP : Boolean){
        // Records which preferences storage is in use, under the event name
        // "LandaZoConfiguration".
        val map = defaultParams().apply {
            put("EncryptedSharedPreferences", isUsingESP.toString())
        }
        sendTelemetry("LandaZoConfiguration", map)
        Log.d("CommentsSDK", "logUsingEncryptedSharedPreferences: $map")
    }

    /**
     * The outcome every report carries under spotVoidCallBackStatus, sent as either its name or
     * its toString.
     */
    enum class SpotVoidCallBackStatus{
        FAILURE,
        SUCCESS
    }
}
