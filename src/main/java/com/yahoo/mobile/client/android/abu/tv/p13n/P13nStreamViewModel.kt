/*
 * Loads a personalised video stream for display, puts the current program at its head, and exposes
 * the result with ads merged in. loadStream fetches the stream and the current program in parallel
 * and publishes an InflatableStreamSourceProvider into nonAdSourceProvider. That LiveData is
 * handed to AdsMerger, whose adapterDataList is what the UI reads. loadMoreIfNeed later inflates
 * further pages of the same stream and republishes the same provider. loadingStreamJob is shared
 * by both loaders: a pending job blocks load-more, and a new loadStream cancels it.
 */
package com.yahoo.mobile.client.android.abu.tv.p13n

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.yahoo.mobile.client.android.abu.common.coroutine.defaultCoroutineExceptionHandler
import com.yahoo.mobile.client.android.abu.common.utils.ListInsertFrequency
import com.yahoo.mobile.client.android.abu.tv.model.content.Video
import com.yahoo.mobile.client.android.abu.tv.ncp.model.toEntityVideo
import com.yahoo.mobile.client.android.abu.tv.ncp.model.toP13nStream
import com.yahoo.mobile.client.android.abu.tv.ncp.repository.NcpVideoRepository
import com.yahoo.mobile.client.android.abu.tv.tvstream.AdsMerger
import com.yahoo.mobile.client.android.abu.tv.tvstream.InflatableStreamSourceProvider
import com.yahoo.mobile.client.android.abu.tv.tvstream.NonAdSourceProvider
import com.yahoo.mobile.client.android.abu.tv.tvstream.adapterdata.VideoStream
import com.yahoo.mobile.client.android.abu.tv.tvstream.adapterdata.VideoStreamAdapterData
import com.yahoo.mobile.client.android.abu.tv.tvstream.adapterdata.VideoStreamRetryHintData
import com.yahoo.mobile.client.android.abu.tv.tvstream.adapterdata.VideoStreamTaboolaAdData
import com.yahoo.mobile.client.android.abu.tv.tvstream.adapterdata.VideoStreamVideoData
import com.yahoo.mobile.client.share.logging.Log
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class P13nStreamViewModel(
    internal val ncpRepository: NcpVideoRepository,
    adMergerDispatcher: CoroutineDispatcher
) : ViewModel() {

    companion object {
        private const val TAG = "P13nStreamViewModel"
        private const val AD_INSERT_FIRST_POSITION = 2
        private const val AD_INSERT_FREQUENCY = 3
        /**
         * With a frequency of 3 this is 6, passed to AdsMerger as its safety stock of ads.
         */
        private const val AD_SAFETY_STOCK = AD_INSERT_FREQUENCY * 2
        private const val TOTAL_LOAD_COUNT = 200
        private const val PAGE_LOAD_COUNT = 20
        /**
         * With 30 items, lastVisiblePosition 25 gives a distance of 5, which is not above the
         * threshold, so loading proceeds. Position 24 gives 6, and nothing is loaded.
         */
        private const val LOAD_MORE_THRESHOLD = 5

        /** Which stream items are the merged-in ads. */
        @JvmStatic
        fun isTaboolaAdData(data: VideoStreamAdapterData): Boolean = data is VideoStreamTaboolaAdData
    }

    /**
     * Holds the stream currently shown. Setting it again, even to the same provider instance,
     * notifies observers so the merger recomputes.
     */
    private val nonAdSourceProvider =
        MutableLiveData<InflatableStreamSourceProvider<VideoStreamAdapterData>>()
    private var loadingStreamJob: Job? = null
    /**
     * The mutable LiveData of inflatable providers is passed where a LiveData of
     * NonAdSourceProvider is expected. The cast is unchecked, hence the suppression.
     */
    @Suppress("UNCHECKED_CAST")
    private val dataMerger = AdsMerger(
        viewModelScope,
        mergerDispatcher = adMergerDispatcher,
        nonAdSourceProvider as LiveData<NonAdSourceProvider<VideoStreamAdapterData>>,
        ListInsertFrequency(AD_INSERT_FIRST_POSITION, AD_INSERT_FREQUENCY),
        AD_SAFETY_STOCK,
        adapterAdDataCreator = { VideoStreamTaboolaAdData() },
        isAdapterAdData = { it is VideoStreamTaboolaAdData }
    )

    /**
     * Returns a handler that logs and forwards to errorListener only while viewModelScope is still
     * active. Without a listener it falls back to defaultCoroutineExceptionHandler.
     */
    private fun toCoroutineExceptionHandler(
        errorListener: ((Throwable) -> Unit)?,
        caller: String
    ): CoroutineExceptionHandler {
        return errorListener?.let {
            CoroutineExceptionHandler { _, exception ->
                if (viewModelScope.isActive) {
                    Log.e(TAG, "error when $caller", exception)
                    it(exception)
                } else {
                    Log.e(TAG, "error when $caller, scope not active anymore", exception)
                }
            }
        } ?: defaultCoroutineExceptionHandler()
    }

    /**
     * Returns true only when it has launched a new inflate job. It returns false if a job is
     * pending, the buffer is large enough, no stream is loaded yet, or everything is already
     * inflated.
     */
    fun loadMoreIfNeed(
        context: Context,
        totalCount: Int,
        lastVisiblePosition: Int,
        errorListener: ((Throwable) -> Unit)?
    ): Boolean {
        // previous job still pending stop here
        if (loadingStreamJob != null && loadingStreamJob?.isCompleted == false) {
            return false
        }

        // The application context is kept, so the coroutine does not hold on to a short-lived
        // context.
        val applicationContext = context.applicationContext

        // distance from last visible position to the end > threshold
        if (totalCount - lastVisiblePosition > LOAD_MORE_THRESHOLD) {
            // we have enough buffer, stop here
            return false
        }

        // no stream source provider, nothing to load more from
        val streamSourceProvider = nonAdSourceProvider.value ?: return false

        // all data are inflated, nothing to load
        if (streamSourceProvider.inflatableStream.isAllInflated().not()) {

            // Stored so that a further scroll event sees this job as pending and returns early.
            loadingStreamJob = viewModelScope.launch(
                toCoroutineExceptionHandler(errorListener, "loadMore")
            ) {
                val inflated: Boolean =
                    ncpRepository.inflate(
                        streamSourceProvider.inflatableStream,
                        count = PAGE_LOAD_COUNT
                    ) { streamVideoData ->
                        VideoStreamVideoData(
                            applicationContext,
                            streamVideoData.toEntityVideo()
                        )
                    }

                // Republishing the same provider only when inflate reports new items avoids a
                // needless re-merge.
                if (inflated) {
                    nonAdSourceProvider.value = streamSourceProvider
                }
            }

            return true
        }

        return false
    }

    fun loadStream(context: Context, errorListener: ((Throwable) -> Unit)?) {
        // Cancelled first, so an older load cannot overwrite the new stream when it finishes
        // later.
        loadingStreamJob?.cancel()
        val applicationContext = context.applicationContext
        loadingStreamJob =
            viewModelScope.launch(
                toCoroutineExceptionHandler(
                    errorListener,
                    "loadStream"
                )
            ) {

                // Shared by both async blocks. If both fail, whichever assignment runs last is
                // kept.
                var storedException: Exception? = null

                // explicitly fetch stream and current program in parallel
                val streamAsync = async {
                    try {
                        ncpRepository.fetchP13nStream(TOTAL_LOAD_COUNT) {
                            it.toP13nStream(
                                applicationContext
                            )
                        }
                    } catch (e: Exception) {
                        storedException = e
                        // On failure an empty stream is used, so the current program alone can
                        // still be shown.
                        VideoStream(emptyList(), emptyList())
                    }
                }

                val currentProgramAsync = async {
                    try {
                        ncpRepository.fetchCurrentProgram {
                            VideoStreamVideoData(applicationContext, it.toEntityVideo())
                        }

                    } catch (e: Exception) {
                        // keep the exception, it is only thrown when the stream is empty too
                        storedException = e
                        null
                    }
                }

                // await program and stream data, then do merge
                val videoStream = streamAsync.await()
                val currentProgram = currentProgramAsync.await()

                // This relies on inflatedContents being a fresh mutable list, since index 0 is
                // inserted into it.
                if (currentProgram != null) {
                    // add current program to stream if current program available
                    // this expect ncpRepository.fetchP13nStream return a new allocated Array
                    videoStream.inflatedContents.add(0, currentProgram)

                    // Size 1 with nothing left to inflate means the stream itself came back empty,
                    // and only the current program is present.
                    if (videoStream.inflatedContents.size == 1
                        && videoStream.unInflatedContents.isEmpty()
                    ) {
                        // add a retry hint item in case no stream data fetched
                        // and user stuck in current program
                        videoStream.inflatedContents.add(VideoStreamRetryHintData())
                    }

                } else {
                    // when stream is not empty, and current program is empty
                    // ignore the exception of current program
                    // when stream is empty, and current program is also empty
                    // throw the exception to caller
                    if (videoStream.inflatedContents.isEmpty()) {
                        // The throw reaches the coroutine's handler and therefore errorListener.
                        // If nothing failed and the stream is simply empty, an empty provider is
                        // published instead.
                        storedException?.let { throw it }
                    }
                }

                // viewModelScope runs on the main dispatcher, so setting value directly is
                // permitted here.
                nonAdSourceProvider.value = InflatableStreamSourceProvider(videoStream)
            }

        // parallel run ad data fetching
        dataMerger.fetchAdIfNeed()
    }

    @Suppress("UNUSED_PARAMETER")
    fun onVideoCompleted(video: Video) {

    }

    /**
     * The merged list of stream items and ad placeholders that the adapter observes.
     */
    val adapterDataList = dataMerger.adapterDataList

    /**
     * Cancels any pending load and lets the merger release its own work when the ViewModel is
     * destroyed.
     */
    override fun onCleared() {
        super.onCleared()
        loadingStreamJob?.cancel()
        dataMerger.onCleared()
    }
}
