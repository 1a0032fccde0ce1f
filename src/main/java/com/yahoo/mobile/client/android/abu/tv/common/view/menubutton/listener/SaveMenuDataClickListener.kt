/*
 * Handles a tap on a save menu item by toggling the bookmark for uuid: a logged-out user is sent
 * to log in, and a logged-in one gets an add or delete call chosen by data.isSave. The call runs
 * in a main-thread coroutine, and its result is shown as a toast. Any exception thrown in that
 * coroutine becomes a generic error toast.
 */
package com.yahoo.mobile.client.android.abu.tv.common.view.menubutton.listener

import android.content.Context
import android.view.MenuItem
import com.yahoo.mobile.client.android.abu.common.account.AccountHelper
import com.yahoo.mobile.client.android.abu.common.utils.FujiToastUtils
import com.yahoo.mobile.client.android.abu.common.view.menubutton.OnMenuDataItemClickListener
import com.yahoo.mobile.client.android.abu.curation.bookmark.model.BookmarkState
import com.yahoo.mobile.client.android.abu.curation.bookmark.repository.BookmarkRepository
import com.yahoo.mobile.client.android.abu.curation.bookmark.utils.BookmarkType
import com.yahoo.mobile.client.android.abu.curation.bookmark.utils.showBookmarkActionHandledToast
import com.yahoo.mobile.client.android.abu.tv.common.view.menubutton.SaveMenuData
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class SaveMenuDataClickListener(
    context: Context,
    private val uuid: String,
    private val type: BookmarkType?,
    private val data: SaveMenuData,
): OnMenuDataItemClickListener(context) {
    override fun onMenuItemClick(item: MenuItem): Boolean {
        val accountHelper = AccountHelper.getInstance()

        // A logged-out user only gets a login request; the click is consumed and no bookmark call
        // is made.
        if (!accountHelper.isUserLoggedIn) {
            accountHelper.requestLogIn()
            return true
        }

        // An empty uuid gives nothing to bookmark, so the click is consumed silently.
        if (uuid.isEmpty()) {
            return true
        }

        MainScope().run {
            // On failure, show a generic error message in the same scope
            launch(CoroutineExceptionHandler { _, _ ->
                launch {
                    FujiToastUtils.showErrorMessage()
                }
            }) {
                val isSaved = data.isSave

                if (!isSaved) {
                    // With a null type no add call is made, so addResult is false and the toast
                    // reports a failed save.
                    val addResult = type?.let { BookmarkRepository.addBookmarkItem(uuid, it) } ?: false
                    // The toast is shown only while the coroutine is still active, so a job
                    // cancelled during the repository call produces no result toast.
                    if (isActive) {
                        showBookmarkActionHandledToast(context, BookmarkState.STATE_SAVED, addResult)
                    }
                } else {
                    val deleteResult = BookmarkRepository.deleteBookmarkItem(uuid)
                    if (isActive) {
                        showBookmarkActionHandledToast(context, BookmarkState.STATE_UNSAVED, deleteResult)
                    }
                }
            }
        }

        // Every path returns true, so the menu treats the click as handled.
        return true
    }
}
