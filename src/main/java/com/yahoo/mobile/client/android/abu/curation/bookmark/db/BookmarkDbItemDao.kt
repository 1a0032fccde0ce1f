/*
 * Reads and writes BookmarkDbItem rows. Every insert replaces the row with the same id, and the
 * two @Transaction methods run their steps in one database transaction.
 */
package com.yahoo.mobile.client.android.abu.curation.bookmark.db

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.yahoo.mobile.client.android.abu.curation.bookmark.model.BookmarkState

@Dao
interface BookmarkDbItemDao {
    /**
     * Spreads the collection into the vararg insert inside one transaction, so a page of items is
     * stored all or nothing; an empty collection inserts nothing.
     */
    @Transaction
    suspend fun insertAll(bookmarkItems: Collection<BookmarkDbItem>) {
        insertAll(*bookmarkItems.toTypedArray())
    }

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(vararg bookmarkDbItem: BookmarkDbItem)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertOrUpdate(bookmarkDbItem: BookmarkDbItem)

    @Query("UPDATE BookmarkDbItem SET isSaved=(:saveState) WHERE id=(:id)")
    suspend fun updateSaveState(id: String, saveState: BookmarkState)

    /**
     * Reads the row before updating it in the same transaction, so the returned item still holds
     * the state from before this change. When the id has no row, it returns null and the update
     * changes nothing.
     */
    @Transaction
    suspend fun updateSaveStateAndGetPrevious(id: String, saveState: BookmarkState): BookmarkDbItem? {
        val previous = get(id)
        updateSaveState(id, saveState)
        return previous
    }

    @Query("DELETE FROM BookmarkDbItem WHERE id in (:ids)")
    fun deleteIds(ids: List<String>)

    @Query("DELETE FROM BookmarkDbItem")
    suspend fun deleteAll()

    @Query("SELECT * FROM BookmarkDbItem")
    fun getAll(): List<BookmarkDbItem>

    @Query("SELECT * FROM BookmarkDbItem WHERE id=?")
    suspend fun get(id: String): BookmarkDbItem?

    @Query("SELECT * FROM BookmarkDbItem WHERE id=(?)")
    fun getLiveData(id: String): LiveData<BookmarkDbItem?>
}
