/*
 * Keeps a local Room table of follow state in step with a remote follow API for whichever user is
 * signed in. Reads return LiveData from the table and, when signed in, launch a background refresh
 * that fetches confirmation and count in parallel and writes the merged row back. Follow and
 * unfollow write the table first and restore the previous row when the network call fails or
 * returns false. initUserProfile must run before any call that reads userProfile; switching to a
 * different user cancels refreshes and wipes the table. Operations capture the current user at the
 * start and compare it again later, throwing UserProfileInconsistencyException when it changed.
 */
package com.yahoo.mobile.client.android.abu.follow.repository

import android.app.Application
import androidx.annotation.VisibleForTesting
import androidx.lifecycle.LiveData
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase
import com.yahoo.mobile.client.android.abu.common.CommonModule
import com.yahoo.mobile.client.android.abu.common.account.AccountHelper
import com.yahoo.mobile.client.android.abu.follow.db.FollowDatabase
import com.yahoo.mobile.client.android.abu.follow.db.FollowDbItem
import com.yahoo.mobile.client.android.abu.follow.db.FollowDbItemDao
import com.yahoo.mobile.client.android.abu.follow.model.FollowState
import com.yahoo.mobile.client.android.abu.follow.model.FollowType
import com.yahoo.mobile.client.android.abu.follow.model.FollowUserProfile
import com.yahoo.mobile.client.android.abu.follow.model.FollowedItemInput
import com.yahoo.mobile.client.android.abu.follow.model.MyFollowedItem
import com.yahoo.mobile.client.android.abu.follow.model.MyFollowing
import com.yahoo.mobile.client.android.abu.follow.model.NotificationFrequency
import com.yahoo.mobile.client.share.logging.Log
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope
import kotlinx.coroutines.withContext

object FollowRepository {
    /**
     * 48 × 60 × 60 × 1000 = 172,800,000 ms; the age handed to the clear-up trigger SQL installed
     * when the database is created.
     */
    private const val DB_ITEM_CLEAR_MS = 48 * 60 * 60 * 1000L
    private val context: Application = CommonModule.application

    /**
     * 10 × 60 × 1000 = 600,000 ms; needRefresh treats rows whose updateTime is older than this as
     * stale.
     */
    private val DB_ITEM_REFRESH_MS = 10 * 60 * 1000L
    private const val TAG = "FollowRepository"

    /**
     * Thrown when the current user profile differs from the one an operation started with.
     */
    class UserProfileInconsistencyException : Exception("not same user")

    /**
     * Built once on first access; getSharedDatabase itself builds a new instance on every call, so
     * code here goes through this field.
     */
    private val database by lazy {
        getSharedDatabase()
    }

    /** Builds the follow database (also the entry point of LazyValueSupplier, kind 1). */
    @JvmStatic
    fun getSharedDatabase(): FollowDatabase =
        Room.databaseBuilder(context, FollowDatabase::class.java, "follow-db")
            .addCallback(object : RoomDatabase.Callback() {
                // Room calls onCreate only when the database file is first created, so the trigger
                // is installed once per file rather than on every open.
                override fun onCreate(db: SupportSQLiteDatabase) {
                    super.onCreate(db)
                    db.execSQL(FollowDbItemDao.getClearUpTrigger(DB_ITEM_CLEAR_MS))
                }
            })
            .build()

    private val client by lazy {
        getSharedClient()
    }

    /** The follow API client (also the entry point of TransactionMethodSupplier, kind 1). */
    @JvmStatic
    @JvmName("getSharedClient")
    internal fun getSharedClient(): FollowApiClient = FollowApiClient()

    private val prefs by lazy {
        getSharedPrefs()
    }

    /** The follow preferences of the app (also the entry point of FollowRepositoryProvider). */
    @JvmStatic
    fun getSharedPrefs(): FollowPreferences = FollowPreferences(context)

