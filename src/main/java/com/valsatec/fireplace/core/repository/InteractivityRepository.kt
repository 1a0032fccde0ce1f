/*
 * Serves interactive experiences and their results from a cache, and uses a remote source to fill
 * or refresh them. getExperienceById reads the cached entry and acts on its fetch state: UNKNOWN
 * starts a remote fetch, IN_PROGRESS waits by polling, and DONE refreshes results once they are
 * stale. clearUserData and prefetch start background coroutines. Listeners are kept in a list
 * guarded by the instance's monitor and are told after cleared data has been refreshed.
 */
package com.valsatec.fireplace.core.repository

import android.util.Log
import androidx.annotation.VisibleForTesting
import com.valsatec.fireplace.core.config.FireplaceEnvironment
import com.valsatec.fireplace.core.datamodel.DataFetchState
import com.valsatec.fireplace.core.datamodel.InteractiveExperience
import com.valsatec.fireplace.core.datamodel.InteractivityResults
import com.valsatec.fireplace.core.datasource.interfaces.IInteractivityCache
import com.valsatec.fireplace.core.datasource.interfaces.IInteractivityRemote
import com.valsatec.fireplace.core.interfaces.IDataUpdateListener
import com.valsatec.fireplace.core.repository.interfaces.IInteractivityRepository
import com.yahoo.mobile.client.share.crashmanager.YCrashManager
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The cache is the only store read when returning data; the remote is used to fill or refresh it.
 */
