package com.dratemex.mobile.client.android.unifiedplayer.ui.annotation.webview

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView
import org.json.JSONObject

/**
 * The web view that shows a video's interactive annotations over the player. The app's context
 * for them (who is watching, what screen) is handed to the page's updateAnnotationContext
 * function as JSON, now and again whenever it changes.
 */
@SuppressLint("SetJavaScriptEnabled")
open class VideoAnnotationWebview @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : WebView(context, attrs) {

    var annotationContext: Map<String, Any> = emptyMap()
        private set

    init {
        settings.javaScriptEnabled = true
    }

    fun updateAnnotationContext(annotationContext: Map<String, Any>) {
        this.annotationContext = annotationContext
        val json = JSONObject(annotationContext).toString()
        evaluateJavascript("window.updateAnnotationContext && window.updateAnnotationContext($json)", null)
    }
}
