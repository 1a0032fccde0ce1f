package com.yahoo.mobile.client.android.abu.follow.db

import android.database.Cursor
import android.os.CancellationSignal
import androidx.lifecycle.LiveData
import androidx.room.CoroutinesRoom
import androidx.room.EntityDeletionOrUpdateAdapter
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
import com.yahoo.mobile.client.android.abu.follow.model.FollowState
import com.yahoo.mobile.client.android.abu.follow.model.FollowType
import com.yahoo.mobile.client.android.abu.follow.model.NotificationFrequency
import java.util.concurrent.Callable

@JvmSuppressWildcards
public class FollowDbItemDao_Impl(
  __db: RoomDatabase,
) : FollowDbItemDao {
  private val __db: RoomDatabase

  /**
   * Adapters and prepared statements are created once per DAO and reused across calls. Each
   * SharedSQLiteStatement is acquired before use and released after it.
   */
  private val __insertionAdapterOfFollowDbItem: EntityInsertionAdapter<FollowDbItem>

  private val __updateAdapterOfFollowDbItem: EntityDeletionOrUpdateAdapter<FollowDbItem>

  /**
   * One converter instance handles both writing and reading type, isFollowed and
   * notificationFrequency. Its to* and from* methods must be exact inverses for stored rows to
   * read back as they were written.
   */
  private val __followTypeConverter: FollowTypeConverter = FollowTypeConverter()

  private val __preparedStmtOfFollow: SharedSQLiteStatement

  private val __preparedStmtOfUnfollow: SharedSQLiteStatement

  private val __preparedStmtOfUpdateDisplayNameAndImage: SharedSQLiteStatement

  private val __preparedStmtOfDeleteAll: SharedSQLiteStatement
  init {
    this.__db = __db
    this.__insertionAdapterOfFollowDbItem = object : EntityInsertionAdapter<FollowDbItem>(__db) {
      // REPLACE removes a row with the same key and writes the new one in full. count, isFollowed
      // and updateTime are therefore overwritten rather than merged.
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `FollowDbItem` (`id`,`type`,`displayName`,`alias`,`imageUrl`,`count`,`isFollowed`,`notificationFrequency`,`updateTime`) VALUES (?,?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SupportSQLiteStatement, entity: FollowDbItem) {
        statement.bindString(1, entity.id)
        statement.bindString(2, __followTypeConverter.fromFollowType(entity.type))
        val _tmpDisplayName: String? = entity.displayName
        // Nullable columns get an explicit NULL. A statement slot left unbound would keep the
        // value from the previous entity.
        if (_tmpDisplayName == null) {
          statement.bindNull(3)
        } else {
          statement.bindString(3, _tmpDisplayName)
        }
        val _tmpAlias: String? = entity.alias
        if (_tmpAlias == null) {
          statement.bindNull(4)
        } else {
          statement.bindString(4, _tmpAlias)
        }
        val _tmpImageUrl: String? = entity.imageUrl
        if (_tmpImageUrl == null) {
          statement.bindNull(5)
        } else {
          statement.bindString(5, _tmpImageUrl)
        }
        // Nine values are bound in the same order as the column list in the INSERT text.
        // Reordering either one without the other shifts values into the wrong columns.
        statement.bindLong(6, entity.count.toLong())
        statement.bindString(7, __followTypeConverter.fromFollowState(entity.isFollowed))
        statement.bindString(8, __followTypeConverter.fromNotificationFrequency(entity.notificationFrequency))
        statement.bindLong(9, entity.updateTime)
      }
    }
    this.__updateAdapterOfFollowDbItem = object : EntityDeletionOrUpdateAdapter<FollowDbItem>(__db) {
      // The row is matched on id and type. When no row matches, nothing is written. A constraint
      // conflict aborts only this statement.
      protected override fun createQuery(): String =
          "UPDATE OR ABORT `FollowDbItem` SET `id` = ?,`type` = ?,`displayName` = ?,`alias` = ?,`imageUrl` = ?,`count` = ?,`isFollowed` = ?,`notificationFrequency` = ?,`updateTime` = ? WHERE `id` = ? AND `type` = ?"

      protected override fun bind(statement: SupportSQLiteStatement, entity: FollowDbItem) {
        statement.bindString(1, entity.id)
        statement.bindString(2, __followTypeConverter.fromFollowType(entity.type))
        val _tmpDisplayName: String? = entity.displayName
        if (_tmpDisplayName == null) {
          statement.bindNull(3)
        } else {
          statement.bindString(3, _tmpDisplayName)
        }
        val _tmpAlias: String? = entity.alias
        if (_tmpAlias == null) {
          statement.bindNull(4)
        } else {
          statement.bindString(4, _tmpAlias)
        }
        val _tmpImageUrl: String? = entity.imageUrl
        if (_tmpImageUrl == null) {
          statement.bindNull(5)
        } else {
          statement.bindString(5, _tmpImageUrl)
        }
        statement.bindLong(6, entity.count.toLong())
        statement.bindString(7, __followTypeConverter.fromFollowState(entity.isFollowed))
        statement.bindString(8, __followTypeConverter.fromNotificationFrequency(entity.notificationFrequency))
        statement.bindLong(9, entity.updateTime)
        // Parameters 10 and 11 repeat the entity's own id and type. This means the row is found by
        // its current key, and update cannot move a row to a different key.
        statement.bindString(10, entity.id)
        statement.bindString(11, __followTypeConverter.fromFollowType(entity.type))
      }
    }
    this.__preparedStmtOfFollow = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String {
        // Follow adds one to count even when isFollowed is already TRUE, so following twice in a
        // row goes from 2 to 4. If no row matches id and type, nothing is inserted, so a row must
        // already exist for this to have any effect.
        val _query: String = "UPDATE FollowDbItem SET count=count+1, isFollowed=\"TRUE\", updateTime=? WHERE id=? AND type=?"
        return _query
      }
    }
    this.__preparedStmtOfUnfollow = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String {
        // Unfollow clamps the count at zero, so unfollowing an item whose count is already 0
        // leaves it at 0 instead of -1. A count of 3 becomes 2. If no row matches id and type,
        // nothing is changed or inserted.
        val _query: String = "UPDATE FollowDbItem SET count=MAX(count-1, 0), isFollowed=\"FALSE\", updateTime=? WHERE id=? AND type=?"
        return _query
      }
    }
    this.__preparedStmtOfUpdateDisplayNameAndImage = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String {
        val _query: String = "UPDATE FollowDbItem SET displayName=?, imageUrl=? WHERE id=? AND type=?"
        return _query
      }
    }
    this.__preparedStmtOfDeleteAll = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String {
        val _query: String = "DELETE FROM FollowDbItem"
        return _query
      }
    }
  }

  /**
   * All items go in one transaction, so if one item fails, none of the items in that call are
   * stored.
   */
  public override suspend fun insert(vararg items: FollowDbItem): Unit = CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        __insertionAdapterOfFollowDbItem.insert(items)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  public override suspend fun update(item: FollowDbItem): Unit = CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        __updateAdapterOfFollowDbItem.handle(item)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  // Runs the interface's default implementation inside a single transaction.
  public override suspend fun followAndGetPreviousState(
    itemId: String,
    type: FollowType,
    updateTime: Long,
  ): FollowDbItem? = __db.withTransaction {
    // The read and the writes in the interface's default body share one transaction, so the
    // returned previous state belongs to the same row version that was then changed.
    super@FollowDbItemDao_Impl.followAndGetPreviousState(itemId, type, updateTime)
  }

  // Runs the interface's default implementation inside a single transaction.
  public override suspend fun unfollowAndGetPreviousState(
    itemId: String,
    type: FollowType,
    updateTime: Long,
  ): FollowDbItem? = __db.withTransaction {
    super@FollowDbItemDao_Impl.unfollowAndGetPreviousState(itemId, type, updateTime)
  }

  public override suspend fun follow(
    itemId: String,
    type: FollowType,
    updateTime: Long,
  ): Unit = CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      // The shared statement is acquired and bound before the transaction starts. The outer
      // finally releases it even when execution or the transaction throws.
      val _stmt: SupportSQLiteStatement = __preparedStmtOfFollow.acquire()
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, updateTime)
      _argIndex = 2
      _stmt.bindString(_argIndex, itemId)
      _argIndex = 3
      _stmt.bindString(_argIndex, __followTypeConverter.fromFollowType(type))
      // The release sits outside the transaction's finally so the statement is returned only after
      // endTransaction has run.
      try {
        __db.beginTransaction()
        try {
          _stmt.executeUpdateDelete()
          __db.setTransactionSuccessful()
        } finally {
          __db.endTransaction()
        }
      } finally {
        __preparedStmtOfFollow.release(_stmt)
      }
    }
  })

  public override suspend fun unfollow(
    itemId: String,
    type: FollowType,
    updateTime: Long,
  ): Unit = CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      val _stmt: SupportSQLiteStatement = __preparedStmtOfUnfollow.acquire()
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, updateTime)
      _argIndex = 2
      _stmt.bindString(_argIndex, itemId)
      _argIndex = 3
      _stmt.bindString(_argIndex, __followTypeConverter.fromFollowType(type))
      try {
        __db.beginTransaction()
        try {
          _stmt.executeUpdateDelete()
          __db.setTransactionSuccessful()
        } finally {
          __db.endTransaction()
        }
      } finally {
        __preparedStmtOfUnfollow.release(_stmt)
      }
    }
  })

  /**
   * Only displayName and imageUrl change. updateTime, count and isFollowed stay as they were, so
   * this does not affect the ordering used by getLatestUpdatedFollowed.
   */
  public override suspend fun updateDisplayNameAndImage(
    itemId: String,
    type: FollowType,
    displayName: String,
    imageUrl: String?,
  ): Unit = CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      val _stmt: SupportSQLiteStatement = __preparedStmtOfUpdateDisplayNameAndImage.acquire()
      var _argIndex: Int = 1
      _stmt.bindString(_argIndex, displayName)
      _argIndex = 2
      // A null imageUrl clears the stored URL to NULL instead of keeping the old value.
      if (imageUrl == null) {
        _stmt.bindNull(_argIndex)
      } else {
        _stmt.bindString(_argIndex, imageUrl)
      }
      _argIndex = 3
      _stmt.bindString(_argIndex, itemId)
      _argIndex = 4
      _stmt.bindString(_argIndex, __followTypeConverter.fromFollowType(type))
      try {
        __db.beginTransaction()
        try {
          _stmt.executeUpdateDelete()
          __db.setTransactionSuccessful()
        } finally {
          __db.endTransaction()
        }
      } finally {
        __preparedStmtOfUpdateDisplayNameAndImage.release(_stmt)
      }
    }
  })

  /**
   * This clears the whole table, including followed rows. deleteTypes removes only the listed
   * types.
   */
  public override suspend fun deleteAll(): Unit = CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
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
   * Every row whose type is in the list is removed, whether or not it is followed.
   */
  public override suspend fun deleteTypes(types: List<FollowType>): Unit = CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      val _stringBuilder: StringBuilder = newStringBuilder()
      _stringBuilder.append("DELETE FROM FollowDbItem WHERE type in (")
      val _inputSize: Int = types.size
      appendPlaceholders(_stringBuilder, _inputSize)
      _stringBuilder.append(")")
      val _sql: String = _stringBuilder.toString()
      // The statement is compiled on every call because the number of placeholders depends on the
      // list. For example, three types produce "type in (?,?,?)".
      val _stmt: SupportSQLiteStatement = __db.compileStatement(_sql)
      var _argIndex: Int = 1
      // Placeholders are numbered from 1 in list order, so each type binds to the slot that
      // appendPlaceholders created for it.
      for (_item: FollowType in types) {
        _stmt.bindString(_argIndex, __followTypeConverter.fromFollowType(_item))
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
  })

  public override suspend fun get(itemId: String, type: FollowType): FollowDbItem? {
    // Every run acquires a fresh statement, and the finally below releases it, so it is used
    // exactly once.
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire("SELECT * FROM FollowDbItem WHERE id=? AND type=?", 2)
    var _argIndex: Int = 1
    _statement.bindString(_argIndex, itemId)
    _argIndex = 2
    _statement.bindString(_argIndex, __followTypeConverter.fromFollowType(type))
    // The signal lets cancelling the calling coroutine abort the running query.
    val _cancellationSignal: CancellationSignal? = createCancellationSignal()
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, object : Callable<FollowDbItem?> {
      public override fun call(): FollowDbItem? {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          // A missing column throws here instead of returning -1, so a schema without one of these
          // columns fails on the first read.
          val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
          val _cursorIndexOfType: Int = getColumnIndexOrThrow(_cursor, "type")
          val _cursorIndexOfDisplayName: Int = getColumnIndexOrThrow(_cursor, "displayName")
          val _cursorIndexOfAlias: Int = getColumnIndexOrThrow(_cursor, "alias")
          val _cursorIndexOfImageUrl: Int = getColumnIndexOrThrow(_cursor, "imageUrl")
          val _cursorIndexOfCount: Int = getColumnIndexOrThrow(_cursor, "count")
          val _cursorIndexOfIsFollowed: Int = getColumnIndexOrThrow(_cursor, "isFollowed")
          val _cursorIndexOfNotificationFrequency: Int = getColumnIndexOrThrow(_cursor, "notificationFrequency")
          val _cursorIndexOfUpdateTime: Int = getColumnIndexOrThrow(_cursor, "updateTime")
          val _result: FollowDbItem?
          if (_cursor.moveToFirst()) {
            val _tmpId: String
            _tmpId = _cursor.getString(_cursorIndexOfId)
            val _tmpType: FollowType
            val _tmp: String
            _tmp = _cursor.getString(_cursorIndexOfType)
            _tmpType = __followTypeConverter.toFollowType(_tmp)
            val _tmpDisplayName: String?
            if (_cursor.isNull(_cursorIndexOfDisplayName)) {
              _tmpDisplayName = null
            } else {
              _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName)
            }
            val _tmpAlias: String?
            if (_cursor.isNull(_cursorIndexOfAlias)) {
              _tmpAlias = null
            } else {
              _tmpAlias = _cursor.getString(_cursorIndexOfAlias)
            }
            val _tmpImageUrl: String?
            if (_cursor.isNull(_cursorIndexOfImageUrl)) {
              _tmpImageUrl = null
            } else {
              _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl)
            }
            val _tmpCount: Int
            // count is written with bindLong but read with getInt, so values outside the Int range
            // do not round-trip.
            _tmpCount = _cursor.getInt(_cursorIndexOfCount)
            val _tmpIsFollowed: FollowState
            val _tmp_1: String
            _tmp_1 = _cursor.getString(_cursorIndexOfIsFollowed)
            _tmpIsFollowed = __followTypeConverter.toFollowState(_tmp_1)
            val _tmpNotificationFrequency: NotificationFrequency
            val _tmp_2: String
            _tmp_2 = _cursor.getString(_cursorIndexOfNotificationFrequency)
            _tmpNotificationFrequency = __followTypeConverter.toNotificationFrequency(_tmp_2)
            val _tmpUpdateTime: Long
            _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime)
            _result = FollowDbItem(_tmpId,_tmpType,_tmpDisplayName,_tmpAlias,_tmpImageUrl,_tmpCount,_tmpIsFollowed,_tmpNotificationFrequency,_tmpUpdateTime)
          } else {
            _result = null
          }
          return _result
        } finally {
          // The cursor is closed before the statement is released, and both happen even when
          // column lookup or conversion throws.
          _cursor.close()
          _statement.release()
        }
      }
    })
  }

  public override fun getLiveData(itemId: String, type: FollowType): LiveData<FollowDbItem?> {
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire("SELECT * FROM FollowDbItem WHERE id=? AND type=?", 2)
    var _argIndex: Int = 1
    _statement.bindString(_argIndex, itemId)
    _argIndex = 2
    _statement.bindString(_argIndex, __followTypeConverter.fromFollowType(type))
    // The LiveData re-runs the query whenever FollowDbItem is invalidated. The same bound
    // statement serves every run, so it is not released after each call.
    return __db.invalidationTracker.createLiveData(arrayOf("FollowDbItem"), false, object :
        Callable<FollowDbItem?> {
      public override fun call(): FollowDbItem? {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
          val _cursorIndexOfType: Int = getColumnIndexOrThrow(_cursor, "type")
          val _cursorIndexOfDisplayName: Int = getColumnIndexOrThrow(_cursor, "displayName")
          val _cursorIndexOfAlias: Int = getColumnIndexOrThrow(_cursor, "alias")
          val _cursorIndexOfImageUrl: Int = getColumnIndexOrThrow(_cursor, "imageUrl")
          val _cursorIndexOfCount: Int = getColumnIndexOrThrow(_cursor, "count")
          val _cursorIndexOfIsFollowed: Int = getColumnIndexOrThrow(_cursor, "isFollowed")
          val _cursorIndexOfNotificationFrequency: Int = getColumnIndexOrThrow(_cursor, "notificationFrequency")
          val _cursorIndexOfUpdateTime: Int = getColumnIndexOrThrow(_cursor, "updateTime")
          val _result: FollowDbItem?
          if (_cursor.moveToFirst()) {
            val _tmpId: String
            _tmpId = _cursor.getString(_cursorIndexOfId)
            val _tmpType: FollowType
            val _tmp: String
            _tmp = _cursor.getString(_cursorIndexOfType)
            _tmpType = __followTypeConverter.toFollowType(_tmp)
            val _tmpDisplayName: String?
            if (_cursor.isNull(_cursorIndexOfDisplayName)) {
              _tmpDisplayName = null
            } else {
              _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName)
            }
            val _tmpAlias: String?
            if (_cursor.isNull(_cursorIndexOfAlias)) {
              _tmpAlias = null
            } else {
              _tmpAlias = _cursor.getString(_cursorIndexOfAlias)
            }
            val _tmpImageUrl: String?
            if (_cursor.isNull(_cursorIndexOfImageUrl)) {
              _tmpImageUrl = null
            } else {
              _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl)
            }
            val _tmpCount: Int
            _tmpCount = _cursor.getInt(_cursorIndexOfCount)
            val _tmpIsFollowed: FollowState
            val _tmp_1: String
            _tmp_1 = _cursor.getString(_cursorIndexOfIsFollowed)
            _tmpIsFollowed = __followTypeConverter.toFollowState(_tmp_1)
            val _tmpNotificationFrequency: NotificationFrequency
            val _tmp_2: String
            _tmp_2 = _cursor.getString(_cursorIndexOfNotificationFrequency)
            _tmpNotificationFrequency = __followTypeConverter.toNotificationFrequency(_tmp_2)
            val _tmpUpdateTime: Long
            _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime)
            _result = FollowDbItem(_tmpId,_tmpType,_tmpDisplayName,_tmpAlias,_tmpImageUrl,_tmpCount,_tmpIsFollowed,_tmpNotificationFrequency,_tmpUpdateTime)
          } else {
            _result = null
          }
          return _result
        } finally {
          _cursor.close()
        }
      }

      // The statement stays held until the callable is finalized, which happens only after the
      // LiveData and its callable are no longer reachable.
      protected fun finalize() {
        _statement.release()
      }
    })
  }

  public override fun getLatestUpdatedFollowed(count: Int, type: FollowType):
      LiveData<List<FollowDbItem>> {
    // The "TRUE" literal is compared against stored text. Rows written by insert or update hold
    // whatever fromFollowState returns, while follow and unfollow write the literals directly, so
    // both must produce the same text for this filter to find a row. Rows with no displayName are
    // skipped. The query returns at most count rows, newest updateTime first.
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire("SELECT * FROM FollowDbItem WHERE type=? AND isFollowed=\"TRUE\" AND displayName IS NOT NULL ORDER BY updateTime DESC LIMIT ?", 2)
    var _argIndex: Int = 1
    _statement.bindString(_argIndex, __followTypeConverter.fromFollowType(type))
    _argIndex = 2
    _statement.bindLong(_argIndex, count.toLong())
    return __db.invalidationTracker.createLiveData(arrayOf("FollowDbItem"), false, object :
        Callable<List<FollowDbItem>?> {
      public override fun call(): List<FollowDbItem>? {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
          val _cursorIndexOfType: Int = getColumnIndexOrThrow(_cursor, "type")
          val _cursorIndexOfDisplayName: Int = getColumnIndexOrThrow(_cursor, "displayName")
          val _cursorIndexOfAlias: Int = getColumnIndexOrThrow(_cursor, "alias")
          val _cursorIndexOfImageUrl: Int = getColumnIndexOrThrow(_cursor, "imageUrl")
          val _cursorIndexOfCount: Int = getColumnIndexOrThrow(_cursor, "count")
          val _cursorIndexOfIsFollowed: Int = getColumnIndexOrThrow(_cursor, "isFollowed")
          val _cursorIndexOfNotificationFrequency: Int = getColumnIndexOrThrow(_cursor, "notificationFrequency")
          val _cursorIndexOfUpdateTime: Int = getColumnIndexOrThrow(_cursor, "updateTime")
          // The list is sized to the cursor's row count, which never exceeds the LIMIT bound
          // above.
          val _result: MutableList<FollowDbItem> = ArrayList<FollowDbItem>(_cursor.getCount())
          while (_cursor.moveToNext()) {
            val _item: FollowDbItem
            val _tmpId: String
            _tmpId = _cursor.getString(_cursorIndexOfId)
            val _tmpType: FollowType
            val _tmp: String
            _tmp = _cursor.getString(_cursorIndexOfType)
            _tmpType = __followTypeConverter.toFollowType(_tmp)
            val _tmpDisplayName: String?
            if (_cursor.isNull(_cursorIndexOfDisplayName)) {
              _tmpDisplayName = null
            } else {
              _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName)
            }
            val _tmpAlias: String?
            if (_cursor.isNull(_cursorIndexOfAlias)) {
              _tmpAlias = null
            } else {
              _tmpAlias = _cursor.getString(_cursorIndexOfAlias)
            }
            val _tmpImageUrl: String?
            if (_cursor.isNull(_cursorIndexOfImageUrl)) {
              _tmpImageUrl = null
            } else {
              _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl)
            }
            val _tmpCount: Int
            _tmpCount = _cursor.getInt(_cursorIndexOfCount)
            val _tmpIsFollowed: FollowState
            val _tmp_1: String
            _tmp_1 = _cursor.getString(_cursorIndexOfIsFollowed)
            _tmpIsFollowed = __followTypeConverter.toFollowState(_tmp_1)
            val _tmpNotificationFrequency: NotificationFrequency
            val _tmp_2: String
            _tmp_2 = _cursor.getString(_cursorIndexOfNotificationFrequency)
            _tmpNotificationFrequency = __followTypeConverter.toNotificationFrequency(_tmp_2)
            val _tmpUpdateTime: Long
            _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime)
            _item = FollowDbItem(_tmpId,_tmpType,_tmpDisplayName,_tmpAlias,_tmpImageUrl,_tmpCount,_tmpIsFollowed,_tmpNotificationFrequency,_tmpUpdateTime)
            _result.add(_item)
          }
          return _result
        } finally {
          _cursor.close()
        }
      }

      protected fun finalize() {
        _statement.release()
      }
    })
  }

  /**
   * No converters are listed because FollowTypeConverter is created directly in this class.
   */
  public companion object {
    @JvmStatic
    public fun getRequiredConverters(): List<Class<*>> = emptyList()
  }
}
