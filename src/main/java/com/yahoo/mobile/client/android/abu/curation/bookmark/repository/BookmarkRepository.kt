package com.yahoo.mobile.client.android.abu.curation.bookmark.repository

import androidx.lifecycle.LiveData
import androidx.room.Room
import com.yahoo.mobile.client.android.abu.common.CommonModule
import com.yahoo.mobile.client.android.abu.common.account.AccountHelper
import com.yahoo.mobile.client.android.abu.curation.bookmark.BookmarkAccountRefreshListener
import com.yahoo.mobile.client.android.abu.curation.bookmark.db.BookmarkDatabase
import com.yahoo.mobile.client.android.abu.curation.bookmark.db.BookmarkDbItem
import com.yahoo.mobile.client.android.abu.curation.bookmark.db.BookmarkDbItemDao
import com.yahoo.mobile.client.android.abu.curation.bookmark.model.BookmarkState
import com.yahoo.mobile.client.android.abu.curation.bookmark.model.InsertBookmarkData
import com.yahoo.mobile.client.android.abu.curation.bookmark.model.MySave
import com.yahoo.mobile.client.android.abu.curation.bookmark.utils.BookmarkType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The user's saved items: changes go to the bookmark service, and the states learnt are kept in
 * the local bookmark database, which the UI observes.
 */
object BookmarkRepository {
    private const val DATABASE_NAME = "bookmark-db"

    private val database: BookmarkDatabase by lazy {
        // From the first use on, a change of account drops the previous user's saved states.
        AccountHelper.getInstance().addAccountCookiesRefreshListener(BookmarkAccountRefreshListener())
        Room.databaseBuilder(CommonModule.application, BookmarkDatabase::class.java, DATABASE_NAME).build()
    }

    internal val dao: BookmarkDbItemDao
        get() = database.bookmarkDbItemDao()

    /**
     * The locally known state; an item never seen is asked of the service and remembered.
     */
    suspend fun getLocalState(uuid: String): BookmarkState = withContext(Dispatchers.IO) {
        dao.get(uuid)?.isSaved?.takeIf { it != BookmarkState.STATE_UNKNOWN }
            ?: fetchState(uuid)
    }

    private suspend fun fetchState(uuid: String): BookmarkState {
        if (!AccountHelper.getInstance().isUserLoggedIn) return BookmarkState.STATE_UNKNOWN
        val state = runCatching { BookmarkApiClient.getState(listOf(uuid)).states[uuid] }.getOrNull()
            ?: return BookmarkState.STATE_UNKNOWN
        dao.insertOrUpdate(BookmarkDbItem(uuid, null, state, System.currentTimeMillis()))
        return state
    }

    /**
     * Saves the item; true when the service confirmed it.
     */
    suspend fun addBookmarkItem(uuid: String, type: BookmarkType): Boolean =
        updateRemote(uuid, BookmarkState.STATE_SAVED) { BookmarkApiClient.insert(InsertBookmarkData(uuid, type)) }

    /**
     * Unsaves the item; true when the service confirmed it.
     */
    suspend fun deleteBookmarkItem(uuid: String): Boolean =
        updateRemote(uuid, BookmarkState.STATE_UNSAVED) { BookmarkApiClient.delete(uuid) }

    private suspend fun updateRemote(uuid: String, newState: BookmarkState, call: suspend () -> Boolean): Boolean =
        withContext(Dispatchers.IO) {
            val success = runCatching { call() }.getOrDefault(false)
            if (success) {
                val previous = dao.get(uuid)
                dao.insertOrUpdate(BookmarkDbItem(uuid, previous?.title, newState, System.currentTimeMillis()))
            }
            success
        }

    /**
     * The stored state of the item, kept up to date while observed.
     */
    suspend fun getBookmarkItem(uuid: String): LiveData<BookmarkDbItem?> = withContext(Dispatchers.IO) {
        dao.getLiveData(uuid)
    }

    /**
     * One page of the user's saved items; every item on it is remembered as saved.
     */
    suspend fun getBookmarkList(offset: Int, count: Int, types: Set<BookmarkType>): MySave =
        withContext(Dispatchers.IO) {
            val mySave = BookmarkApiClient.getBookmarkList(offset, count, types, false)
            val now = System.currentTimeMillis()
            dao.insertAll(mySave.items.map { BookmarkDbItem(it.uuid, it.title, BookmarkState.STATE_SAVED, now) })
            mySave
        }
}
