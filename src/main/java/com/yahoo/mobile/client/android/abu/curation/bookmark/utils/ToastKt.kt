/*
 * Shows a toast after a bookmark save or unsave. The toast's style comes from the resulting state,
 * and its action button leads to the saved list. When no context is given, no toast is shown.
 */
package com.yahoo.mobile.client.android.abu.curation.bookmark.utils

import android.content.Context
import com.yahoo.mobile.client.android.abu.common.CommonModule
import com.yahoo.mobile.client.android.abu.common.utils.ToastType
import com.yahoo.mobile.client.android.abu.common.view.showActionHandledToast
import com.yahoo.mobile.client.android.abu.curation.R
import com.yahoo.mobile.client.android.abu.curation.bookmark.model.BookmarkState

/**
 *  Show toast with action button
 */

fun showBookmarkActionHandledToast(
    context: Context?,
    latestState: BookmarkState,
    isUpdatedSuccess: Boolean,
    enableActionButton: Boolean = true
) {
    // With a null context the whole body is skipped without any error.
    context?.let {
        // Any state other than saved or unsaved, including a future enum value, falls back to the
        // failure style.
        val toastType = when (latestState) {
            BookmarkState.STATE_SAVED -> ToastType.SUCCESS_POSITIVE
            BookmarkState.STATE_UNSAVED -> ToastType.SUCCESS_NEGATIVE
            else -> {
                ToastType.FAIL
            }
        }

        // Both texts are resolved up front and handed, together with the type, to the shared
        // helper.
        val saveToListText = context.getString(R.string.common_saved_to_save_list)
        val removeFromListText = context.getString(R.string.common_remove_from_save_list)

        showActionHandledToast(
            latestState = toastType,
            isUpdatedSuccess = isUpdatedSuccess,
            successPositiveMessage = saveToListText,
            successNegativeMessage = removeFromListText,
            clickText = context.getString(R.string.common_check),
            // opens the Save tab
            clickAction = {
                context.startActivity(CommonModule.app.intentProvider.getMySaveTabIntent(context))
            },
            enableActionButton = enableActionButton
        )
    }
}
