package com.dratemex.mobile.client.android.player

import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.ExoPlayer

/**
 * The ExoPlayer a VDMS player drives, with the instance itself at hand as [exoPlayer].
 */
@UnstableApi
class ExoPlayerWrapper(val exoPlayer: ExoPlayer) : ExoPlayer by exoPlayer
