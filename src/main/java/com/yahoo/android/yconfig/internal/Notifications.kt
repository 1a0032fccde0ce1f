/*
 * Registers the app for push notifications as soon as an instance is built. The init block chooses
 * the ADM path when the manufacturer check matches and the FCM path otherwise. It builds a
 * notification filter for that service and hands it only the matching listener. It then wraps the
 * filter in a listener config and passes it to registerModule. That method turns the config into a
 * notification module, registers it with app notifications enabled, logs the outcome and requests
 * the push token.
 */
package com.yahoo.android.yconfig.internal

import android.content.Context
import android.os.Build

import com.quatador.mobile.shadowfax.RegisterRequest
import com.quatador.mobile.shadowfax.IRequestCallback
import com.quatador.mobile.shadowfax.adm.ADMNotificationListenerConfig
import com.quatador.mobile.shadowfax.adm.ShadowfaxADM
import com.quatador.mobile.shadowfax.adm.ShadowfaxADMNotificationFilter
import com.quatador.mobile.shadowfax.fcm.FCMNotificationListenerConfig
import com.quatador.mobile.shadowfax.fcm.ShadowfaxFCM
import com.quatador.mobile.shadowfax.fcm.ShadowfaxFCMNotificationFilter

import com.yahoo.mobile.client.share.logging.Log

/**
 * Construction does all the work. Only one of the two listeners is ever wired, and which one
 * depends on isAmazonDevice.
 */
internal class Notifications(mContext: Context, fcmListener: ShadowfaxFCMNotificationFilter.INotificationListener,
                             admListener: ShadowfaxADMNotificationFilter.INotificationListener) {

    companion object {
        // Notification action key and its values
        const val ACTION_KEY = "action"
        const val ACTION_REFRESH_DATA = "refresh"
        const val ACTION_RESET_DATA = "reset"
        const val ACTION_HARD_RESET_DATA = "hardreset"

        const val REFRESH_PUSH_NOTIFICATION = "refreshPushNotification"

        /**
         * Computed once, when the companion is first loaded. The comparison ignores case, so any
         * casing of the manufacturer string selects the ADM branch.
         */
        private val isAmazonDevice = ("Amazon").equals(Build.MANUFACTURER, ignoreCase = true)
    }

    /**
     * Kept for registerModule, which passes it to the getInstance calls of both services.
     */
    private val context: Context = mContext

    init {

        // The two branches mirror each other and differ only in the filter, listener and config
        // types they use.
        if (isAmazonDevice) {
            val admNotificationFilter = ShadowfaxADMNotificationFilter()
            // The path step is set before the equality value, and the filter is given its listener
            // before it is added to the builder.
            admNotificationFilter.withNextPath("YConfig")
            admNotificationFilter.withEqual("notification_trigger")
            admNotificationFilter.setNotificationListener(admListener)
            val admBuilder = ADMNotificationListenerConfig.Builder()

            // The built config goes straight to registerModule, so registration starts inside the
            // constructor.
            registerModule(admBuilder.addNotificationFilter(admNotificationFilter).build())
        } else {
            val fcmNotificationFilter = ShadowfaxFCMNotificationFilter()
            fcmNotificationFilter.withNextPath("YConfig")
            fcmNotificationFilter.withEqual("notification_trigger")
            fcmNotificationFilter.setNotificationListener(fcmListener)
            val fcmBuilder = FCMNotificationListenerConfig.Builder()

            registerModule(fcmBuilder.addNotificationFilter(fcmNotificationFilter).build())
        }
    }

    /**
     * The generic parameter lets both config types share this method. The when dispatches on the
     * runtime type, and any other type yields null, which the ?. calls below turn into a silent
     * no-op.
     */
    private fun <T> registerModule(listenerConfig: T) {
        val registerRequest = RegisterRequest.Builder()
                .enableAppNotification(true)
                .build()
        val notificationModule =
                when (listenerConfig) {
                    is ADMNotificationListenerConfig -> ShadowfaxADM.getInstance(context).createNotificationModule(listenerConfig, 1)
                    is FCMNotificationListenerConfig -> ShadowfaxFCM.getInstance(context).createNotificationModule(listenerConfig, 1)
                    else -> null
                }

        // Both callbacks only write a debug log; a failure is not retried or reported to the
        // caller.
        notificationModule?.register(registerRequest, object : IRequestCallback {
            override fun onSuccess() {
                Log.d("YCONFIG", "Successfully registered to Rivendell")
            }

            override fun onError(requestErrorCode: Int, errorMsg: String) {
                Log.d("YCONFIG", "Rivendell registration failed, ErrorMsg: $errorMsg, ErrorCode: $requestErrorCode")
            }
        })

        // Called right after register and not from onSuccess, so it does not wait for registration
        // to finish; its return value is discarded.
        notificationModule?.getPushToken()
    }
}
