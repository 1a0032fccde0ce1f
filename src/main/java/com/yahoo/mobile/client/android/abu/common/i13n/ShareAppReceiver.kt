/*
 * Handles the broadcast for the app picked in the share chooser and logs it as a share-click
 * event. It reads the space id and the serialized params map from the extras, adds the chosen
 * package as destination, then logs the values as strings.
 */
package com.yahoo.mobile.client.android.abu.common.i13n

import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Parcelable

/**
 * Logs a share event when the system share chooser reports the chosen component.
 */
open class ShareAppReceiver : BroadcastReceiver() {
    companion object {
        /**
         * Returns null when there are no extras, no params map or no pstaid entry.
         */
        fun extractPstaid(intent: Intent): String? {
            return intent.extras?.let { bundle ->
                (bundle.getSerializable(Yi13nParam.PARAMS) as? HashMap<*, *>)?.let { params ->
                    params[Yi13nParam.PSTAID] as String?
                }
            }
        }
    }

    override fun onReceive(context: Context, intent: Intent) {
        val action = intent.action
        if (Yi13nParam.EVENT_SHARE_CLICK == action) {
            // Without extras nothing is logged, and a missing space id reads as 0.
            intent.extras?.let { extra ->
                val spaceid = extra.getLong(SpaceIdUtils.KEY_SPACE_ID)
                // copy params into a new map before adding the destination
                val params: MutableMap<String, Any?> = hashMapOf<String, Any?>().apply {
                    (extra.getSerializable(Yi13nParam.PARAMS) as? HashMap<String, Any?>)?.let {
                        putAll(it)
                    }
                }

                val clickedComponentName =
                    intent.getParcelableExtra<Parcelable>(Intent.EXTRA_CHOSEN_COMPONENT)
                (clickedComponentName as? ComponentName)?.let { componentName ->
                    params[Yi13nParam.DEST] = componentName.packageName
                }

                // Null values are dropped before toString, so no "null" text is logged.
                Yi13nUtils.logEvent(Yi13nParam.EVENT_SHARE_CLICK, spaceid, params.filterValues { it != null }.mapValues { it.value.toString() })
            }
        }
    }
}
