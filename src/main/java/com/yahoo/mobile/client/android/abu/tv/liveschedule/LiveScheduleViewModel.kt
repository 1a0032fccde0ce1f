/*
 * Fetches live schedules from the repository, turns them into adapter rows and publishes the
 * outcome as a Result through LiveData. load() runs the fetch and the conversion on the processing
 * dispatcher inside viewModelScope, and any thrown error reaches the exception handler, which
 * posts a failure instead. In testing mode the companion also keeps that LiveData.
 */
package com.yahoo.mobile.client.android.abu.tv.liveschedule

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.yahoo.mobile.client.android.abu.common.CommonModule
import com.yahoo.mobile.client.android.abu.tv.R
import com.yahoo.mobile.client.android.abu.tv.liveschedule.adapter.adapterdata.LiveScheduleAdapterData
import com.yahoo.mobile.client.android.abu.tv.liveschedule.adapter.adapterdata.LiveScheduleSectionHeader
import com.yahoo.mobile.client.android.abu.tv.liveschedule.adapter.adapterdata.toLiveScheduleCurrentLiveData
import com.yahoo.mobile.client.android.abu.tv.liveschedule.adapter.adapterdata.toLiveScheduleScheduledData
import com.yahoo.mobile.client.android.abu.tv.liveschedule.model.LiveSchedule
import com.yahoo.mobile.client.android.abu.tv.liveschedule.repository.LiveVideoRepository
import com.yahoo.mobile.client.android.abu.tv.liveschedule.repository.LiveVideoRepositoryImpl

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.jetbrains.annotations.TestOnly

class LiveScheduleViewModel internal constructor(
    internal val repo: LiveVideoRepository = LiveVideoRepositoryImpl(),
    private val dataProcessingDispatcher: CoroutineDispatcher = Dispatchers.IO
) : ViewModel() {

    internal val _liveSchedules = MutableLiveData<Result<List<LiveScheduleAdapterData>>>()
    val liveSchedules: LiveData<Result<List<LiveScheduleAdapterData>>> = _liveSchedules

    /**
     * The companion field is shared across instances, so it holds the LiveData of the most
     * recently created view model.
     */
    init {
        if (CommonModule.isTesting) {
            testLiveSchedules = _liveSchedules
        }
    }

    companion object {
        @TestOnly
        var testLiveSchedules: LiveData<Result<List<LiveScheduleAdapterData>>>? = null
    }

    /**
     * Only the first video of each program becomes a row, and programs without videos are skipped.
     * For example, a live program today plus one tomorrow gives [current live row, section header,
     * scheduled row].
     */
    internal fun List<LiveSchedule>.toAdapterDataList(): List<LiveScheduleAdapterData> {
        val currentLiveLs = mutableListOf<LiveScheduleAdapterData>()
        val scheduledLs = mutableListOf<LiveScheduleAdapterData>()
        forEach { ls ->
            ls.programList.forEach { program ->
                if (program.videos.isNotEmpty()) {
                    val video = program.videos.first()
                    // A live video on a schedule that is not today still goes to the scheduled
                    // rows.
                    if (ls.isToday && video.isLive) {
                        currentLiveLs.add(video.toLiveScheduleCurrentLiveData(program.title))
                    } else {
                        scheduledLs.add(video.toLiveScheduleScheduledData(program.title))
                    }
                }
            }
        }
        val fullLs = mutableListOf<LiveScheduleAdapterData>()
        fullLs.addAll(currentLiveLs)
        // The header appears only when there are scheduled rows, so empty input yields an empty
        // list.
        if (scheduledLs.isNotEmpty()) {
            fullLs.add(LiveScheduleSectionHeader(R.string.tv_live_schedule_scheduled_section_header))
        }
        fullLs.addAll(scheduledLs)
        return fullLs
    }

    fun load() {
        val ceh = CoroutineExceptionHandler { _, exception: Throwable ->
            if (viewModelScope.isActive) {
                _liveSchedules.postValue(Result.failure(exception))
            }
        }
        viewModelScope.launch(ceh) {
            withContext(dataProcessingDispatcher) {
                // postValue is used because this runs off the main thread.
                _liveSchedules.postValue(Result.success(repo.fetchLiveSchedule().toAdapterDataList()))
            }
        }
    }
}
