/*
 * Keeps a listener told of one follow item's stored state while a view is in use. bindView records
 * the view, registers for attach and detach, and starts observing at once; attaching observes both
 * the user profile and the item, while detaching stops both. Each observe or unobserve is a
 * coroutine that fetches the item's LiveData from FollowRepository, then adds or removes
 * dbItemObserver on the main thread. A profile with no guid, or the not-logged-in profile, stops
 * item observation and hands the listener null.
 */
package com.yahoo.mobile.client.android.abu.follow.view

import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.yahoo.mobile.client.android.abu.follow.db.FollowDbItem
import com.yahoo.mobile.client.android.abu.follow.model.FollowType
import com.yahoo.mobile.client.android.abu.follow.model.FollowUserProfile
import com.yahoo.mobile.client.android.abu.follow.repository.FollowRepository
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class FollowUiHelper(
    val item: Item,
    var listener: Listener? = null
) {

    /**
     * Set only by bindView; getScope and the detach handler read it, so bindView must run before
     * any job is launched.
     */
    private lateinit var attachView: View

    private val attachStateChangeListener = object : View.OnAttachStateChangeListener {
        // A helper that still reports to a listener stays on the view, so a reattach of the same
        // view observes again. One whose view was set up with another item (listener dropped)
        // leaves the view here.
        override fun onViewDetachedFromWindow(v: View) {
            FollowRepository.userProfile.removeObserver(accountObserver)
            launchJob(JobType.UNOBSERVE)
            if (listener == null) attachView.removeOnAttachStateChangeListener(this)
        }

        override fun onViewAttachedToWindow(v: View) {
            FollowRepository.userProfile.observeForever(accountObserver)
            launchJob(JobType.OBSERVE)
        }
    }

    private val accountObserver = Observer<FollowUserProfile> {
        // A null profile or empty guid is handled like NONE_LOGIN_USER: item observation stops and
        // the listener is given null.
        if (it?.guid.isNullOrEmpty() || it.guid == FollowUserProfile.NONE_LOGIN_USER.guid) {
            launchJob(JobType.UNOBSERVE)
            listener?.updateFollowState(null)
        } else {
            launchJob(JobType.OBSERVE)
        }
    }

    private var observeJob: Job? = null

    private var unObserveJob: Job? = null

    /**
     * The id check drops emissions whose id differs from this helper's item, including null ones.
     */
    internal val dbItemObserver = Observer<FollowDbItem?> {
        if (it?.id == item.itemId) {
            listener?.updateFollowState(it)
        }
    }

    // Prefers the view tree's lifecycle scope, then the view's own, else GlobalScope.
    private fun getScope(): CoroutineScope {
        val lifecycleOwner = (attachView as? LifecycleOwner)
        val viewTreeLifecycleOwner = attachView.findViewTreeLifecycleOwner()
        if (viewTreeLifecycleOwner != null) {
            return viewTreeLifecycleOwner.lifecycleScope
        }
        if (lifecycleOwner != null) {
            return lifecycleOwner.lifecycleScope
        }
        return GlobalScope
    }

    private fun launchJob(jobType: JobType) {
        when (jobType) {
            JobType.OBSERVE -> {
                // Each branch cancels the opposite job first, so an older unobserve cannot remove
                // the observer after a newer observe. The same-kind job is also replaced, so at
                // most one job of each kind is referenced.
                unObserveJob?.cancel()
                unObserveJob = null
                observeJob?.cancel()
                observeJob = startObserveItem()
            }
            JobType.UNOBSERVE -> {
                observeJob?.cancel()
                observeJob = null
                unObserveJob?.cancel()
                unObserveJob = removeObserveItem()
            }
        }
    }

    private fun removeObserveItem(): Job {
        // If the view's scope is already cancelled, the removal still runs in GlobalScope;
        // otherwise an observer added with observeForever would stay registered.
        return (getScope().takeIf { it.isActive } ?: GlobalScope).launch(CoroutineExceptionHandler { _, throwable ->
            listener?.onGetItemError(item, throwable)
        }) {
            val itemLiveData = FollowRepository.getFollowItem(
                item.itemId, item.followType, item.displayName, item.imageUrl, item.alias
            )
            // LiveData requires observeForever and removeObserver on the main thread, while
            // getFollowItem may run elsewhere.
            withContext(Dispatchers.Main) {
                itemLiveData.removeObserver(dbItemObserver)
            }
        }
    }

    private fun startObserveItem(): Job {
        // Any exception from getFollowItem reaches the listener's onGetItemError rather than the
        // scope.
        return getScope().launch(CoroutineExceptionHandler { _, throwable ->
            listener?.onGetItemError(item, throwable)
        }) {
            val itemLiveData = FollowRepository.getFollowItem(
                item.itemId, item.followType, item.displayName, item.imageUrl, item.alias
            )
            withContext(Dispatchers.Main) {
                itemLiveData.observeForever(dbItemObserver)
            }
        }
    }

    fun bindView(view: View) {
        attachView = view
        // Observation starts here without checking whether the view is attached; a later attach
        // starts it again.
        attachView.addOnAttachStateChangeListener(attachStateChangeListener)
        launchJob(JobType.OBSERVE)
    }

    data class Item(
        val itemId: String,
        val followType: FollowType
    ) {
        /**
         * These properties sit outside the primary constructor, so a data class's equals, hashCode
         * and copy ignore them.
         */
        var displayName: String? = null

        var imageUrl: String? = null

        var alias: String? = null
    }

    interface Listener {
        fun updateFollowState(followDbItem: FollowDbItem?)
        fun onGetItemError(item: Item, e: Throwable)
    }

    enum class JobType {
        OBSERVE, UNOBSERVE
    }
}
