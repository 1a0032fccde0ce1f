/*
 * Room's concrete implementation of `FollowDatabase`: it creates, drops, validates and clears the
 * single `FollowDbItem` table, and it supplies the DAO. `createOpenDelegate` defines the schema
 * lifecycle. On a fresh database it creates the tables and records an identity hash, and on open
 * it starts the invalidation tracker. On validation it compares the expected table layout with
 * what SQLite reports. The invalidation tracker watches that same table. The type-converter map
 * ties the DAO to the converters it requires.
 */
package com.yahoo.mobile.client.android.abu.follow.db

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

@Suppress(names = ["CAST_NEVER_SUCCEEDS", "ktlint:standard:function-naming"])
public class FollowDatabase_Impl : FollowDatabase() {
  /**
   * The DAO is created once, on the first `followDbItemDao` call, and is reused afterwards.
   */
  private val _followDbItemDao: Lazy<FollowDbItemDao> = lazy { FollowDbItemDao_Impl(this) }

  public override fun createOpenDelegate(): RoomOpenDelegate {
    // Version 1 plus two identity hashes; the first must equal the hash that `createAllTables`
    // writes into `room_master_table`, so both have to change together with the schema.
    val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(1,
        "2a4a4dfabb55f913a7480923fe994b65", "a168ed85c0a38857511b9178fac31068") {
      public override fun createAllTables(connection: SQLiteConnection) {
        // The composite key on (`id`, `type`) lets one id appear once per type; `type`,
        // `isFollowed` and `notificationFrequency` are stored as `NOT NULL` `TEXT` via the
        // converter.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `FollowDbItem` (`id` TEXT NOT NULL, `type` TEXT NOT NULL, `displayName` TEXT, `alias` TEXT, `imageUrl` TEXT, `count` INTEGER NOT NULL, `isFollowed` TEXT NOT NULL, `notificationFrequency` TEXT NOT NULL, `updateTime` INTEGER NOT NULL, PRIMARY KEY(`id`, `type`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // `INSERT OR REPLACE` on a fixed id keeps exactly one hash row, even when this runs again
        // after `dropAllTables`.
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '2a4a4dfabb55f913a7480923fe994b65')")
      }

      public override fun dropAllTables(connection: SQLiteConnection) {
        // Only the data table is dropped; `room_master_table` stays and gets its hash row replaced
        // when the tables are recreated.
        connection.execSQL("DROP TABLE IF EXISTS `FollowDbItem`")
      }

      public override fun onCreate(connection: SQLiteConnection) {
      }

      public override fun onOpen(connection: SQLiteConnection) {
        // Starts change tracking on this connection, so observers of `FollowDbItem` learn about
        // writes.
        internalInitInvalidationTracker(connection)
      }

      public override fun onPreMigrate(connection: SQLiteConnection) {
        // Removes FTS sync triggers before a migration runs; this schema declares no FTS table.
        dropFtsSyncTriggers(connection)
      }

      public override fun onPostMigrate(connection: SQLiteConnection) {
      }

      // Builds the expected `TableInfo` and compares it with the live table; a mismatch returns
      // failure with both layouts in the message.
      public override fun onValidateSchema(connection: SQLiteConnection):
          RoomOpenDelegate.ValidationResult {
        val _columnsFollowDbItem: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // Column arguments are name, type, not-null, primary-key position, default and origin;
        // `id` is key position 1 and `type` is 2, while non-key columns use 0.
        _columnsFollowDbItem.put("id", TableInfo.Column("id", "TEXT", true, 1, null, 1))
        _columnsFollowDbItem.put("type", TableInfo.Column("type", "TEXT", true, 2, null, 1))
        _columnsFollowDbItem.put("displayName", TableInfo.Column("displayName", "TEXT", false, 0,
            null, 1))
        _columnsFollowDbItem.put("alias", TableInfo.Column("alias", "TEXT", false, 0, null, 1))
        _columnsFollowDbItem.put("imageUrl", TableInfo.Column("imageUrl", "TEXT", false, 0, null, 1))
        _columnsFollowDbItem.put("count", TableInfo.Column("count", "INTEGER", true, 0, null, 1))
        _columnsFollowDbItem.put("isFollowed", TableInfo.Column("isFollowed", "TEXT", true, 0, null,
            1))
        _columnsFollowDbItem.put("notificationFrequency", TableInfo.Column("notificationFrequency",
            "TEXT", true, 0, null, 1))
        _columnsFollowDbItem.put("updateTime", TableInfo.Column("updateTime", "INTEGER", true, 0,
            null, 1))
        val _foreignKeysFollowDbItem: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesFollowDbItem: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoFollowDbItem: TableInfo = TableInfo("FollowDbItem", _columnsFollowDbItem,
            _foreignKeysFollowDbItem, _indicesFollowDbItem)
        val _existingFollowDbItem: TableInfo = read(connection, "FollowDbItem")
        // Any difference in column type, nullability, key order, foreign keys or indices makes
        // validation fail.
        if (!_infoFollowDbItem.equals(_existingFollowDbItem)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |FollowDbItem(com.yahoo.mobile.client.android.abu.follow.db.FollowDbItem).
              | Expected:
              |""".trimMargin() + _infoFollowDbItem + """
              |
              | Found:
              |""".trimMargin() + _existingFollowDbItem)
        }
        return RoomOpenDelegate.ValidationResult(true, null)
      }
    }
    return _openDelegate
  }

  public override fun clearAllTables() {
    // Deletes all rows from `FollowDbItem`; `false` matches the empty foreign-key set declared for
    // the table.
    super.performClear(false, "FollowDbItem")
  }

  public override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
    // Only `FollowDbItem` is tracked, with no shadow tables or views.
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "FollowDbItem")
  }

  public override fun followDbItemDao(): FollowDbItemDao = _followDbItemDao.value

  public override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
    // Lists the converters the DAO requires, so Room can check that they are supplied when the
    // database is built.
    _typeConvertersMap.put(FollowDbItemDao::class,
        FollowDbItemDao_Impl.getRequiredConverters())
    return _typeConvertersMap
  }

  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
    return _autoMigrationSpecsSet
  }

  /**
   * No auto-migrations are defined, so both this list and the spec set stay empty.
   */
  public override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>,
      AutoMigrationSpec>): List<Migration> {
    val _autoMigrationList: MutableList<Migration> = mutableListOf()
    return _autoMigrationList
  }
}
