/*
 * Contract that a TV stream screen uses for its data source: it observes the row list and an
 * optional title, starts a load, requests more as the user scrolls and reports finished videos.
 */
package com.yahoo.mobile.client.android.abu.tv.tvstream.strategy

import android.content.Context

import androidx.lifecycle.LiveData

import com.yahoo.mobile.client.android.abu.tv.model.content.Video
import com.yahoo.mobile.client.android.abu.tv.tvstream.adapterdata.VideoStreamAdapterData

import kotlinx.coroutines.CoroutineScope

abstract class TvStreamViewModelStrategy {

    abstract fun getObservableData(): LiveData<List<VideoStreamAdapterData>>

    /**
     * Returns null by default, meaning there is no title to observe.
     */
    open fun getObservableTitle(): LiveData<String>? = null

    abstract fun loadStream(context: Context, errorListener: ((Throwable) -> Unit)?)

    abstract fun loadMoreIfNeed(
        context: Context,
        totalCount: Int,
        lastVisiblePosition: Int,
        errorListener: ((Throwable) -> Unit)?
    ): Boolean

    abstract fun onVideoCompleted(video: Video)

    abstract fun getLaunchScope(): CoroutineScope
}
