/*
 * Forwards incoming FCM messages and refreshed tokens from Firebase to ShadowfaxSdkManager.
 */
package com.yahoo.mobile.client.android.abu.notification

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

class ManualModelFCMService : FirebaseMessagingService() {
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)
        ShadowfaxSdkManager.onMessageReceived(remoteMessage)
    }

    /**
     * The base onNewToken is not called here, so the token goes only to ShadowfaxSdkManager.
     */
    override fun onNewToken(token: String) {
        ShadowfaxSdkManager.onNewToken(token)
    }
}
