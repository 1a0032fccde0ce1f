package com.yahoo.mobile.client.android.abu.tv.ui

import com.yahoo.mobile.client.android.abu.tv.tvstream.viewholder.model.TvVideoCardViewModel
import java.lang.ref.WeakReference

/**
 * Called when a stream video plays to its end: the fragment moves on to the next item. The
 * fragment is held weakly.
 */
internal class StreamActionHandler(fragment: TvTabNowPlayingFragment) : (TvVideoCardViewModel) -> Unit {
    private val fragmentRef = WeakReference(fragment)

    override fun invoke(videoModel: TvVideoCardViewModel) {
        fragmentRef.get()?.onStreamVideoCompleted(videoModel)
    }
}
