/*
 * A PlayerView that adds an accessibility label, a name-keyed plugin registry, and forwarding of
 * annotation context to an embedded annotation webview. On bind it sets live ad-break schemes, and
 * it collects IMA ad control views as overlay info. Its event listener is registered on attach and
 * removed on detach, so it is only present while the view is in a window.
 */
package com.dratemex.mobile.client.android.unifiedplayer.ui

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.ViewGroup

import com.dratemex.mobile.client.android.analytics.events.player.AdOverlayInfoEvent.AdOverlayInfoYahoo
import com.dratemex.mobile.client.android.analytics.events.player.AdOverlayInfoEvent.Purpose.PURPOSE_CONTROLS
import com.dratemex.mobile.client.android.log.TinyLoggerBase
import com.dratemex.mobile.client.android.player.VDMSPlayer
import com.dratemex.mobile.client.android.player.VDMSPlayerImpl
import com.dratemex.mobile.client.android.player.ui.PlayerView
import com.dratemex.mobile.client.android.player.ui.PlayerViewEventListener
import com.dratemex.mobile.client.android.player.ui.accessibility.UIAccessibilityUtil
import com.dratemex.mobile.client.android.player.ui.widget.WindowUtils
import com.dratemex.mobile.client.android.sapiMediaItemProvider.config.SapiMediaItemProviderConfig
import com.dratemex.mobile.client.android.unifiedplayer.R
import com.dratemex.mobile.client.android.unifiedplayer.ui.annotation.webview.VideoAnnotationWebview
import com.dratemex.mobile.client.android.videoconfig.config.FeatureManager

/**
 * The default [UnifiedPlayerView] for the Unified Player modules.
 * You can extend this element and use as a view in your app.
 */
@Suppress("unused")
open class UnifiedPlayerView : PlayerView {

    private val TAG = UnifiedPlayerView::class.java.name

    /**
     * Each constructor sets the video player content description after the PlayerView constructor
     * runs, so every inflation path gets the same accessibility label.
     */
    constructor(context: Context) : super(context) {
        UIAccessibilityUtil.setContentDescriptionVideoPlayerView(this)
    }
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        UIAccessibilityUtil.setContentDescriptionVideoPlayerView(this)
    }
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        UIAccessibilityUtil.setContentDescriptionVideoPlayerView(this)
    }
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) {
        UIAccessibilityUtil.setContentDescriptionVideoPlayerView(this)
    }

    private fun findViewThenUpdateAnnotationContext(annotationContext: Map<String, Any>) {
        // Takes the first VideoAnnotationWebview found among this view's children. If none is
        // present, the context is dropped and only an info line is logged.
        val videoAnnotationWebview = WindowUtils.findFirstChildViewOrNull(VideoAnnotationWebview::class.java, this)
        if (videoAnnotationWebview != null) {
            videoAnnotationWebview.updateAnnotationContext(annotationContext)
        } else {
            Log.i(TAG, "Unable to Update Video AnnotationContext: videoAnnotationWebview not found")
        }
    }

    /**
     * Read from UnifiedPlayerSdk.instance on every access rather than cached.
     */
    private val featureManager: FeatureManager
        get() {
            return UnifiedPlayerSdk.instance.featureManager
        }

    /**
     * Inner class of [PlayerViewEventListener] for listening to [PlayerView] for media playback events
     */
    private val playerViewEventListener: PlayerViewEventListener = PlayerViewEventListenerLocal()

    /**
     * @suppress
     */
    internal inner class PlayerViewEventListenerLocal : PlayerViewEventListener {}

    /**
     * Keyed by Plugin.name, so adding a second plugin with the same name replaces the first.
     */
    private val pluginMap = mutableMapOf<String, Plugin>()

    /**
     * @suppress
     */
    fun addPlugin(plugin: Plugin) {
        pluginMap[plugin.name] = plugin
    }

    /**
     * @suppress
     */
    fun getPlugin(name: String): Plugin? = pluginMap[name]

    /**
     * @suppress
     */
    fun getPlugins(): Map<String, Plugin> = pluginMap

    /**
     * @suppress
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Paired with the removal in onDetachedFromWindow. The same listener instance is used both
        // times, so the removal finds it.
        addPlayerViewEventListener(playerViewEventListener)
    }

    /**
     * @suppress
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        removePlayerViewEventListener(playerViewEventListener)
    }

    /**
     * @suppress
     */
    override fun bind(player: VDMSPlayer?) {
        super.bind(player)

        // Only VDMSPlayerImpl exposes liveInStreamBreakManager. A null or other player is bound
        // without scheme setup.
        if (player is VDMSPlayerImpl) {
            player.liveInStreamBreakManager.apply {
                // Both schemes are read from config after super.bind: the new Uplynk live break
                // scheme sets the OMSDK ad scheme and the old one sets the preplay scheme.
                uplynkOmsdkAdScheme = SapiMediaItemProviderConfig.getInstance().newUplynkLiveBreakScheme
                uplynkPreplayAdScheme = SapiMediaItemProviderConfig.getInstance().oldUplynkLiveBreakScheme
            }
        }
    }

    fun updateAnnotationContext(annotationContext: Map<String, Any>){
        // Any exception from the search or the webview update is logged and swallowed, so callers
        // never see it.
        try {
            findViewThenUpdateAnnotationContext(annotationContext)
        }catch (e : Exception){
            TinyLoggerBase.logE(TAG,"Exception - UpdateAnnotationContext:",e)
        }
    }

    /**
     * Walks the view tree under parent depth first and returns one AdOverlayInfoYahoo, marked as a
     * control, for each view whose id matches either IMA id. For example, a parent holding a
     * FrameLayout that contains the play/pause button gives one entry, from the recursive call.
     */
    override fun setAdOverlayInfos(parent: ViewGroup): ArrayList<AdOverlayInfoYahoo> {
        val overlayInfo = ArrayList<AdOverlayInfoYahoo>()
        try {
            val childCount = parent.childCount
            for (i in 0 until childCount) {
                val child = parent.getChildAt(i)
                // The two ids come from different R classes: this module's and the player UI
                // module's.
                when (child.id) {
                    R.id.ima_ad_play_pause -> {
                        overlayInfo.add(
                            AdOverlayInfoYahoo(
                                child,
                                PURPOSE_CONTROLS,
                                "ima overlay play pause"
                            )
                        )
                    }
                    com.dratemex.mobile.client.android.player.ui.R.id.ima_ad_player_controls -> {
                        overlayInfo.add(
                            AdOverlayInfoYahoo(
                                child,
                                PURPOSE_CONTROLS,
                                "ima overlay controls"
                            )
                        )
                    }
                }
                // Recursion also enters matched views that are ViewGroups, so matching controls
                // nested inside them are added too.
                if (child is ViewGroup) {
                    overlayInfo.addAll(setAdOverlayInfos(child))
                }
            }
            return overlayInfo
        } catch (ex: Exception) {
            // On an exception, the entries collected so far are still returned. Each recursive
            // call catches its own exceptions, so a failing subtree does not stop the loop over
            // its siblings.
            TinyLoggerBase.logE(TAG, "problem in populating adoverlay info " + ex.message)
        }
        return overlayInfo
    }
}
