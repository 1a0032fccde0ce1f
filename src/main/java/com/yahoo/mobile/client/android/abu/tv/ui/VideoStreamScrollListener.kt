package com.yahoo.mobile.client.android.abu.tv.ui

import androidx.recyclerview.widget.RecyclerView
import com.yahoo.mobile.client.android.abu.video.playerview.AbuVideoStreamPlayerController

/**
 * Keeps the player controller's screen top at the list's top on screen, so the players pick the
 * highest visible video to play.
 */
internal class VideoStreamScrollListener(
    private val playerController: AbuVideoStreamPlayerController
) : RecyclerView.OnScrollListener() {
    private val location = IntArray(2)

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        recyclerView.getLocationOnScreen(location)
        if (playerController.screenTopY != location[1]) {
            playerController.screenTopY = location[1]
        }
    }
}
