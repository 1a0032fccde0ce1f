/*
 * A process-wide store of rating states per targetId, shared by all RatingViews. Each target has a
 * weakly held MutableLiveData that views observe, backed by an LRU cache of up to 80 states. The
 * cache lets a state outlive its LiveData and seeds a new LiveData when the weak reference has
 * been cleared. setRatingCount merges counts by timestamp without notifying observers.
 * setRatingState and syncRatingState publish a new state object. When built with a context, the
 * store clears all of this on every login and logout.
 */
package com.yahoo.mobile.client.android.ratingview.view

import android.content.Context
import android.text.TextUtils
import android.util.LruCache

import androidx.annotation.VisibleForTesting
import androidx.lifecycle.MutableLiveData

import com.yahoo.mobile.client.android.abu.common.account.AccountHelper
import com.yahoo.mobile.client.android.ratingview.model.RatingState
import com.yahoo.mobile.client.android.ratingview.model.TargetType

import java.lang.ref.WeakReference

class RatingViewHelper private constructor() {
    /**
     * LiveData are held weakly, so a target that no view observes can be collected. Its last state
     * survives in ratingStateCache.
     */
    private val ratingStateLiveDatas = mutableMapOf<String, WeakReference<MutableLiveData<RatingState>>>()
    private val ratingStateCache = LruCache<String, RatingState>(80)

    private constructor(context: Context) : this() {
        initAccountHelper(context)
    }

    companion object {
        const val TAG = "RatingViewHelper"

        @Volatile
        private var INSTANCE: RatingViewHelper? = null

        /**
         * Uses the application context, so the singleton holds no activity.
         */
        fun getInstance(context: Context): RatingViewHelper {
            return INSTANCE
                ?: synchronized(this) {
                    INSTANCE
                        ?: synchronized(this) {
                            RatingViewHelper(context.applicationContext).also {
                                INSTANCE = it
                            }
                        }
                }
        }

        @VisibleForTesting
        fun getInstance(): RatingViewHelper{
            return INSTANCE
                    ?: synchronized(this) {
                        INSTANCE
                                ?: synchronized(this) {
                                    RatingViewHelper().also {
                                        INSTANCE = it
                                    }
                                }
                    }
        }
    }

    private fun clearCache() {
        ratingStateLiveDatas.clear()
        ratingStateCache.evictAll()
    }

    private fun initAccountHelper(context: Context) {
        AccountHelper.getInstance().addListener(object: AccountHelper.Listener {
            override fun onLogin(username: String?) {
                clearCache()
            }
            override fun onLogout() {
                clearCache()
            }
        })
    }

    private fun updateCacheRatingState(ratingState: RatingState) {
        ratingStateCache.put(ratingState.targetId, ratingState)
    }

    fun getRatingState(targetId: String): RatingState? {
        return ratingStateCache[targetId]
    }

    /**
     * Never actually returns null. A collected or missing LiveData is recreated and seeded from
     * the cache, or from a default state holding only the id and type.
     */
    fun getRatingStateLiveData(targetId: String, targetType: TargetType): MutableLiveData<RatingState>? {
        var ret = ratingStateLiveDatas[targetId]?.get()
        if (null == ret) {
            ret = MutableLiveData()
            val ratingState = getRatingState(targetId) ?: RatingState(targetId = targetId, targetType = targetType)
            ret.value = ratingState
            ratingStateLiveDatas[targetId] = WeakReference(ret)
        }

        return ret
    }

    /**
     * Copies the owner id in every case. The count is copied only when the incoming timestamp is
     * newer: with a stored timestamp of 200 and an incoming one of 100, the stored count stays.
     * The stored object is changed in place, so observers are not notified.
     */
    fun setRatingCount(newRatingState: RatingState) {
        val ratingStateLiveData = getRatingStateLiveData(newRatingState.targetId, newRatingState.targetType)
        ratingStateLiveData?.let {
            val ratingState = it.value
            ratingState?.let {
                it.targetOwnerId = newRatingState.targetOwnerId
                if (newRatingState.cacheCountUpdateTs > it.cacheCountUpdateTs) {
                    it.count = newRatingState.count
                    it.cacheCountUpdateTs = newRatingState.cacheCountUpdateTs
                }
                updateCacheRatingState(it)
            } ?: run {
                updateCacheRatingState(newRatingState)
            }
        }
    }

    fun setRatingState(ratingState: RatingState) {
        val ratingStateLiveData = getRatingStateLiveData(ratingState.targetId, ratingState.targetType)
        ratingStateLiveData?.let {
            it.value?.let {
                // Keeps the owner id already known for the target when the new state has lost it.
                if (!TextUtils.isEmpty(it.targetOwnerId)) {
                    ratingState.targetOwnerId = it.targetOwnerId
                }
            }
            // LiveData.setValue must run on the main thread. It notifies every active observer of
            // this target.
            it.value = ratingState
            updateCacheRatingState(ratingState)
        }
    }

    fun syncRatingState(newRatingState: RatingState) {
        val ratingStateLiveData = getRatingStateLiveData(newRatingState.targetId, newRatingState.targetType)
        ratingStateLiveData?.let {
            it.value?.let {
                // The incoming state keeps the known owner id and count and takes only its other
                // fields. For example, a local count of 5 stays 5 whatever count arrives.
                newRatingState.targetOwnerId = it.targetOwnerId
                newRatingState.count = it.count
            }
            it.value = newRatingState
            updateCacheRatingState(newRatingState)
        }
    }
}
