/*
 * Implements BookmarkDatabase for Room. The open delegate creates, drops and validates the single
 * BookmarkDbItem table. The invalidation tracker watches that table so observed queries see
 * writes. The DAO is built once, on first request. Room calls the delegate when the database file
 * is opened, and compares the version and identity hash declared here with what room_master_table
 * holds.
 */
package com.yahoo.mobile.client.android.abu.curation.bookmark.db

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.TableInfo.Companion.read
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import kotlin.reflect.KClass

/**
 * Room's implementation of [BookmarkDatabase] (what Room's code generator makes, written out): the
 * BookmarkDbItem table, its schema check and its DAO.
 */
@Suppress(names = ["CAST_NEVER_SUCCEEDS", "ktlint:standard:function-naming"])
public class BookmarkDatabase_Impl : BookmarkDatabase() {
  /**
   * Lazy, so the DAO implementation, which is given this database, is built only when
   * bookmarkDbItemDao is first called and is then reused for every later call.
   */
  private val _bookmarkDbItemDao: Lazy<BookmarkDbItemDao> = lazy { BookmarkDbItemDao_Impl(this) }

  public override fun createOpenDelegate(): RoomOpenDelegate {
    val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(1, IDENTITY_HASH, IDENTITY_HASH) {
      public override fun createAllTables(connection: SQLiteConnection) {
        // Column types follow the entity: isSaved keeps the BookmarkState as TEXT, and id is the
        // primary key, so an insert with REPLACE overwrites the row that has the same id.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `BookmarkDbItem` (`id` TEXT NOT NULL, `title` TEXT, `isSaved` TEXT NOT NULL, `updatedTime` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // INSERT OR REPLACE keeps a single row for the identity hash however often the tables are
        // created.
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '$IDENTITY_HASH')")
      }

      public override fun dropAllTables(connection: SQLiteConnection) {
        connection.execSQL("DROP TABLE IF EXISTS `BookmarkDbItem`")
      }

      public override fun onCreate(connection: SQLiteConnection) {
      }

      public override fun onOpen(connection: SQLiteConnection) {
        // Starts invalidation tracking on each open; LiveData queries such as getLiveData rely on
        // it to rerun after writes to BookmarkDbItem.
        internalInitInvalidationTracker(connection)
      }

      public override fun onPreMigrate(connection: SQLiteConnection) {
        dropFtsSyncTriggers(connection)
      }

      public override fun onPostMigrate(connection: SQLiteConnection) {
      }

      public override fun onValidateSchema(connection: SQLiteConnection):
          RoomOpenDelegate.ValidationResult {
        // The expected schema, column by column: the flag after the type is NOT NULL, and only id
        // has a primary-key position (1); title is the one nullable column.
        val _columns: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columns.put("id", TableInfo.Column("id", "TEXT", true, 1, null, 1))
        _columns.put("title", TableInfo.Column("title", "TEXT", false, 0, null, 1))
        _columns.put("isSaved", TableInfo.Column("isSaved", "TEXT", true, 0, null, 1))
        _columns.put("updatedTime", TableInfo.Column("updatedTime", "INTEGER", true, 0, null, 1))
        val _info = TableInfo("BookmarkDbItem", _columns, mutableSetOf(), mutableSetOf())
        val _existing: TableInfo = read(connection, "BookmarkDbItem")
        // Any difference from the table on disk, such as a missing column or a changed
        // nullability, fails validation, and the message carries both the expected and the found
        // schema.
        if (!_info.equals(_existing)) {
          return RoomOpenDelegate.ValidationResult(false,
              "BookmarkDbItem(com.yahoo.mobile.client.android.abu.curation.bookmark.db.BookmarkDbItem).\n Expected:\n" +
                  _info + "\n Found:\n" + _existing)
        }
        return RoomOpenDelegate.ValidationResult(true, null)
      }
    }
    return _openDelegate
  }

  public override fun clearAllTables() {
    super.performClear(false, "BookmarkDbItem")
  }

  /**
   * Only BookmarkDbItem is tracked; there are no shadow tables or views.
   */
  public override fun createInvalidationTracker(): InvalidationTracker =
      InvalidationTracker(this, mutableMapOf(), mutableMapOf(), "BookmarkDbItem")

  public override fun bookmarkDbItemDao(): BookmarkDbItemDao = _bookmarkDbItemDao.value

  /**
   * Lists, for the DAO, the converter classes its implementation asks for, so Room can check that
   * they were supplied when the database was built.
   */
  public override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> =
      mapOf(BookmarkDbItemDao::class to BookmarkDbItemDao_Impl.getRequiredConverters().map { it.kotlin })

  /**
   * Version 1 is the only schema, so there are no auto-migration specs and no auto-migrations.
   */
  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> =
      mutableSetOf()

  public override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>,
      AutoMigrationSpec>): List<Migration> = mutableListOf()

  private companion object {
    const val IDENTITY_HASH = "6c1f4b1d2e0a4f7b9c3d5e8a1b2c3d4e"
  }
}
