package com.dratemex.mobile.client.android.player

import android.content.Context
import androidx.media3.common.util.UnstableApi
import com.dratemex.mobile.client.android.mediaitemprovider.pal.PalManagerWrapper
import okhttp3.OkHttpClient

/**
 * Makes the players the player repository hands to player views.
 */
@UnstableApi
object VDMSPlayerFactory {
    /**
     * A media3-backed player with the shared default config, no playback surface yet and no
     * segment cache.
     */
    @JvmStatic
    fun newVDMSPlayer(context: Context, okHttpClient: OkHttpClient?, palManagerWrapper: PalManagerWrapper): VDMSPlayer =
        VDMSPlayerImpl(context, null, PlayerConfig.DEFAULT, null, okHttpClient, palManagerWrapper)
}
