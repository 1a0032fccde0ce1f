/*
 * Extends the basic behavior so that rotating to landscape opens the fullscreen video activity.
 * The orientation listener is enabled when the view attaches and disabled when it detaches, so it
 * only reacts while the view is in a window. Each orientation event is checked against player,
 * activity and playback conditions. When they are met, a toggle event is logged and
 * launchFullScreenActivity is called; that method is open so subclasses can change how fullscreen
 * starts.
 */
package com.dratemex.mobile.client.android.player.ui.behaviors

import android.app.Activity
import android.content.pm.ActivityInfo
import android.util.AttributeSet
import android.view.OrientationEventListener
import androidx.fragment.app.Fragment
import com.dratemex.mobile.client.android.analytics.events.player.ScreenModeUpdateEvent
import com.dratemex.mobile.client.android.analytics.events.playerui.FullScreenToggleEvent
import com.dratemex.mobile.client.android.analytics.util.ScreenModeE
import com.dratemex.mobile.client.android.player.VDMSPlayer
import com.dratemex.mobile.client.android.player.ui.FullscreenVideoActivity
import com.dratemex.mobile.client.android.player.ui.PlayerView
import com.dratemex.mobile.client.android.player.ui.util.ActivityUtil
import java.lang.ref.WeakReference
import kotlin.jvm.JvmOverloads

open class FullScreenPlayerViewBehavior @JvmOverloads constructor(playerView: PlayerView,
                                                                  attrs: AttributeSet?,
                                                                  fragmentRef: WeakReference<Fragment>? = null,
                                                                  keepScreenOnSpecAttrOverride: KeepScreenOnSpec? = null,
                                                                  activity: Activity? = ActivityUtil.scanForActivity(playerView.context))
    : BasicPlayerViewBehavior(playerView, attrs, fragmentRef, keepScreenOnSpecAttrOverride, activity) {

    private val mOrientationListener = object : OrientationEventListener(playerView.context) {
        override fun onOrientationChanged(angle: Int) {
            // Angles are mapped to ActivityInfo orientation constants; a result of -1 never passes
            // the check below.
            val orientation = ActivityUtil.angleToOrientation(angle)
            // The activity is looked up again on every event, so the check reflects the context's
            // current activity rather than the constructor argument.
            val activity = ActivityUtil.scanForActivity(playerView.context)
            val player = playerView.player

            // Go fullscreen when an unmuted, playing video is rotated to landscape outside the fullscreen activity
            if (player != null && activity != null && activity !is FullscreenVideoActivity && orientation != -1 &&
                    (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE ||
                            orientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) &&
                    player.engineState.inPlayingState() && !player.isMuted) {
                // The position is converted from milliseconds to seconds for the event, so 12,000
                // ms is logged as 12.
                player.logEvent(FullScreenToggleEvent(true, (player.currentPositionMs / 1000), FullScreenToggleEvent.FullScreenToggleAction.GES))
                launchFullScreenActivity(player)
            }
        }
    }

    override fun onAttachedToWindow() {
        // The base behavior's attach handling runs before orientation events start arriving.
        super.onAttachedToWindow()
        mOrientationListener.enable()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Disabling on detach stops rotations from launching fullscreen for a view that is no
        // longer in a window.
        mOrientationListener.disable()
    }

    open fun launchFullScreenActivity(player: VDMSPlayer) {
        // The activity is started from the view's own context with the current player handed to
        // it.
        playerView.context.startActivity(FullscreenVideoActivity.create(playerView.context, player, false))
        // The screen-mode event is logged only after the start request has been made.
        player.logEvent(ScreenModeUpdateEvent(ScreenModeE.FULLSCREEN))
    }
}
