/*
 * Room data access for FollowDbItem rows, each picked out by both id and type. Rows can be read as
 * observable LiveData or by one-shot suspend calls, edited by follow and unfollow counter updates,
 * bulk inserted and deleted by type or all at once. The two transactional helpers read a row
 * before changing it, so callers get its prior state. The companion builds SQL for a trigger that
 * prunes old rows whenever a row is inserted.
 */
package com.yahoo.mobile.client.android.abu.follow.db

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update

import com.yahoo.mobile.client.android.abu.follow.model.FollowType

@Dao
interface FollowDbItemDao {
    @Query("SELECT * FROM FollowDbItem WHERE id=:itemId AND type=:type")
    fun getLiveData(itemId: String, type: FollowType): LiveData<FollowDbItem?>

    @Query("SELECT * FROM FollowDbItem WHERE id=:itemId AND type=:type")
    suspend fun get(itemId: String, type: FollowType): FollowDbItem?

    @Query("SELECT * FROM FollowDbItem WHERE type=:type AND isFollowed=\"TRUE\" AND displayName IS NOT NULL ORDER BY updateTime DESC LIMIT :count")
    fun getLatestUpdatedFollowed(count: Int, type: FollowType): LiveData<List<FollowDbItem>>

    @Query("UPDATE FollowDbItem SET displayName=:displayName, imageUrl=:imageUrl WHERE id=:itemId AND type=:type")
    suspend fun updateDisplayNameAndImage(itemId: String, type: FollowType, displayName: String, imageUrl: String?)

    @Update
    suspend fun update(item: FollowDbItem)

    /**
     * Adds one to count and marks the row followed; if no row matches the id and type, nothing
     * changes, because this only updates.
     */
    @Query("UPDATE FollowDbItem SET count=count+1, isFollowed=\"TRUE\", updateTime=:updateTime WHERE id=:itemId AND type=:type")
    suspend fun follow(itemId: String, type: FollowType, updateTime: Long = System.currentTimeMillis())

    /**
     * MAX keeps count from going below zero, e.g. a count of 0 stays 0 rather than becoming -1.
     */
    @Query("UPDATE FollowDbItem SET count=MAX(count-1, 0), isFollowed=\"FALSE\", updateTime=:updateTime WHERE id=:itemId AND type=:type")
    suspend fun unfollow(itemId: String, type: FollowType, updateTime: Long = System.currentTimeMillis())

    @Transaction
    suspend fun followAndGetPreviousState(itemId: String, type: FollowType, updateTime: Long = System.currentTimeMillis()): FollowDbItem? {
        // The read runs before the write inside one transaction, so the returned item is the row
        // as it was before follow, or null when no row exists.
        val item = get(itemId, type)
        follow(itemId, type, updateTime)
        return item
    }

    @Transaction
    suspend fun unfollowAndGetPreviousState(itemId: String, type: FollowType, updateTime: Long = System.currentTimeMillis()): FollowDbItem? {
        // Same read-then-write order as followAndGetPreviousState, so the result is the row as it
        // was before unfollow.
        val item = get(itemId, type)
        unfollow(itemId, type, updateTime)
        return item
    }

    /**
     * A conflicting row is replaced rather than raising an error, and each insert fires the
     * cleanup trigger.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(vararg item: FollowDbItem)

    @Query("DELETE FROM FollowDbItem WHERE type in (:types)")
    suspend fun deleteTypes(types: List<FollowType>)

    @Query("DELETE FROM FollowDbItem")
    suspend fun deleteAll()

    /**
     * The cutoff is computed once, when the string is built. For example, if it is built at
     * 1,000,000 ms with a timeToLiveMs of 100,000, every later insert deletes rows whose
     * updateTime is from 1 to 899,999. Rows with an updateTime of 0 or less are never removed by
     * the trigger.
     */
    companion object {
        // Trigger removing items last updated before (now - timeToLiveMs), fixed at creation time
        internal fun getClearUpTrigger(timeToLiveMs: Long) = """CREATE TRIGGER clear_up_outdated_items AFTER INSERT ON FollowDbItem
                    BEGIN
                      DELETE FROM FollowDbItem WHERE updateTime > 0 AND updateTime < ${System.currentTimeMillis() - timeToLiveMs};
                    END;
            """.trimMargin()
    }

}
