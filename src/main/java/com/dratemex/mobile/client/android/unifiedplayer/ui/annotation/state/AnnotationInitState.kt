/*
 * First state of the annotation handler, active until the page posts a message that is not a UI
 * update. onInit sends the page its init message (session ids, screen mode, annotation context and
 * details), logs creation and init events, and replays a cue that became ready earlier. Enter,
 * exit, context and screen mode calls are sent to the page just as in the clickable state. A
 * non-UI-update message switches the publisher to the clickable state and hands it the same
 * message, while a click callback arriving here moves the publisher to the illegal state.
 */
package com.dratemex.mobile.client.android.unifiedplayer.ui.annotation.state

import android.util.Log

import com.google.gson.JsonParseException
import com.dratemex.mobile.client.android.analytics.events.player.VideoAnnotationDisplayEvent
import com.dratemex.mobile.client.android.analytics.events.player.VideoAnnotationInitEvent
import com.dratemex.mobile.client.android.analytics.events.player.VideoAnnotationWebViewCreatedEvent
import com.dratemex.mobile.client.android.analytics.util.ScreenModeE
import com.dratemex.mobile.client.android.log.TinyLoggerBase
import com.dratemex.mobile.client.android.sapiMediaItemProvider.data.SapiBreakItem
import com.dratemex.mobile.client.android.unifiedplayer.ui.annotation.annotationEnum.EventMethod
import com.dratemex.mobile.client.android.unifiedplayer.ui.annotation.annotationEnum.PlayerContextKeys
import com.dratemex.mobile.client.android.unifiedplayer.ui.annotation.data.JSHandlerEnterAnnotation
import com.dratemex.mobile.client.android.unifiedplayer.ui.annotation.data.JSHandlerExitAnnotation
import com.dratemex.mobile.client.android.unifiedplayer.ui.annotation.data.JSHandlerInit
import com.dratemex.mobile.client.android.unifiedplayer.ui.annotation.data.JSHandlerUpdateContext
import com.dratemex.mobile.client.android.unifiedplayer.ui.annotation.data.JSHandlerUpdateScreen

class AnnotationInitState(val annotationPublisherImpl: AnnotationPublisherImpl) :
    AnnotationHandlerState {
    override fun onPostMessage(json: String) {
        try {
            val method = annotationPublisherImpl.getHandlerJsonDataMethod(json)
            if (method?.asString == EventMethod.UI_UPDATED.attributeName) {
                this.onUiUpdated(json)
            } else {
                // The switch must come first, because currentAnnotationHandlerState would
                // otherwise still be this state and the forwarded call would re-enter this method.
                annotationPublisherImpl.changeToAnnotationClickableState()

                // the message is handled by the clickable state, so forward it there.
                annotationPublisherImpl.currentAnnotationHandlerState.onPostMessage(json)
            }
        } catch (e: JsonParseException) {
            // Only these two exception types are caught here; any other exception propagates to
            // the caller.
            TinyLoggerBase.INSTANCE.logE("AnnotationInitState", "failed to parse json data ", e)
        } catch (e: IllegalStateException) {
            TinyLoggerBase.INSTANCE.logE("AnnotationInitState", "not a json object ", e)
        }
    }

    /**
     * Identical to the clickable state's version, so the page receives exit and enter messages
     * before its first click.
     */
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
            annotationPublisherImpl.annotationType, annotationIndex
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

    override fun onUpdateScreenMode(screenModeE: ScreenModeE) {
        annotationPublisherImpl.setScreenMode(screenModeE)
        val data = JSHandlerUpdateScreen.MessagePayloadForUpdateScreen(
            annotationPublisherImpl.screenMode.attributeName
        )
        annotationPublisherImpl.evaluateJavascriptInWebView(JSHandlerUpdateScreen(data).asJsonString())
    }

    /**
     * Both the details JSON and the plugin's annotation context are required; if either is null,
     * it logs and returns without sending the init message or any event.
     */
    override fun onInit() {
        val annotationDetailsJson = annotationPublisherImpl.getAnnotationDetailsJson()
        val annotationContext = annotationPublisherImpl.annotationPlugin?.annotationContext
        if (annotationDetailsJson == null || annotationContext == null) {
            Log.w(
                "AnnotationInitState",
                "annotationDetail = $annotationDetailsJson annotationContext = $annotationContext are null on init"
            )
            return
        }

        // These three values reach the page as player context under the PlayerContextKeys names.
        val contextData = mapOf(
            PlayerContextKeys.PLAYER_SESSION_ID.attributeName to annotationPublisherImpl.playerSessionId,
            PlayerContextKeys.VIDEO_SESSION_ID.attributeName to annotationPublisherImpl.videoSessionId,
            PlayerContextKeys.UUID.attributeName to annotationPublisherImpl.UUID
        )
        val data = JSHandlerInit(
            JSHandlerInit.MessagePayloadForInit(
                contextData,
                annotationPublisherImpl.screenMode.attributeName,
                annotationContext,
                annotationDetailsJson
            )
        )
        // The init message is sent before the events are logged, and the init event is logged only
        // when both player and media item exist.
        annotationPublisherImpl.evaluateJavascriptInWebView(data.asJsonString())
        annotationPublisherImpl.logPlayerEvent(VideoAnnotationWebViewCreatedEvent())
        annotationPublisherImpl.vdmsPlayer?.let { player ->
            annotationPublisherImpl.sapiMediaItem?.let { mediaItem ->
                player.logEvent(
                    VideoAnnotationInitEvent(
                        annotationPublisherImpl.annotationCount,
                        annotationContext.toString(),
                        mediaItem,
                        SapiBreakItem.builder().build(),
                        annotationPublisherImpl.annotationType,
                        player.currentPositionMs.toInt()
                    )
                )
            }
        }
        // it could happen that we checked for annotations and we found an annotation
        // but it's not in ready state yet, to prevent that cue to not be annotated, start annotating here
        if (annotationPublisherImpl.videoAnnotationWebview.cueEntryIndexWhenAnnotationIsInReadyState != -1) {
            // -1 means no cue is waiting; any other value is sent as an enter message for that cue
            // index.
            onStartAnnotation(annotationPublisherImpl.videoAnnotationWebview.cueEntryIndexWhenAnnotationIsInReadyState)
        }
    }

    /**
     * The three click callbacks all move the publisher to the illegal state, where later calls
     * only log.
     */
    override fun onOpenUrlClick() {
        annotationPublisherImpl.changeToAnnotationIllegalState()
    }

    override fun onDoneClick() {
        annotationPublisherImpl.changeToAnnotationIllegalState()
    }

    override fun onFullScreenIconClick() {
        annotationPublisherImpl.changeToAnnotationIllegalState()
    }

    /**
     * Logs a display event without a state change, so UI updates leave the publisher in the init
     * state.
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
    }
}