    /**
     * Backing field for userProfile; the getter throws UninitializedPropertyAccessException until
     * initUserProfile has run, and isUserProfileInitialized lets callers check first.
     */
    private lateinit var userProfileField: LiveData<FollowUserProfile>
    var userProfile: LiveData<FollowUserProfile>
        get() = if (::userProfileField.isInitialized) {
            userProfileField
        } else {
            throw UninitializedPropertyAccessException("userProfile")
        }
        internal set(value) {
            userProfileField = value
        }
    fun isUserProfileInitialized() = ::userProfileField.isInitialized

    /**
     * The field is set before observing, because observeForever delivers the current value right
     * away and onUserProfileChanged ends up reading state that depends on it. The observer is
     * never removed, so it lives as long as the process.
     */
    fun initUserProfile(user: LiveData<FollowUserProfile>) {
        userProfile = user
        user.observeForever { onUserProfileChanged(it!!) }
    }
    /**
     * Example: stored user A and new profile A does nothing; A to B, or A to signed out, cancels
     * refreshes, empties the table and stores B or clears the stored user.
     */
    private fun onUserProfileChanged(user: FollowUserProfile) {
        CoroutineScope(SupervisorJob() + coroutineDispatcher).launch(CoroutineExceptionHandler { _, e ->
            Log.e(TAG, "Error at onUserProfileChanged", e)
        }) {
            val targetGuid: String?
            if (user != FollowUserProfile.NONE_LOGIN_USER) {
                targetGuid = user.guid
                // A signed-in profile with a null guid falls through with targetGuid null, so the
                // table is wiped and the stored user cleared as for sign-out.
                if (targetGuid != null && prefs.isSameUser(targetGuid)) {
                    Log.d(TAG, "SAME USER")
                    return@launch
                }
            } else {
                Log.d(TAG, "SIGN OUT")
                targetGuid = null
            }
            // Cancelled refresh jobs do not reach their exception handler, because
            // CoroutineExceptionHandler ignores cancellation, so their keys stay in
            // refreshingItems; clearing the set lets the new user's refreshes start.
            refreshItemScope.coroutineContext.cancelChildren()
            synchronized(refreshingItems) {
                refreshingItems.clear()
            }
            database.followDbItemDao().deleteAll()
            if (targetGuid != null) {
                prefs.setUserId(targetGuid)
            } else {
                prefs.clearUser()
            }
        }
    }

    /**
     * Used by every withContext call and the user-change scope; refreshItemScope always runs on
     * Dispatchers.IO regardless of this value.
     */
    @VisibleForTesting
    var coroutineDispatcher: CoroutineDispatcher = Dispatchers.IO

    /**
     * SupervisorJob keeps one failed refresh from cancelling the others; onUserProfileChanged
     * cancels its children on a user switch.
     */
    private val refreshItemScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    /**
     * Contains a list of refreshing item with (itemId,type)
     * make sure add/remove from this in [synchronized(refreshingItems)] block
     */
    private val refreshingItems = mutableSetOf<String>()

    suspend fun createFollowedItem(itemInput: FollowedItemInput): Boolean =
        withContext(coroutineDispatcher) {
            val profile = getCurrentUserOrThrow()
            val followDbItemDao = database.followDbItemDao()
            // The DAO marks the item followed right away and returns the row as it was before, or
            // null when there was none, for the rollback below.
            val previousState = followDbItemDao.followAndGetPreviousState(itemInput.id, itemInput.type)
            var result = false
            try {
                // A user switch after the optimistic write throws here, is caught below and
                // restores the previous row, and the method returns false.
                throwIfNotCurrentUser(profile)
                result = client.createFollowedItem(itemInput)
                if (!result && null != previousState) {
                    followDbItemDao.update(previousState)
                }
            } catch (e: Exception) {
                if (null != previousState) {
                    followDbItemDao.update(previousState)
                }
            }
            result
        }

