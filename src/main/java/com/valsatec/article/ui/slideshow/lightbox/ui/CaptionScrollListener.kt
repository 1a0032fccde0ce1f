/*
 * On each scroll change of the caption view, reads tracking values from the activity's arguments
 * and logs one lightbox caption-scroll event with the fixed source "slideshow".
 */
package com.valsatec.article.ui.slideshow.lightbox.ui

import android.view.View
import com.valsatec.article.ui.tracking.ArticleTrackingUtils

class CaptionScrollListener(private val activity: ImageLightboxActivity) : View.OnScrollChangeListener {
    override fun onScrollChange(
        v: View?,
        scrollX: Int,
        scrollY: Int,
        oldScrollX: Int,
        oldScrollY: Int
    ) {
        // Missing arguments or a missing "tracking_params" entry give an empty map, and each
        // missing string argument is sent as "".
        val trackingMap = this.activity.arguments?.get("tracking_params")
            ?.let { @Suppress("UNCHECKED_CAST") (it as Map<String, Any>) } ?: mapOf()
        ArticleTrackingUtils.logLightboxCaptionScroll(
            this.activity.arguments?.getString("content_type") ?: "",
            this.activity.arguments?.getString("article_content_type") ?: "",
            this.activity.arguments?.getString("origin_image_url") ?: "",
            this.activity.arguments?.getString("request_id") ?: "",
            "slideshow",
            trackingMap
        )
    }
}
