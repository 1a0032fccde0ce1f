package com.yahoo.mobile.client.android.newsabu.notification.mbox

import com.yahoo.mobile.client.android.abu.common.i13n.SpaceIdUtils
import com.yahoo.mobile.client.android.abu.common.i13n.Yi13nUtils
import com.yahoo.mobile.client.android.mbox.listener.MboxTrackingDelegate as CommonMboxTrackingDelegate

class MboxTrackingDelegate : CommonMboxTrackingDelegate {
    override fun logEvent(
        name: String,
        spaceId: Long,
        fromUserInteraction: Boolean,
        params: Map<String, Any>?
    ) {
        Yi13nUtils.logEvent(
            name,
            SpaceIdUtils.spaceIdGroup.spaceIdMBox,
            params?.mapValues { it.value.toString() },
            fromUserInteraction
        )
    }

    override fun logScreenView(
        name: String,
        spaceId: Long,
        fromUserInteraction: Boolean,
        params: Map<String, Any>?
    ) {
        Yi13nUtils.logScreenView(
            name,
            fromUserInteraction,
            spaceId,
            params?.mapValues { it.value.toString() }
        )
    }
}
