/*
 * Shows one video full screen in a black frame, with the player's error view inside the player
 * view. Everything comes from the Intent that create builds. A non-blank player id makes the view
 * take over that player, and only otherwise are the serialized InputOptions turned into a media
 * item. The auto-play extras choose the behavior's network rule, and onResume and onPause forward
 * the activity's lifecycle to the player view so playback follows it.
 */
package com.yahoo.mobile.client.android.yvideosdk.ui.extension

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import com.dratemex.mobile.client.android.player.ui.ErrorHandlingView
import com.dratemex.mobile.client.android.player.ui.PlayerView
import com.dratemex.mobile.client.android.player.ui.behaviors.BasicPlayerViewBehavior
import com.dratemex.mobile.client.android.player.ui.behaviors.NetworkAutoPlayConnectionRule
import com.yahoo.mobile.client.android.yvideosdk.api.data.InputOptions

/**
 * The video lightbox: one video full screen on black, with the player's error when it fails. It takes over the player of the given id
 * (the inline player the user came from) or plays the video of the options; it starts on its own
 * when asked to and the network rule allows.
 */
class LightBoxActivity : AppCompatActivity() {

    /**
     * Assigned in onCreate; reading it earlier throws.
     */
    lateinit var playerView: PlayerView
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        playerView = PlayerView(this).apply {
            setBackgroundColor(Color.BLACK)
            // The player's error, over the video (the view binds it to its player).
            addView(ErrorHandlingView(this@LightBoxActivity).apply { setTextColor(Color.WHITE) },
                FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        }
        // The outer frame is black too, so no other background shows around the player.
        setContentView(FrameLayout(this).apply {
            setBackgroundColor(Color.BLACK)
            addView(playerView, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        })
        val behavior = BasicPlayerViewBehavior(playerView, null)
        playerView.setPlayerViewBehavior(behavior)
        // create writes the enum's ordinal, which is read back here as an index into entries. A
        // missing extra falls back to AUTO_PLAY_ALWAYS.
        val type = intent.getIntExtra(EXTRA_AUTO_PLAY_TYPE, NetworkAutoPlayConnectionRule.Type.AUTO_PLAY_ALWAYS.ordinal)
        // shouldAutoPlay false forces AUTO_PLAY_NEVER whatever type was passed; with true, the
        // passed type is used.
        behavior.updateNetworkConnectionRule(
            if (intent.getBooleanExtra(EXTRA_SHOULD_AUTO_PLAY, false)) NetworkAutoPlayConnectionRule.Type.entries[type]
            else NetworkAutoPlayConnectionRule.Type.AUTO_PLAY_NEVER
        )
        val playerId = intent.getStringExtra(EXTRA_PLAYER_ID)
        // create always puts the options, but they are used only when no player id is given. A
        // null id from create reads back as null here.
        if (!playerId.isNullOrBlank()) {
            playerView.setPlayerId(playerId)
        } else {
            // Options that are missing or of another type give null, and then no media source is
            // set.
            inputOptions()?.let { playerView.setMediaSource(it.toSapiMediaItem()) }
        }
    }

    override fun onResume() {
        super.onResume()
        playerView.fragmentResumed()
    }

    override fun onPause() {
        // The player is paused before the activity's own pause runs, the reverse of the order in
        // onResume.
        playerView.fragmentPaused()
        super.onPause()
    }

    private fun inputOptions(): InputOptions? =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getSerializableExtra(EXTRA_INPUT_OPTIONS, InputOptions::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getSerializableExtra(EXTRA_INPUT_OPTIONS) as? InputOptions
        }

    companion object {
        /**
         * Intent extra keys; create and onCreate must use the same ones.
         */
        private const val EXTRA_AUTO_PLAY_TYPE = "lightbox.autoPlayType"
        private const val EXTRA_INPUT_OPTIONS = "lightbox.inputOptions"
        private const val EXTRA_PLAYER_ID = "lightbox.playerId"
        private const val EXTRA_SHOULD_AUTO_PLAY = "lightbox.shouldAutoPlay"

        /**
         * Only builds the Intent; the caller starts the activity with it.
         */
        @JvmStatic
        fun create(
            context: Context,
            autoPlayType: NetworkAutoPlayConnectionRule.Type,
            inputOptions: InputOptions,
            playerId: String?,
            shouldAutoPlay: Boolean,
        ): Intent = Intent(context, LightBoxActivity::class.java)
            .putExtra(EXTRA_AUTO_PLAY_TYPE, autoPlayType.ordinal)
            .putExtra(EXTRA_INPUT_OPTIONS, inputOptions)
            .putExtra(EXTRA_PLAYER_ID, playerId)
            .putExtra(EXTRA_SHOULD_AUTO_PLAY, shouldAutoPlay)
    }
}
