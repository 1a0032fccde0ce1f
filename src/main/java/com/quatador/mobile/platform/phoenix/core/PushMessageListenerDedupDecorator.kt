package com.quatador.mobile.platform.phoenix.core

import android.content.Context
import androidx.annotation.VisibleForTesting
import com.google.firebase.messaging.RemoteMessage
import com.quatador.mobile.shadowfax.fcm.ShadowfaxFCMNotificationFilter
import org.json.JSONException
import org.json.JSONObject

/**
 * Forwards a notification only when its meta data has not been seen before.
 */
class PushMessageListenerDedupDecorator(private val pushMessageListener: ShadowfaxFCMNotificationFilter.INotificationListener, context: Context): ShadowfaxFCMNotificationFilter.INotificationListener {
    private val dedupStore: NotificationDedupStore = NotificationDedupStore.getInstance(context)

    @VisibleForTesting
    fun getMetaData(message: RemoteMessage): JSONObject? {
        var metaJSON: JSONObject? = null
        try {
            // A missing "meta" entry or malformed JSON yields null, since the JSONException is
            // swallowed. A valid value yields {"meta": {...}}.
            val meta = message.data["meta"] as String?
            if (meta != null) {
                //Wrap meta data into JSON object
                metaJSON = JSONObject()
                metaJSON.put("meta", JSONObject(meta))
            }
        } catch (e: JSONException) {
        }
        return metaJSON
    }

    override fun onNotificationReceived(message: RemoteMessage) {
        val metaJSON = getMetaData(message)
        // only invoke listener if there is valid meta data
        if (metaJSON != null) {
            /**
             * Only invoking onNotificationReceived listener if there is no duplicate metaJSONObject already stored in NotificationDedupStore.
             * And only store notification if it has valid meta data.
             */
            if (!dedupStore.isDuplicate(metaJSON)) {
                // The meta data is stored before forwarding, so a listener that throws still
                // leaves it marked as seen.
                dedupStore.store(metaJSON)
                pushMessageListener.onNotificationReceived(message)
            }
        }
    }
}
