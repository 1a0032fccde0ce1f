/*
 * Shows the comments library's toasts through FujiToastUtils. Error toasts use the failure style,
 * and every other type uses the positive success style. The toast's message, button text and click
 * listener all come from the library's ToastInfo. Tapping the button dismisses the current message
 * and then runs that info's optional click action.
 */
package com.yahoo.mobile.client.android.abu.common.comments

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.yahoo.canvass.api.ToastDelegate
import com.yahoo.mobile.client.android.abu.common.utils.DarkModeStyle
import com.yahoo.mobile.client.android.abu.common.utils.FujiToastUtils
import com.yahoo.mobile.client.android.abu.common.utils.ToastType

/***
 * An implementation of Canvass ToastDelegate that shows messages through FujiToastUtils
 */
internal class CanvassToastDelegate : ToastDelegate {

    override fun show(
        context: Context, view: View, type: ToastDelegate.Type,
        info: ToastDelegate.ToastInfo
    ) {
        val message = info.message
        val buttonText = info.buttonText
        // The listener captures this info, so each toast's button runs that toast's own action.
        val listener = View.OnClickListener { onToastButtonClick(info, it) }
        val tz : ToastType = when (type) {
            ToastDelegate.Type.ERROR -> ToastType.FAIL
            else -> ToastType.SUCCESS_POSITIVE
        }
        // The view is passed only if it is a ViewGroup, otherwise null; the last argument is true
        // only when the info has dismiss button text.
        FujiToastUtils.showMessage(
            message,
            tz,
            view as? ViewGroup,
            0,
            DarkModeStyle.FORCE_LIGHT,
            null,
            buttonText,
            listener,
            info.dismissButtonText != null
        )
    }

    companion object {

        /**
         * The toast is dismissed before the optional click action runs. (Also ClickRouter's kind 0.)
         */
        @JvmStatic
        fun onToastButtonClick(info: ToastDelegate.ToastInfo, view: View) {
            FujiToastUtils.dismissMessage()
            info.buttonClickAction?.invoke()
        }
    }
}