    suspend fun deleteFollowedItem(itemId: String, type: FollowType): Boolean =
        withContext(coroutineDispatcher) {
            val profile = getCurrentUserOrThrow()
            val followDbItemDao = database.followDbItemDao()
            // Mirror of createFollowedItem: the row is unfollowed optimistically, and the network
            // call needs only the id.
            val previousState = followDbItemDao.unfollowAndGetPreviousState(itemId, type)
            var result = false
            try {
                throwIfNotCurrentUser(profile)
                result = client.deleteFollowedItem(itemId)
                if (!result && null != previousState) {
                    followDbItemDao.update(previousState)
                }
            } catch (e: Exception) {
                if (null != previousState) {
                    followDbItemDao.update(previousState)
                }
            }
            result
        }

    suspend fun getFollowItem(
        itemId: String,
        type: FollowType,
        displayName: String? = null,
        imageUrl: String? = null,
        alias: String? = null
    ): LiveData<FollowDbItem?> =
        withContext(coroutineDispatcher) {
            val followDbItemDao = database.followDbItemDao()
            // refreshItem only launches a job and returns, so the LiveData below is returned at
            // once and updates later when the refreshed row is inserted.
            if (AccountHelper.getInstance().isUserLoggedIn()) {
                refreshItem(
                    followDbItemDao,
                    itemId,
                    type,
                    displayName,
                    imageUrl,
                    alias
                )
            }
            followDbItemDao.getLiveData(itemId, type)
        }

    fun getLatestUpdatedFollowed(count: Int, type: FollowType): LiveData<List<FollowDbItem>> =
        database.followDbItemDao().getLatestUpdatedFollowed(count, type)

    suspend fun getMyFollowing(
        offset: Int,
        count: Int,
        site: String? = "news",
        types: List<FollowType>
    ): MyFollowing =
        withContext(coroutineDispatcher) {
            val profile = getCurrentUserOrThrow()
            val result = client.getMyFollowing(offset, count, site, types)
            throwIfNotCurrentUser(profile)
            // An empty first page with total 0 means nothing of these types is followed, so cached
            // rows of those types are deleted. Example: offset 0, count 20, no items, total 0
            // deletes; offset 20 with no items inserts an empty array instead.
            if (offset == 0 && count > 0 && result.items.isEmpty() && result.total == 0) {
                database.followDbItemDao().deleteTypes(types)
            } else {
                database.followDbItemDao().insert(*result.items.map {
                    it.toFollowDbItem()
                }.toTypedArray())
            }
            result
        }

    private fun getCurrentUserOrThrow(): FollowUserProfile {
        // A profile that has not emitted yet (null) is treated the same as signed out.
        val data = userProfile.value
        if (data == null || data == FollowUserProfile.NONE_LOGIN_USER) {
            throw IllegalStateException("none login")
        }
        return data
    }

    private fun throwIfNotCurrentUser(user: FollowUserProfile) {
        // Compares with equals against the profile current now; a profile swapped since capture
        // fails even if signed in.
        if (user != userProfile.value) {
            throw UserProfileInconsistencyException()
        }
    }

    private suspend fun refreshItem(
        followDbItemDao: FollowDbItemDao,
        id: String,
        type: FollowType,
        name: String?,
        imageUrl: String?,
        alias: String?
    ) {
        val actionId = generateActionID(id, type)
        refreshItemScope.launch(CoroutineExceptionHandler { _, e ->
            Log.e(TAG, "unable to refresh $id, $type", e)
            synchronized(refreshingItems) {
                refreshingItems.remove(actionId)
            }
        }) {
            // A throw here goes to the handler above, which logs it and removes the key.
            val profile = getCurrentUserOrThrow()
            // Check and add happen under one lock so two calls for the same item cannot both start
            // a refresh.
            synchronized(refreshingItems) {
                if (refreshingItems.contains(actionId)) {
                    return@launch
                } else {
                    refreshingItems.add(actionId)
                }
            }
            val staleItem = followDbItemDao.get(id, type)
            // Login is checked again because it can change between scheduling and running.
            val newItem = if (AccountHelper.getInstance().isUserLoggedIn() && staleItem.needRefresh()) {
                // supervisorScope keeps a failed async request from cancelling its sibling or this
                // job; getRefreshedDbItem catches their errors at await.
                supervisorScope { getRefreshedDbItem(id, type, staleItem, name, imageUrl, alias) }
            } else {
                null
            }
            // A null result writes nothing, leaving the stale row and its LiveData unchanged.
            newItem?.let {
                throwIfNotCurrentUser(profile)
                followDbItemDao.insert(it)
            }
            // Removal on the success path; failures remove the key in the exception handler.
            synchronized(refreshingItems) {
                refreshingItems.remove(actionId)
            }
        }
    }

