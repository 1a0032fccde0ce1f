/*
 * Shows a toast about the result of a user action. On success, the message and toast type follow
 * latestState, with an optional action button only for positive success. On failure, an error
 * toast is shown instead. Any other success state shows nothing.
 */
package com.yahoo.mobile.client.android.abu.common.view

import android.view.View
import com.yahoo.mobile.client.android.abu.common.utils.FujiToastUtils
import com.yahoo.mobile.client.android.abu.common.utils.ToastType

fun showActionHandledToast(
        latestState: ToastType,
        isUpdatedSuccess: Boolean,
        successPositiveMessage: String,
        successNegativeMessage: String,
        clickText: String? = null,
        clickAction: (() -> Unit)? = null,
        enableActionButton: Boolean = true
) {
    // On failure, latestState and both messages are ignored in favor of the generic error message.
    if (isUpdatedSuccess) {
        when (latestState) {
            ToastType.SUCCESS_POSITIVE -> {
                // The button's listener calls clickAction when tapped; a null clickAction leaves
                // the button doing nothing.
                if (enableActionButton) {
                    FujiToastUtils.showMessage(
                            message = successPositiveMessage,
                            type = latestState,
                            buttonText = clickText,
                            action = View.OnClickListener {
                                // invoke the view action
                                clickAction?.invoke()
                            }
                    )
                } else {
                    FujiToastUtils.showMessage(
                            message = successPositiveMessage,
                            type = latestState
                    )
                }
            }
            ToastType.SUCCESS_NEGATIVE -> {
                FujiToastUtils.showMessage(
                        message = successNegativeMessage,
                        type = latestState
                )
            }
            else -> Unit
        }
    } else {
        // error state
        FujiToastUtils.showErrorMessage()
    }
}
