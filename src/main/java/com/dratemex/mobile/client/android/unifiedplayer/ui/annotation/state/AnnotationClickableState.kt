/*
 * Handles the annotation web view after the page has posted its first message that is not a UI
 * update. Each posted JSON message either logs a display event or is parsed as a click, which may
 * log a click event and then run one action: open a URL screen, force landscape fullscreen, or
 * close the annotation. Player-side events (enter, exit, context change, screen mode) go to the
 * page as JSON through evaluateJavascriptInWebView. Apart from action and data, all state lives in
 * the publisher, and onInit here moves it to the illegal state.
 */
package com.dratemex.mobile.client.android.unifiedplayer.ui.annotation.state

import android.content.pm.ActivityInfo
import android.util.Log
import android.view.View

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.google.gson.JsonParser
import com.dratemex.mobile.client.android.analytics.events.player.VideoAnnotationClickEvent
import com.dratemex.mobile.client.android.analytics.events.player.VideoAnnotationCommonParams
import com.dratemex.mobile.client.android.analytics.events.player.VideoAnnotationDisplayEvent
import com.dratemex.mobile.client.android.analytics.events.player.VideoAnnotationWebViewCreatedEvent
import com.dratemex.mobile.client.android.analytics.util.ScreenModeE
import com.dratemex.mobile.client.android.log.TinyLoggerBase
import com.dratemex.mobile.client.android.player.ui.util.ActivityUtil
import com.dratemex.mobile.client.android.sapiMediaItemProvider.data.SapiBreakItem
import com.dratemex.mobile.client.android.unifiedplayer.ui.annotation.annotationEnum.ClickActionsE
import com.dratemex.mobile.client.android.unifiedplayer.ui.annotation.annotationEnum.EventMethod
import com.dratemex.mobile.client.android.unifiedplayer.ui.annotation.data.JSHandlerEnterAnnotation
import com.dratemex.mobile.client.android.unifiedplayer.ui.annotation.data.JSHandlerExitAnnotation
import com.dratemex.mobile.client.android.unifiedplayer.ui.annotation.data.JSHandlerUpdateContext
import com.dratemex.mobile.client.android.unifiedplayer.ui.annotation.data.JSHandlerUpdateScreen
import com.dratemex.mobile.client.android.unifiedplayer.ui.annotation.webview.FullScreenWebViewActivity

