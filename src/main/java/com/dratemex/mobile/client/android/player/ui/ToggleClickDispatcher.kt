/*
 * Handles clicks for two targets chosen by kind. Kind 0 toggles a player's fullscreen state from a
 * FullscreenToggleControlView, and any other kind sends the pre-conversation view model a
 * compact-container click carrying a Comment. The target and extra are cast at click time, so a
 * wrong pairing throws ClassCastException only when clicked.
 */
package com.dratemex.mobile.client.android.player.ui

import android.content.Context
import android.view.View

import com.dratemex.mobile.client.android.analytics.events.playerui.FullScreenToggleEvent
import com.dratemex.mobile.client.android.player.ui.util.ActivityUtil

import landaZo.core.domain.model.Comment
import landaZo.core.presentation.flow.preconversation.PreConversationFragment
import landaZo.core.presentation.flow.preconversation.PreConversationUIEvent

class ToggleClickDispatcher(private val kind: Int, private val target: Any, private val extra: Any): View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                target as FullscreenToggleControlView
                extra as Context
                val fullscreenPlayerEvent = target.player
                // Without a bound player, nothing is logged, launched or finished.
                if (fullscreenPlayerEvent != null) {
                    // The tap is logged before acting, with the direction taken from
                    // enterFullScreen.
                    target.telemetryManager.logFullScreenToggle(
                        playerEvent = fullscreenPlayerEvent,
                        enterFullScreen = target.enterFullScreen,
                        fullScreenToggleAction = FullScreenToggleEvent.FullScreenToggleAction.TAP
                    )
                    if (target.enterFullScreen) {
                        target.launchFullScreen()
                    } else {
                        // Leaving fullscreen finishes whatever activity the context resolves to;
                        // if none is found, the click only updates the icon.
                        val activity =
                            ActivityUtil.scanForActivity(extra)
                        activity?.finish()
                    }
                    if (target.enterFullScreen) {
                        target.setImageResource(target.enterFullScreenImageResId)
                    } else {
                        target.setImageResource(target.exitFullScreenImageResId)
                    }
                }
            }
            else -> {
                target as PreConversationFragment
                extra as Comment
                target.viewModel.inputs.onUIEvent(PreConversationUIEvent.OnCompactContainerClicked(target.requireContext(), comment = extra))
            }
        }
    }
}
