/*
 * Loads a string from local data first. A non-null local value returns at once without a remote
 * call. Otherwise the body of a successful remote response is returned, and null on failure.
 */
package landaZo.core.sample.data.repositories

import landaZo.core.sample.data.local.RemoteDataStore
import landaZo.core.sample.data.remote.LocalDataStore

class SampleRepository(
    private val remoteDataStore: RemoteDataStore,
    private val localDataStore: LocalDataStore
) {
    suspend fun loadData(): String? {
        val localData: String? = localDataStore.loadLocalData()
        if (localData != null) return localData


        val remoteData = remoteDataStore.loadRemoteData()
        if (remoteData.isSuccessful) return remoteData.body()


        return null
    }
}