class InteractivityRepository(
    private val interactivityCache: IInteractivityCache,
    private val interactivityRemote: IInteractivityRemote,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) : IInteractivityRepository {

    override fun getCachedExperienceById(id: String): InteractiveExperience? {
        return interactivityCache.getExperienceById(id)
    }

    override suspend fun getExperienceById(
        id: String,
        environment: FireplaceEnvironment,
        prefetch: Boolean
    ): InteractiveExperience {
        // The environment is set on the remote before any remote call in this method.
        interactivityRemote.setEnvironment(environment)
        // The state checked below is read once from this snapshot, and this same object is what
        // the method returns.
        val interactiveExperience: InteractiveExperience? =
            interactivityCache.getExperienceById(id, true)
        withContext(ioDispatcher) {
            when {
                interactiveExperience?.state == DataFetchState.UNKNOWN -> {
                    Log.e(TAG, "ComposeVM getExperienceById: ${interactiveExperience?.state}")
                    // Marking the entry IN_PROGRESS before the network call lets other callers see
                    // a fetch is running, so they poll instead of fetching again.
                    interactivityCache.cacheDataFetchState(id, DataFetchState.IN_PROGRESS)
                    interactivityCache.cacheInteractiveExperience(id, interactivityRemote.getExperienceById(id))
                }
                // Prefetch callers skip the wait and return at once.
                interactiveExperience?.state == DataFetchState.IN_PROGRESS && !prefetch -> {
                    checkForDataFetchState(id, 0)
                    Log.e(TAG, "ComposeVM getExperienceById: ${interactiveExperience?.state}")
                }
                // A finished entry only has its results refreshed, and only when they are older
                // than RESULTS_REFRESH_THRESHOLD.
                interactiveExperience?.state == DataFetchState.DONE -> {
                    refreshInteractivityResults(id)
                    Log.e(TAG, "ComposeVM getExperienceById: ${interactiveExperience?.state}")
                }
                else -> Unit
            }
        }
        return interactiveExperience!!
    }

    // Polls every 30 ms while another fetch of the same experience is still in progress,
    // giving up once DATA_FETCH_TIMEOUT ms have passed.
    private suspend fun checkForDataFetchState(id: String, currentTime: Int) {
        delay(30)
        val elapsedTime = currentTime + 30
        // Starting from 0, delays run at 0, 30, …, 180, and the call at 180 reaches 210 and stops.
        // A caller waits at most seven delays, about 210 ms, and stops earlier once the state
        // leaves IN_PROGRESS or the entry is gone.
        if (elapsedTime >= DATA_FETCH_TIMEOUT) {
            return
        }
        if (interactivityCache.getExperienceById(id)?.state == DataFetchState.IN_PROGRESS) {
            checkForDataFetchState(id, elapsedTime)
        }
    }

    override suspend fun refreshInteractivityResults(id: String) {
        withContext(ioDispatcher) {
            // Nothing is fetched if there is no cached entry or its experience is null.
            interactivityCache.getExperienceById(id)?.let { interactiveExperience ->
                interactiveExperience.experience?.let { experience ->
                    if (System.currentTimeMillis() - interactiveExperience.lastResultsFetchTime > RESULTS_REFRESH_THRESHOLD) {
                        val interactivityResultsMutableMap = interactivityRemote.getInteractivityResults(experience)
                        interactivityCache.cacheInteractivityResults(id, interactivityResultsMutableMap)
                    }
                }
            }
        }
    }

    suspend fun getTotalVotes(experienceId: String): Long {
        var votes = 0L
        Log.d(TAG, "getInteractivityResultsTotalVotes: ")
        withContext(ioDispatcher) {
            // Totals always come from the remote and are not cached here.
            votes = interactivityRemote.getInteractivityResultsTotalVotes(experienceId)
        }
        return votes
    }

    override fun getInteractivityResults(
        id: String,
        itemId: String?
    ): InteractivityResults? {
        return itemId?.run {
            // A null or blank itemId returns null without a cache lookup.
            if (this.isBlank()) null
            else interactivityCache.getInteractivityResults(id, this)
        }
    }

    override fun saveUserResponse(
        id: String,
        itemId: String,
        selectedItemId: String
    ): InteractivityResults? {
        Log.d(TAG, "ComposeVM saveUserResponse: $selectedItemId")
        // The cache is updated first, so the returned results reflect the response locally. The
        // remote receives only the selected id, as a one-item list.
        val data = interactivityCache.saveUserResponse(id, itemId, selectedItemId)
        interactivityRemote.saveUserResponse(listOf(selectedItemId))
        return data
    }

    override fun clearUserData() {
        interactivityRemote.clearCachedUserData()
        // The cache returns the ids whose user data was cleared. Each gets a results refresh,
        // still subject to the threshold, and listeners are then notified once.
        val idList = interactivityCache.clearCachedUserData()
        if (idList.isNotEmpty()) {
            GlobalScope.launch(ioDispatcher) {
                idList.forEach {
                    refreshInteractivityResults(it)
                }
                // The list is copied under the lock, so callbacks run outside it and may register
                // or unregister listeners without changing the list being iterated.
                synchronized(this@InteractivityRepository) { dataUpdateListeners.toList() }.forEach {
                    it.onDataUpdated()
                }
            }
        }
    }

    override fun clearUserResponse(experienceId: String, itemId: String) {
        // The remote is told only when the cache returns something for this response.
        interactivityCache.clearUserResponse(experienceId, itemId)?.let {
            interactivityRemote.clearUserResponse(it)
        }
    }

    private fun setYCMCustomTags() {
        val tagsMap = HashMap<String, String>()
        tagsMap["fireplace_ver"] = "com.valsatec.fireplace.core"
        YCrashManager.addTags(tagsMap)
    }

    @Synchronized
    override fun init() {
        // @Synchronized and this flag mean the crash tags are added once per instance.
        if (!isInitialized) {
            isInitialized = true
            setYCMCustomTags()
        }
    }

    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    internal var isInitialized = false

    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    internal var dataUpdateListeners = mutableListOf<IDataUpdateListener>()

    @Synchronized
    override fun registerDataUpdateListener(listener: IDataUpdateListener) {
        dataUpdateListeners.add(listener)
    }

    @Synchronized
    override fun unregisterDataUpdateListener(listener: IDataUpdateListener) {
        dataUpdateListeners.remove(listener)
    }

    override fun prefetch(ids: List<String>, environment: FireplaceEnvironment) {
        GlobalScope.launch(ioDispatcher) {
            ids.forEach {
                // Ids are fetched one after another in a single coroutine, and prefetch = true
                // means none of them waits on a fetch already in progress.
                getExperienceById(it, prefetch = true, environment = environment)
            }
        }
    }

    companion object {
        /**
         * Milliseconds, matching the 30 ms poll step.
         */
        private const val DATA_FETCH_TIMEOUT = 200
        private val TAG = IInteractivityRepository::class.java.name
        private const val RESULTS_REFRESH_THRESHOLD = 18_000_000
    }
}
