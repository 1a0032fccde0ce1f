package com.dratemex.mobile.client.android.player.ui.audio

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import com.dratemex.mobile.client.android.player.ui.PlaybackUseCase
import com.dratemex.mobile.client.android.player.ui.PlayerView
import com.dratemex.mobile.client.android.player.ui.R
import com.dratemex.mobile.client.android.player.ui.accessibility.UIAccessibilityUtil

/**
 * A player view for audio: a play/pause button, sound-wave bars that move while it plays and the
 * time remaining. Its playback is audio playback (it may go on while its screen is hidden).
 */
open class AudioPlayerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : PlayerView(context, attrs, defStyleAttr) {

    init {
        LayoutInflater.from(context).inflate(R.layout.oath_audio_player_layout, this, true)
        UIAccessibilityUtil.setContentDescriptionAudioPlayerView(this)
    }

    override fun getPlaybackUseCase(): PlaybackUseCase = PlaybackUseCase.AUDIO
}
