package com.yahoo.mobile.client.android.abu.video

import com.dratemex.mobile.client.android.unifiedplayer.ui.UnifiedPlayerSdk
import com.yahoo.mobile.client.share.logging.Log

/**
 * Told when the video SDK's setup is complete: writes it to the log.
 */
class VideoSdkInitCallback : UnifiedPlayerSdk.UnifiedPlayerSdkConfigListener {
    override fun onSetupComplete() {
        Log.d("VideoSdkHelper", "video SDK setup complete")
    }
}
