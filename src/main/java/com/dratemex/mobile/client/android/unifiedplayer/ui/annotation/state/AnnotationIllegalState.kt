/*
 * Terminal state of the annotation handler: every callback only logs a warning and changes
 * nothing, sending no web view message and logging no analytics event. The publisher lands here
 * from onInit in the clickable state or from a click callback in the init state, and the code
 * shown has no way back out.
 */
package com.dratemex.mobile.client.android.unifiedplayer.ui.annotation.state

import android.util.Log

import com.dratemex.mobile.client.android.analytics.util.ScreenModeE

class AnnotationIllegalState(val annotationPublisherImpl: AnnotationPublisherImpl) :
    AnnotationHandlerState {
    override fun onAnnotationContextChange(annotationContext: Map<String, Any>) {
        Log.w("IllegalState", "onAnnotationContextChange should not be here")
    }

    override fun onDoneClick() {
        Log.w("IllegalState", "onDoneClick should not be here")
    }

    override fun onEndAnnotation(annotationIndex: Int) {
        Log.w("IllegalState", "onEndAnnotation should not be here")
    }

    override fun onFullScreenIconClick() {
        Log.w("IllegalState", "onFullScreenIconClick should not be here")
    }

    override fun onInit() {
        Log.w("IllegalState", "onInit should not be here")
    }

    override fun onOpenUrlClick() {
        Log.w("IllegalState", "onOpenUrlClick should not be here")
    }

    /**
     * Messages posted by the page are dropped here, UI updates included.
     */
    override fun onPostMessage(json: String) {
        Log.w("IllegalState", "onPostMessage should not be here")
    }

    override fun onStartAnnotation(annotationIndex: Int) {
        Log.w("IllegalState", "onStartAnnotation should not be here")
    }

    override fun onUiUpdated(json: String) {
        Log.w("IllegalState", "onSendMetrics should not be here")
    }

    override fun onUpdateScreenMode(screenModeE: ScreenModeE) {
        Log.w("IllegalState", "onUpdateScreenMode should not be here")
    }

    companion object {
    }
}