    private suspend fun CoroutineScope.getRefreshedDbItem(
        id: String,
        type: FollowType,
        staleItem: FollowDbItem?,
        name: String?,
        imageUrl: String?,
        alias: String?
    ): FollowDbItem? {
        Log.d(TAG, "start getRefreshedDbItem for $id, $type")
        // Both requests start before either is awaited, so they run concurrently.
        val deferredConfirmed = async {
            client
                .getFollowingConfirmation(listOf(id))
                .firstOrNull()
        }
        val deferredCount = async {
            client.getFollowingCount(id).count
        }
        // Any failure, cancellation included, yields null, which maps to UNKNOWN state and
        // frequency below.
        val confirmation = try {
            deferredConfirmed.await()
        } catch (ce: Exception) {
            if (ce !is CancellationException) {
                Log.e(TAG, "Error at getConfirmation", ce)
            }
            null
        }
        val isFollowed: FollowState
        val notificationFrequency: NotificationFrequency
        if (confirmation != null) {
            isFollowed = when (confirmation.isFollowed) {
                true -> FollowState.TRUE
                false -> FollowState.FALSE
            }
            notificationFrequency = confirmation.notificationFrequency
        } else {
            isFollowed = FollowState.UNKNOWN
            notificationFrequency = NotificationFrequency.UNKNOWN
        }
        // -1 marks a missing count and makes needRefresh retry next time.
        val newCount = try {
            deferredCount.await()
        } catch (ce: Exception) {
            if (ce !is CancellationException) {
                Log.e(TAG, "Error at getCount", ce)
            }
            -1
        }
        // NOTE: NO Valid confirmation state nor getting valid count from network
        if (isFollowed == FollowState.UNKNOWN && newCount == -1) {
            return null
        }
        // A row is still written when only one request succeeded. Cached display fields win over
        // the arguments.
        return FollowDbItem(
            id = id,
            type = type,
            displayName = staleItem?.displayName ?: name,
            alias = staleItem?.alias ?: alias,
            imageUrl = staleItem?.imageUrl ?: imageUrl,
            count = if (newCount != -1 && isFollowed == FollowState.TRUE) newCount.coerceAtLeast(1) else newCount,
            isFollowed = isFollowed,
            notificationFrequency = notificationFrequency,
            updateTime = staleItem?.updateTime ?: -1L
        )
    }

    /**
     * Checked in order: missing row, unknown state, negative count, then age. Example: updateTime
     * 11 minutes ago gives 660,000 > 600,000, so true.
     */
    private fun FollowDbItem?.needRefresh(): Boolean = when {
        this == null -> true
        isFollowed == FollowState.UNKNOWN -> true
        count < 0 -> true
        System.currentTimeMillis() - updateTime > DB_ITEM_REFRESH_MS -> true
        else -> false
    }

    /**
     * Items from getMyFollowing are followed by definition, so the state is TRUE and updateTime is
     * now, keeping them fresh for ten minutes.
     */
    private fun MyFollowedItem.toFollowDbItem(): FollowDbItem = FollowDbItem(
        id = id,
        type = type,
        displayName = displayName,
        alias = alias,
        imageUrl = imageUrl,
        count = followingCount,
        isFollowed = FollowState.TRUE,
        notificationFrequency = notificationFrequency,
        updateTime = System.currentTimeMillis()
    )

    /**
     * Joins the type's string form and the id with a semicolon, so the same id under two types
     * yields two separate keys.
     */
    private fun generateActionID(id: String, type: FollowType): String = "$type;$id"
}
