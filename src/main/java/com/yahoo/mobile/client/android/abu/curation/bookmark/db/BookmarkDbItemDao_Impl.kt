/*
 * Implements the bookmark DAO on a Room database by turning BookmarkDbItem rows (id, title,
 * isSaved, updatedTime) into SQL and back. Writes go through three statement objects built once in
 * init: an insert-or-replace adapter and two shared statements, one for the save-state update and
 * one for the full delete. Each write acquires its statement, binds it, runs it inside a
 * transaction and releases it. Reads bind a RoomSQLiteQuery, walk the cursor and rebuild items,
 * passing the isSaved text through the private enum converters near the end. Blocking methods
 * first assert no suspending transaction is active, while suspend methods hand their work to
 * CoroutinesRoom.execute.
 */
package com.yahoo.mobile.client.android.abu.curation.bookmark.db

import android.database.Cursor
import android.os.CancellationSignal
import androidx.lifecycle.LiveData
import androidx.room.CoroutinesRoom
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.createCancellationSignal
import androidx.room.util.query
import androidx.room.util.appendPlaceholders
import androidx.room.util.newStringBuilder
import androidx.room.withTransaction
import androidx.sqlite.db.SupportSQLiteStatement
import com.yahoo.mobile.client.android.abu.curation.bookmark.model.BookmarkState
import java.util.ArrayList
import java.util.concurrent.Callable

