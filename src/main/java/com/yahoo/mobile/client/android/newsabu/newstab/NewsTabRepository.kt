/*
 * Loads and stores the news tab list and the user's tab order. getRemoteTabListAndCached fetches
 * the tab list as JSON and writes it to a versioned file in filesDir, but only when its status is
 * "OK". getCachedTabList reads that file back, after first deleting older-version files. The tab
 * order is a Gson-encoded list of tab ids kept in SharedStore under "key_news_tab_user". Every
 * public method is a suspend function that runs its work on Dispatchers.IO.
 */
package com.yahoo.mobile.client.android.newsabu.newstab

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.yahoo.mobile.client.android.abu.common.CommonModule
import com.yahoo.mobile.client.android.abu.common.network.BasicUriBuilder
import com.yahoo.mobile.client.android.abu.common.network.JsonHttpClientFactory
import com.yahoo.mobile.client.android.abu.common.network.NewsAppHostProvider
import com.yahoo.mobile.client.android.abu.common.store.SharedStore
import com.yahoo.mobile.client.android.abu.common.utils.optStringNullable
import com.yahoo.mobile.client.android.newsabu.newstab.model.NewsUserTabOrderRequest
import com.yahoo.mobile.client.share.logging.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject
import java.io.File

class NewsTabRepository {

    /**
     * Deletes tab list cache files in filesDir that belong to older cache versions.
     *
     * We delete them here to save disk space.
     */
    private fun removeOutdatedCacheFiles() {
        try {
            // listFiles returns null when filesDir cannot be listed, and then nothing is deleted.
            // The filter keeps files with the shared prefix and suffix whose name differs from the
            // current file name.
            rootDirFile.listFiles { dir, fileName -> isOutdatedCacheFile(dir, fileName) }?.forEach { file ->
                try {
                    // The Boolean result of delete is ignored, so a file that cannot be removed
                    // stays and is tried again on the next read.
                    file.delete()
                } catch (e: Exception) {
                    Log.e(TAG, "Unable to delete ${file.name}", e)
                }
            }
        } catch (e: Exception) {
            Log.e(TAG, "Unable to access filesDir", e)
        }
    }

    private fun getCachedTabListFile(): File {
        return File(CommonModule.application.filesDir, FILE_NAME_CACHED_TAB_LIST)
    }

    private suspend fun updateCachedTabList(tabList: JSONObject) {
        withContext(Dispatchers.IO) {
            getCachedTabListFile().writeText(tabList.toString())
        }
    }

    @Suppress("BlockingMethodInNonBlockingContext")
    suspend fun getCachedTabList(): JSONObject = withContext(Dispatchers.IO) {
        removeOutdatedCacheFiles()

        // readText throws if the current-version file has not been written yet, for example before
        // any "OK" remote response. That exception, and a JSONException on bad content, reach the
        // caller.
        val cachedTabListJson = getCachedTabListFile().readText()

        return@withContext JSONObject(cachedTabListJson)
    }

    suspend fun getRemoteTabListAndCached(): JSONObject = withContext(Dispatchers.IO) {
        // Example: supported tabs with field values a and b give the parameter
        // ["a","b","standard"]. Each value is wrapped in quotes as is, with no escaping.
        val tabStyleString = Utils.getSupportedCustomTabs().map { it.fieldValue }
            .plus("standard")
            .joinToString(",", "[", "]") { quoteString(it) }

        val apiHost = NewsAppHostProvider.apiHost
        val url = BasicUriBuilder.createUri("tab-list", "news", "v1")
            .appendQueryParameter("tabStyles", tabStyleString)
            .build()
            .toString()

        val httpClient = JsonHttpClientFactory.createClient(
            apiHost,
            true
        )
        // The cast throws ClassCastException if the response body is not a JSON object.
        val json = httpClient.suspendGet(url) as JSONObject

        // Other statuses leave the old cache in place but are still returned, so the caller can
        // inspect them.
        if (json.optStringNullable("status") == "OK") {
            updateCachedTabList(json)
        }

        return@withContext json
    }

    suspend fun getUserTabOrder(): List<String> = withContext(Dispatchers.IO) {
        try {
            val tabString = SharedStore.instance
                .getString("key_news_tab_user", "")

            // An empty stored string makes Gson return null, which becomes an empty list.
            // Malformed JSON throws and is caught, which also gives an empty list.
            val tabIdList: List<String>? = Gson().fromJson(
                tabString,
                object : TypeToken<List<String?>?>() {}.type
            )
            tabIdList ?: listOf()
        } catch (e: Exception) {
            listOf()
        }
    }

    suspend fun updateUserTabOrder(request: NewsUserTabOrderRequest): List<String> =
        withContext(Dispatchers.IO) {
            // Writes the whole list, replacing any earlier order, then returns the same list so
            // the caller can use it as the new state.
            val tabString = Gson().toJson(
                request.tabIdList,
                object : TypeToken<List<String>>() {}.type
            )

            SharedStore.instance
                .setString("key_news_tab_user", tabString)

            return@withContext request.tabIdList
        }

    companion object {
        private const val TAG = "NewsTabRepository"
        private const val PREF_NEWS_TAB = "PREF_NEWS_TAB"

        // Shared by current and outdated cache file names
        private const val FILE_NAME_CACHED_TAB_LIST_PREFIX = "newsTabList"
        private const val FILE_NAME_CACHED_TAB_LIST_SUFFIX = ".txt"

        // Current version
        private const val FILE_NAME_CACHED_TAB_LIST_VERSION = "5400"
        /**
         * The prefix, version and suffix are joined into newsTabList5400.txt. Changing the version
         * makes the older file count as outdated.
         */
        private const val FILE_NAME_CACHED_TAB_LIST = "$FILE_NAME_CACHED_TAB_LIST_PREFIX$FILE_NAME_CACHED_TAB_LIST_VERSION$FILE_NAME_CACHED_TAB_LIST_SUFFIX"

        // The lambdas' bodies in the static form the R8 lambda classes (NewsTabFileFilter,
        // NewsTabRemoteListFunction) call.
        @JvmStatic
        fun isOutdatedCacheFile(dir: File?, fileName: String?): Boolean =
            fileName != null &&
                fileName.startsWith(FILE_NAME_CACHED_TAB_LIST_PREFIX) &&
                fileName.endsWith(FILE_NAME_CACHED_TAB_LIST_SUFFIX) &&
                fileName != FILE_NAME_CACHED_TAB_LIST

        @JvmStatic
        fun quoteString(value: String): String = "\"$value\""
    }

    /**
     * The getter reads filesDir on each access rather than storing it.
     */
    private val rootDirFile: File
        get() = CommonModule.application.filesDir
}
