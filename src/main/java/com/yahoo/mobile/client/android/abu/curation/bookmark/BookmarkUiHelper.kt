/*
 * Tells a listener whether the item with the given uuid is bookmarked. It does this by observing
 * that item's repository LiveData while the bound view is attached and a user is logged in.
 * bindView starts observation and hooks the attach and detach callbacks. The account observer
 * switches between observing and reporting STATE_UNKNOWN. Every start or stop request goes through
 * launchJob, which cancels earlier jobs of both kinds before it launches the new one.
 */
package com.yahoo.mobile.client.android.abu.curation.bookmark

import android.view.View

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope

import com.quatador.mobile.platform.phoenix.core.IAccount
import com.yahoo.mobile.client.android.abu.common.account.AccountHelper
import com.yahoo.mobile.client.android.abu.curation.bookmark.db.BookmarkDbItem
import com.yahoo.mobile.client.android.abu.curation.bookmark.model.BookmarkState
import com.yahoo.mobile.client.android.abu.curation.bookmark.repository.BookmarkRepository

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class BookmarkUiHelper(val uuid: String, var listener: Listener? = null) {

    interface Listener {
        fun updateBookmarkState(bookmarkState: BookmarkState)
    }

    /**
     * Cached repository LiveData. Null means it was never fetched or was cleared by
     * removeObserveItem, so the next observe fetches it again.
     */
    internal var dbItem : LiveData<BookmarkDbItem?>? = null
    private lateinit var attachView: View
    private var observeJob: Job? = null
    private var unObserveJob: Job? = null

    /**
     * Detach undoes the attach work and also removes this listener. The helper stays inactive
     * until bindView is called again.
     */
    private val attachStateChangeListener = object : View.OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(view: View) {
            AccountHelper.getInstance().accountLiveData.observeForever(accountObserver)
            launchJob(JobType.OBSERVE)
        }

        override fun onViewDetachedFromWindow(view: View) {
            AccountHelper.getInstance().accountLiveData.removeObserver(accountObserver)
            launchJob(JobType.UNOBSERVE)
            attachView.removeOnAttachStateChangeListener(this)
        }
    }

    /**
     * Kept in a field so that the same instance can be passed to removeObserver, because
     * observeForever needs explicit removal.
     */
    private val accountObserver = Observer<IAccount?> { account -> onAccountChanged(this, account) }

    companion object {
        /** The current account changed: watch the item's saved state while signed in. */
        @JvmStatic
        @Suppress("UNUSED_PARAMETER")
        fun onAccountChanged(helper: BookmarkUiHelper, account: IAccount?) {
            // Login state is read from AccountHelper, and the account argument is ignored.
            if (AccountHelper.getInstance().isUserLoggedIn()) {
                helper.launchJob(JobType.OBSERVE)
            }
            else {
                helper.launchJob(JobType.UNOBSERVE)
                helper.listener?.updateBookmarkState(BookmarkState.STATE_UNKNOWN)
            }
        }
    }

    /**
     * Null values and items whose id differs from uuid are ignored. Otherwise the item's isSaved
     * state goes straight to the listener.
     */
    internal val dbItemObserver = Observer<BookmarkDbItem?> { dbItem ->
        dbItem?.let {
            if (dbItem.id == uuid) {
                listener?.updateBookmarkState(dbItem.isSaved)
            }
        }
    }

    fun bindView(view: View) {
        attachView = view
        // Removing before adding stops repeated bindView calls on the same view from registering
        // the listener twice.
        attachView.removeOnAttachStateChangeListener(attachStateChangeListener)
        attachView.addOnAttachStateChangeListener(attachStateChangeListener)

        // Observation starts at once rather than waiting for attach, and the attach callback
        // launches it again.
        launchJob(JobType.OBSERVE)
    }

    enum class JobType {
        OBSERVE, UNOBSERVE
    }

    /*
     * Prefers the view tree's lifecycle scope, then the attached view's own scope
     * if it is a LifecycleOwner, and falls back to GlobalScope otherwise.
     */
    private fun getScope(): CoroutineScope {
        val webView = attachView as? LifecycleOwner
        val lifecycleOwner = attachView.findViewTreeLifecycleOwner()
        return lifecycleOwner?.lifecycleScope ?: webView?.lifecycleScope ?: GlobalScope
    }

    private fun launchJob(type: JobType) {
        when (type) {
            JobType.OBSERVE -> {
                unObserveJob?.cancel()
                unObserveJob = null
                observeJob?.cancel()
                observeJob = startObserveItem(uuid)
            }
            JobType.UNOBSERVE -> {
                observeJob?.cancel()
                observeJob = null
                unObserveJob?.cancel()
                unObserveJob = removeObserveItem(uuid)
            }
        }
    }

    /**
     * Switches to Main because LiveData observer registration must happen on the main thread. The
     * LiveData is fetched once and reused after that.
     */
    private fun startObserveItem(uuid: String) = getScope().launch {
        withContext(Dispatchers.Main) {
            if (dbItem == null) {
                dbItem = BookmarkRepository.getBookmarkItem(uuid)
            }
            // Removing first means a restarted observation leaves only one registration.
            dbItem?.removeObserver(dbItemObserver)
            dbItem?.observeForever(dbItemObserver)
        }
    }

    /**
     * Uses GlobalScope instead of getScope, so this cleanup is not tied to the view's lifecycle
     * scope.
     */
    private fun removeObserveItem(uuid: String) = GlobalScope.launch(Dispatchers.Main) {
        // Clears when the loaded item matches uuid or when no value has been loaded.
        val loadedId = dbItem?.value?.id
        if (loadedId == null || loadedId == uuid) {
            dbItem?.removeObserver(dbItemObserver)
            dbItem = null
        }
    }
}
