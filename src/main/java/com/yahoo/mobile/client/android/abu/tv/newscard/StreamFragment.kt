/*
 * Base fragment for streams that creates a muted video player controller bound to the view
 * lifecycle and reacts to layout-style changes. When StreamStyleSettings emits a style, it
 * refreshes ads, reassigns the adapter to rebuild its rows, and restores the first visible
 * position after a delay. Subclasses supply recyclerView, which the observer reads.
 */
package com.yahoo.mobile.client.android.abu.tv.newscard

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.yahoo.mobile.client.android.abu.common.ad.TaboolaHelper
import com.yahoo.mobile.client.android.abu.common.ad.TaboolaStreamAdProvider
import com.yahoo.mobile.client.android.abu.common.ad.taboolaStreamAdManager
import com.yahoo.mobile.client.android.abu.common.utils.ScopeHelper
import com.yahoo.mobile.client.android.abu.video.playerview.AbuVideoStreamPlayerController
import java.lang.ref.WeakReference

abstract class StreamFragment : Fragment(), TaboolaStreamAdProvider {

    abstract var recyclerView: RecyclerView

    // controls video playback in the stream
    lateinit var videoStreamPlayerController: AbuVideoStreamPlayerController

    private fun initVideo() {
        // video controller
        videoStreamPlayerController = AbuVideoStreamPlayerController(viewLifecycleOwner.lifecycle)
        // start with all videos muted
        videoStreamPlayerController.isMuted = true

        // set video controller's fragment ref
        videoStreamPlayerController.fragmentRef = WeakReference(this)

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This runs here because viewLifecycleOwner exists only once the view has been created.
        initVideo()

        // The LiveData starts with a value, so this also runs once when the view starts, not only
        // on later changes.
        StreamStyleSettings.streamStyleChangeLiveData.observe(viewLifecycleOwner) {
            // refresh ads
            taboolaStreamAdManager().invoke()?.refreshAds()

            // keep the first visible item position after changing layout style
            var visiblePosition = 0
            (recyclerView.layoutManager as? LinearLayoutManager)?.apply {
                // If the layout manager is not a LinearLayoutManager, this stays 0.
                visiblePosition = findFirstVisibleItemPosition()
            }
            // Setting the same adapter again makes RecyclerView discard its current rows and
            // rebind them in the new style. It also loses the scroll position, which is why the
            // position is saved first.
            recyclerView.adapter = recyclerView.adapter

            // restore the position after a short delay
            with(ScopeHelper) {
                recyclerView.postDelayInScope(action = {
                    (recyclerView.layoutManager as? LinearLayoutManager)?.apply {
                        // An offset of 0 puts the saved item's top at the list's start. The 500 ms
                        // delay lets the rebuilt layout settle first.
                        scrollToPositionWithOffset(visiblePosition, 0)
                    }
                }, delayMillis = 500)
            }
        }
    }
}