@Suppress("unchecked_cast")
public class BookmarkDbItemDao_Impl(
    private val __db: RoomDatabase,
) : BookmarkDbItemDao {
    /**
     * Uses INSERT OR REPLACE, so a row that conflicts on a unique constraint is overwritten in
     * full. A null title in the new item therefore replaces any stored title.
     */
    private val __insertionAdapterOfBookmarkDbItem: EntityInsertionAdapter<BookmarkDbItem>

    /**
     * Reused across calls. Each acquire below is paired with a release in a finally block, so the
     * cached statement is given back even when execution throws.
     */
    private val __preparedStmtOfUpdateSaveState: SharedSQLiteStatement

    private val __preparedStmtOfDeleteAll: SharedSQLiteStatement

    init {
        this.__insertionAdapterOfBookmarkDbItem = object : EntityInsertionAdapter<BookmarkDbItem>(__db) {
            // The column order in the statement fixes the bind indices used in bind: id is 1,
            // title is 2, isSaved is 3 and updatedTime is 4.
            protected override fun createQuery(): String = "INSERT OR REPLACE INTO `BookmarkDbItem` (`id`,`title`,`isSaved`,`updatedTime`) VALUES (?,?,?,?)"

            protected override fun bind(statement: SupportSQLiteStatement, entity: BookmarkDbItem) {
                statement.bindString(1, entity.id)
                val title: String? = entity.title
                // bindString takes a non-null value, so a missing title has to be bound explicitly
                // as SQL NULL.
                if (title == null) {
                    statement.bindNull(2)
                } else {
                    statement.bindString(2, title)
                }
                // The enum is stored by its name as text. For example, STATE_SAVED becomes
                // "STATE_SAVED", and reads reverse this through __BookmarkState_stringToEnum.
                val _tmp: String = __BookmarkState_enumToString(entity.isSaved)
                statement.bindString(3, _tmp)
                statement.bindLong(4, entity.updatedTime)
            }
        }
        this.__preparedStmtOfUpdateSaveState = object : SharedSQLiteStatement(__db) {
            public override fun createQuery(): String {
                // The first placeholder is the new state and the second is the id, matching the
                // bind order in updateSaveState.
                val _query: String = "UPDATE BookmarkDbItem SET isSaved=(?) WHERE id=(?)"
                return _query
            }
        }
        this.__preparedStmtOfDeleteAll = object : SharedSQLiteStatement(__db) {
            public override fun createQuery(): String {
                // Has no WHERE clause, so every row in the table is removed.
                val _query: String = "DELETE FROM BookmarkDbItem"
                return _query
            }
        }
    }

    // Runs the interface's default implementation inside a transaction.
    override suspend fun insertAll(bookmarkItems: Collection<BookmarkDbItem>): Unit = __db.withTransaction {
        super@BookmarkDbItemDao_Impl.insertAll(bookmarkItems)
    }

    /**
     * All items are inserted in one transaction. If any insert throws, setTransactionSuccessful is
     * skipped and endTransaction rolls back every row from this call.
     */
    override fun insertAll(vararg bookmarkDbItem: BookmarkDbItem) {
        // This is a blocking call and cannot take part in a suspending transaction on the same
        // database, so Room throws here instead of running it.
        __db.assertNotSuspendingTransaction()
        __db.beginTransaction()
        try {
            __insertionAdapterOfBookmarkDbItem.insert(bookmarkDbItem)
            __db.setTransactionSuccessful()
        } finally {
            __db.endTransaction()
        }
    }

    override fun insertOrUpdate(bookmarkDbItem: BookmarkDbItem) {
        __db.assertNotSuspendingTransaction()
        __db.beginTransaction()
        try {
            // Adds no separate update path. The REPLACE conflict rule in the adapter is what turns
            // an insert for an existing id into an update.
            __insertionAdapterOfBookmarkDbItem.insert(bookmarkDbItem)
            __db.setTransactionSuccessful()
        } finally {
            __db.endTransaction()
        }
    }

    /**
     * The true argument asks CoroutinesRoom to run the callable as a transaction, away from the
     * calling coroutine's thread.
     */
    override suspend fun updateSaveState(id: String, saveState: BookmarkState): Unit = CoroutinesRoom.execute(__db, true,
        object : Callable<Unit> {
            override public fun call() {
                val _stmt: SupportSQLiteStatement = __preparedStmtOfUpdateSaveState.acquire()
                var _argIndex: Int = 1
                // For id "a" and STATE_UNSAVED this runs UPDATE BookmarkDbItem SET
                // isSaved='STATE_UNSAVED' WHERE id='a'. An id with no row changes nothing and
                // raises no error.
                val _tmp: String = __BookmarkState_enumToString(saveState)
                _stmt.bindString(_argIndex, _tmp)
                _argIndex = 2
                _stmt.bindString(_argIndex, id)
                try {
                    __db.beginTransaction()
                    try {
                        _stmt.executeUpdateDelete()
                        __db.setTransactionSuccessful()
                    } finally {
                        __db.endTransaction()
                    }
                } finally {
                    // Release sits in the outer finally, so the statement goes back to the shared
                    // slot even if beginTransaction or the update fails.
                    __preparedStmtOfUpdateSaveState.release(_stmt)
                }
            }
        })

    // Runs the interface's default implementation inside a transaction.
    override suspend fun updateSaveStateAndGetPrevious(
        id: String,
        saveState: BookmarkState,
    ): BookmarkDbItem? = __db.withTransaction {
        super@BookmarkDbItemDao_Impl.updateSaveStateAndGetPrevious(id, saveState)
    }

    override fun deleteIds(ids: List<String>) {
        __db.assertNotSuspendingTransaction()
        val _stringBuilder: StringBuilder = newStringBuilder()
        _stringBuilder.append("DELETE FROM BookmarkDbItem WHERE id in (")
        val _inputSize: Int = ids.size
        // Writes one placeholder per id. For example, three ids produce "DELETE FROM
        // BookmarkDbItem WHERE id in (?,?,?)".
        appendPlaceholders(_stringBuilder, _inputSize)
        _stringBuilder.append(")")
        val _sql: String = _stringBuilder.toString()
        // The SQL text depends on the list size, so the statement is compiled on each call instead
        // of being held as a shared statement.
        val _stmt: SupportSQLiteStatement = __db.compileStatement(_sql)
        var _argIndex: Int = 1
        for (_item: String in ids) {
            // Bind indices start at 1 and follow the list order. Each id fills the placeholder at
            // its own position.
            _stmt.bindString(_argIndex, _item)
            _argIndex++
        }
        __db.beginTransaction()
        try {
            _stmt.executeUpdateDelete()
            __db.setTransactionSuccessful()
        } finally {
            __db.endTransaction()
        }
    }

    /**
     * Like updateSaveState, this runs as a transaction through CoroutinesRoom. The statement is
     * released in the outer finally.
     */
    override suspend fun deleteAll(): Unit = CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
        override public fun call() {
            val _stmt: SupportSQLiteStatement = __preparedStmtOfDeleteAll.acquire()
            try {
                __db.beginTransaction()
                try {
                    _stmt.executeUpdateDelete()
                    __db.setTransactionSuccessful()
                } finally {
                    __db.endTransaction()
                }
            } finally {
                __preparedStmtOfDeleteAll.release(_stmt)
            }
        }
    })

    /**
     * A blocking read with no transaction that returns every row in table order. The result is a
     * fresh mutable list and is empty when the table is empty.
     */
    override fun getAll(): MutableList<BookmarkDbItem> {
        val _sql: String = "SELECT * FROM BookmarkDbItem"
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
        __db.assertNotSuspendingTransaction()
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
            // Column indices are looked up by name once per query, so the column order of SELECT *
            // does not matter. A missing column throws before any row is read.
            val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
            val _cursorIndexOfTitle: Int = getColumnIndexOrThrow(_cursor, "title")
            val _cursorIndexOfIsSaved: Int = getColumnIndexOrThrow(_cursor, "isSaved")
            val _cursorIndexOfUpdatedTime: Int = getColumnIndexOrThrow(_cursor, "updatedTime")
            // Pre-sized to the cursor's row count, so adding the rows does not grow the list.
            val _result: MutableList<BookmarkDbItem> = ArrayList<BookmarkDbItem>(_cursor.getCount())
            while (_cursor.moveToNext()) {
                val _item: BookmarkDbItem
                val _tmpId: String
                _tmpId = _cursor.getString(_cursorIndexOfId)
                val _tmpTitle: String?
                if (_cursor.isNull(_cursorIndexOfTitle)) {
                    _tmpTitle = null
                } else {
                    _tmpTitle = _cursor.getString(_cursorIndexOfTitle)
                }
                val _tmpIsSaved: BookmarkState
                val _tmp: String
                _tmp = _cursor.getString(_cursorIndexOfIsSaved)
                // A stored value that matches no enum name throws IllegalArgumentException, which
                // aborts the whole read.
                _tmpIsSaved = __BookmarkState_stringToEnum(_tmp)
                val _tmpUpdatedTime: Long
                _tmpUpdatedTime = _cursor.getLong(_cursorIndexOfUpdatedTime)
                _item = BookmarkDbItem(_tmpId,_tmpTitle,_tmpIsSaved,_tmpUpdatedTime)
                _result.add(_item)
            }
            return _result
        } finally {
            // The cursor is closed and the query released even when mapping a row throws.
            _cursor.close()
            _statement.release()
        }
    }

    /**
     * A suspend lookup by id that returns null when no row matches.
     */
    override suspend fun get(id: String): BookmarkDbItem? {
        val _sql: String = "SELECT * FROM BookmarkDbItem WHERE id=?"
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
        var _argIndex: Int = 1
        _statement.bindString(_argIndex, id)
        // Lets cancelling the calling coroutine cancel the running query through CoroutinesRoom.
        val _cancellationSignal: CancellationSignal? = createCancellationSignal()
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, object : Callable<BookmarkDbItem?> {
            override public fun call(): BookmarkDbItem? {
                val _cursor: Cursor = query(__db, _statement, false, null)
                try {
                    val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
                    val _cursorIndexOfTitle: Int = getColumnIndexOrThrow(_cursor, "title")
                    val _cursorIndexOfIsSaved: Int = getColumnIndexOrThrow(_cursor, "isSaved")
                    val _cursorIndexOfUpdatedTime: Int = getColumnIndexOrThrow(_cursor, "updatedTime")
                    val _result: BookmarkDbItem?
                    if (_cursor.moveToFirst()) {
                        val _tmpId: String
                        _tmpId = _cursor.getString(_cursorIndexOfId)
                        val _tmpTitle: String?
                        if (_cursor.isNull(_cursorIndexOfTitle)) {
                            _tmpTitle = null
                        } else {
                            _tmpTitle = _cursor.getString(_cursorIndexOfTitle)
                        }
                        val _tmpIsSaved: BookmarkState
                        val _tmp: String
                        _tmp = _cursor.getString(_cursorIndexOfIsSaved)
                        _tmpIsSaved = __BookmarkState_stringToEnum(_tmp)
                        val _tmpUpdatedTime: Long
                        _tmpUpdatedTime = _cursor.getLong(_cursorIndexOfUpdatedTime)
                        _result = BookmarkDbItem(_tmpId,_tmpTitle,_tmpIsSaved,_tmpUpdatedTime)
                    } else {
                        _result = null
                    }
                    return _result
                } finally {
                    _cursor.close()
                    _statement.release()
                }
            }
        })
    }

    /**
     * The bound query is kept for the lifetime of the LiveData and rerun on each refresh. For that
     * reason call only closes the cursor and never releases the statement.
     */
    override fun getLiveData(id: String): LiveData<BookmarkDbItem?> {
        val _sql: String = "SELECT * FROM BookmarkDbItem WHERE id=(?)"
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
        var _argIndex: Int = 1
        _statement.bindString(_argIndex, id)
        // Any write to the BookmarkDbItem table invalidates this LiveData and reruns the query.
        // The false argument means the query does not run in a transaction.
        return __db.invalidationTracker.createLiveData(arrayOf<String>("BookmarkDbItem"), false, object : Callable<BookmarkDbItem?> {
            override public fun call(): BookmarkDbItem? {
                val _cursor: Cursor = query(__db, _statement, false, null)
                try {
                    val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
                    val _cursorIndexOfTitle: Int = getColumnIndexOrThrow(_cursor, "title")
                    val _cursorIndexOfIsSaved: Int = getColumnIndexOrThrow(_cursor, "isSaved")
                    val _cursorIndexOfUpdatedTime: Int = getColumnIndexOrThrow(_cursor, "updatedTime")
                    val _result: BookmarkDbItem?
                    if (_cursor.moveToFirst()) {
                        val _tmpId: String
                        _tmpId = _cursor.getString(_cursorIndexOfId)
                        val _tmpTitle: String?
                        if (_cursor.isNull(_cursorIndexOfTitle)) {
                            _tmpTitle = null
                        } else {
                            _tmpTitle = _cursor.getString(_cursorIndexOfTitle)
                        }
                        val _tmpIsSaved: BookmarkState
                        val _tmp: String
                        _tmp = _cursor.getString(_cursorIndexOfIsSaved)
                        _tmpIsSaved = __BookmarkState_stringToEnum(_tmp)
                        val _tmpUpdatedTime: Long
                        _tmpUpdatedTime = _cursor.getLong(_cursorIndexOfUpdatedTime)
                        _result = BookmarkDbItem(_tmpId,_tmpTitle,_tmpIsSaved,_tmpUpdatedTime)
                    } else {
                        _result = null
                    }
                    return _result
                } finally {
                    _cursor.close()
                }
            }

            // Releases the shared query once the callable is garbage collected, because call
            // reuses the statement and cannot release it.
            protected fun finalize() {
                _statement.release()
            }
        })
    }

    private fun __BookmarkState_enumToString(_value: BookmarkState): String {
        // The when is exhaustive over the three enum values, so adding a value to BookmarkState
        // forces a new branch here.
        return when(_value) {
            BookmarkState.STATE_UNKNOWN -> "STATE_UNKNOWN"
            BookmarkState.STATE_SAVED -> "STATE_SAVED"
            BookmarkState.STATE_UNSAVED -> "STATE_UNSAVED"
        }
    }

    private fun __BookmarkState_stringToEnum(_value: String): BookmarkState {
        // Matching is exact and case-sensitive. For example, "state_saved" falls through to the
        // exception.
        when {
            (_value.equals("STATE_UNKNOWN")) -> return BookmarkState.STATE_UNKNOWN
            (_value.equals("STATE_SAVED")) -> return BookmarkState.STATE_SAVED
            (_value.equals("STATE_UNSAVED")) -> return BookmarkState.STATE_UNSAVED
            else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " + _value)
        }
    }

    companion object {
        /**
         * Returns an empty list because the only custom conversion, BookmarkState, is handled by
         * the private functions above.
         */
        @JvmStatic
        public fun getRequiredConverters(): List<Class<*>> = emptyList<Class<*>>()
    }
}
