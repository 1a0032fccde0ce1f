/*
 * Shows the toast that comes after a follow or unfollow request. It turns the resulting
 * FollowState into a toast type and supplies the messages and a button that opens the
 * followed-items tab.
 */
package com.yahoo.mobile.client.android.abu.follow.utils

import android.content.Context
import com.yahoo.mobile.client.android.abu.common.CommonModule
import com.yahoo.mobile.client.android.abu.common.utils.ToastType
import com.yahoo.mobile.client.android.abu.common.view.showActionHandledToast
import com.yahoo.mobile.client.android.abu.follow.R
import com.yahoo.mobile.client.android.abu.follow.model.FollowState

fun showFollowActionHandledToast(
    context: Context?,
    latestState: FollowState,
    isUpdatedSuccess: Boolean,
    enableActionButton: Boolean = true
) {
    // With no context nothing is shown, since every string and the button's intent need one.
    context ?: return
    // TRUE maps to positive success, FALSE to negative success, and any other state to a failure
    // toast.
    val toastType = when (latestState) {
        FollowState.TRUE -> ToastType.SUCCESS_POSITIVE
        FollowState.FALSE -> ToastType.SUCCESS_NEGATIVE
        else -> ToastType.FAIL
    }

    showActionHandledToast(
        latestState = toastType,
        isUpdatedSuccess = isUpdatedSuccess,
        successPositiveMessage = context.getString(R.string.follow_added_message),
        successNegativeMessage = context.getString(R.string.follow_removed_message),
        clickText = context.getString(R.string.common_check),
        clickAction = {
            context.startActivity(CommonModule.app.intentProvider.getMyFollowTabIntent(context))
        },
        enableActionButton = enableActionButton
    )
}
