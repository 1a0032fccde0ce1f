/*
 * Logs a like or unlike click for one piece of content through Yi13nUtils.logEvent, with tracking
 * arguments built from the constructor values, and implements RatingView.LogRating.
 */
package com.yahoo.mobile.client.android.ratingview.log

import android.text.TextUtils
import com.yahoo.mobile.client.android.abu.common.i13n.Yi13nUtils
import com.yahoo.mobile.client.android.ratingview.view.RatingView

class LogRatingEvent constructor(
    private val spaceId: Long?,
    private val screenName: String?,
    private val title: String?,
    private val type: String?,
    private val contentId: String,
    private val entityId: String?,
    private val source: String? = null,
    private val requestId: String? = null,
) : RatingView.LogRating {

    override fun logRatingEvent(isLike: Boolean) {
        // A null or empty screen name skips logging, so the empty-string fallback for screenName
        // below never applies.
        if (TextUtils.isEmpty(screenName)) {
            return
        }
        // Null fields are sent as empty strings, so the map always carries all seven keys.
        val trackingArgs: MutableMap<String, String> = HashMap()
        trackingArgs["screen_name"] = screenName ?: ""
        trackingArgs["title"] = title ?: ""
        trackingArgs["type"] = type ?: ""
        trackingArgs["pstaid"] = contentId
        trackingArgs["p_sec"] = entityId ?: ""
        trackingArgs["source"] = source ?: ""
        trackingArgs["_req"] = requestId ?: ""
        // isLike only picks the event name; spaceId and arguments are identical either way.
        if (isLike) {
            Yi13nUtils.logEvent(REQUEST_TYPE_LIKE, spaceId, trackingArgs)
        } else {
            Yi13nUtils.logEvent(REQUEST_TYPE_UNLIKE, spaceId, trackingArgs)
        }
    }

    companion object {
        private const val REQUEST_TYPE_LIKE = "like_click"
        private const val REQUEST_TYPE_UNLIKE = "unlike_click"
    }

}