class AnnotationClickableState(val annotationPublisherImpl: AnnotationPublisherImpl) :
    AnnotationHandlerState {
    val gson = Gson()

    /**
     * Only handleClick assigns action and data. action is cleared at the start of each message,
     * while data keeps its value between messages.
     */
    var action: String = ""
    var data: String = ""

    /**
     * Clears action, then routes the message: a UI_UPDATED method only logs a display event, and
     * anything else goes to handleClick, which may set action. The action check comes after the
     * try block, so it still runs when parsing fails; action is then empty, or whatever
     * handleClick set before the failure.
     */
    override fun onPostMessage(json: String) {
        action = ""
        try {
            val method = annotationPublisherImpl.getHandlerJsonDataMethod(json)
            if (method?.asString == EventMethod.UI_UPDATED.attributeName) {
                onUiUpdated(json)
            } else {
                handleClick(json)
            }
        } catch (e: Exception) {
            // IllegalStateException covers asJsonObject on JSON that is not an object; any other
            // exception goes to the shared logger with its stack trace.
            when (e) {
                is JsonParseException -> Log.e(
                    "ClickableState",
                    "failed to parse json data"
                )
                is IllegalStateException -> Log.e(
                    "ClickableState",
                    "not a json object"
                )
                else -> TinyLoggerBase.logE(
                    "ClickableState",
                    "unknown exception: $e ",
                    e
                )
            }
        }

        // At most one handler runs per message; an action matching none of the ClickActionsE
        // names, or no action at all, only logs.
        if (action == ClickActionsE.OPEN_URL.attributeName) {
            onOpenUrlClick()
        } else if (action == ClickActionsE.FULLSCREEN_LANDSCAPE.attributeName) {
            onFullScreenIconClick()
        } else if (action == ClickActionsE.DONE.attributeName) {
            onDoneClick()
        } else
            Log.i("ClickableState", "no action from annotation handler: ")
    }

    private fun handleClick(json: String) {
        // parse the event
        val element = JsonParser.parseString(json).asJsonObject["payload"]
        // A payload without an action becomes "no action", which matches no branch in
        // onPostMessage.
        val newAction = element.asJsonObject["action"]?.asString ?: "no action"

        val data = extractData(element)
        action = newAction
        // action is set before this check, so a message whose data is "{}" still runs its action
        // (a done message with no data still hides the web view) but logs no click event and keeps
        // the earlier data.
        if (data == "{}") {
            Log.d("ClickableState", "onPostMessage: there was no click on annotation")
        } else {
            // Kept so a later onOpenUrlClick can hand it to the full screen web view activity.
            this.data = extractData(element)
            // The click event is logged only when both player and media item exist; a missing
            // break item is replaced by an empty built one.
            annotationPublisherImpl.vdmsPlayer?.let { player ->
                annotationPublisherImpl.sapiMediaItem?.let { mediaItem ->
                    val breakItem =
                        annotationPublisherImpl.vdmsPlayer?.currentBreakItem
                    player.logEvent(
                        VideoAnnotationClickEvent(
                            annotationPublisherImpl.cueAnalyticsInformation.cueEntryIndex,
                            this.action,
                            this.data,
                            mediaItem,
                            breakItem ?: SapiBreakItem.builder().build(),
                            VideoAnnotationCommonParams(
                                annotationPublisherImpl.annotationType,
                                player.currentPositionMs.toInt()
                            )
                        )
                    )
                }
            }
        }
    }

    override fun onEndAnnotation(annotationIndex: Int) {
        val data = JSHandlerExitAnnotation.MessagePayloadForExitAnnotation(
            annotationPublisherImpl.annotationType,
            annotationIndex
        )
        annotationPublisherImpl.evaluateJavascriptInWebView(
            JSHandlerExitAnnotation(data).asJsonString()
        )
    }

    override fun onStartAnnotation(annotationIndex: Int) {
        val data = JSHandlerEnterAnnotation.MessagePayloadForEnterAnnotation(
            annotationPublisherImpl.annotationType,
            annotationIndex
        )
        annotationPublisherImpl.evaluateJavascriptInWebView(
            JSHandlerEnterAnnotation(data).asJsonString()
        )
    }

    override fun onAnnotationContextChange(annotationContext: Map<String, Any>) {
        val data =
            JSHandlerUpdateContext(annotationContext)
        annotationPublisherImpl.evaluateJavascriptInWebView(
            data.asJsonString()
        )
    }

    /**
     * screenMode is read back from the publisher after setScreenMode, so the page gets the stored
     * mode.
     */
    override fun onUpdateScreenMode(screenModeE: ScreenModeE) {
        annotationPublisherImpl.setScreenMode(screenModeE)
        val data = JSHandlerUpdateScreen.MessagePayloadForUpdateScreen(
            annotationPublisherImpl.screenMode.attributeName
        )
        annotationPublisherImpl.evaluateJavascriptInWebView(
            JSHandlerUpdateScreen(data).asJsonString()
        )
    }

    override fun onInit() {
        annotationPublisherImpl.changeToAnnotationIllegalState()
    }

    /**
     * The intent is built from the web view's context but started from the publisher's context,
     * carrying the data from the last click that had data.
     */
    override fun onOpenUrlClick() {
        annotationPublisherImpl.context.startActivity(
            FullScreenWebViewActivity.create(
                annotationPublisherImpl.videoAnnotationWebview.context,
                data,
                annotationPublisherImpl
            )
        )
    }

    /**
     * If no activity is found in the publisher's context nothing happens; otherwise the
     * orientation is forced to landscape, a web view created event is logged and the publisher
     * switches to fullscreen mode.
     */
    override fun onFullScreenIconClick() {
        val activity = ActivityUtil.scanForActivity(annotationPublisherImpl.context)
        if (activity != null) {
            activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            annotationPublisherImpl.logPlayerEvent(VideoAnnotationWebViewCreatedEvent())
            annotationPublisherImpl.onUpdateScreenMode(ScreenModeE.FULLSCREEN)
        }
    }

    override fun onDoneClick() {
        // Does nothing in edit mode; otherwise hides the web view and detaches the cue and
        // telemetry listeners.
        if (annotationPublisherImpl.videoAnnotationWebview.isInEditMode) return
        annotationPublisherImpl.videoAnnotationWebview.visibility = View.GONE
        annotationPublisherImpl.removeCueListener()
        annotationPublisherImpl.removeTelemetryListener()
    }

    /**
     * Unlike the click event, this always uses an empty break item, and it is skipped when the
     * player or media item is missing.
     */
    override fun onUiUpdated(json: String) {
        annotationPublisherImpl.vdmsPlayer?.let { player ->
            annotationPublisherImpl.sapiMediaItem?.let { mediaItem ->
                player.logEvent(
                    VideoAnnotationDisplayEvent(
                        annotationPublisherImpl.annotationIndex,
                        annotationPublisherImpl.playerEnterAnnotationTime,
                        annotationPublisherImpl.getDisplayParams(json),
                        mediaItem,
                        SapiBreakItem.builder().build(),
                        annotationPublisherImpl.getCommonParams(
                            annotationPublisherImpl.annotationType, player.currentPositionMs.toInt()
                        )
                    )
                )
            }
        }
    }

    companion object {
        // returns the "data" member as a string, or "{}" when it is missing or an empty object
        fun extractData(element: JsonElement): String {
            val asJsonObject = element.asJsonObject

            return asJsonObject["data"]?.run {
                // Example: {"data":"abc"} gives abc, while {"data":{}} or no data member gives
                // "{}".
                if (this.toString() == "{}") "{}" else asString
            } ?: "{}"
        }
    }
}
