package com.yahoo.mobile.client.android.abu.common.utils

import androidx.annotation.DrawableRes
import com.yahoo.mobile.client.android.abu.common.R
import com.yahoo.widget.FujiSuperToast

/**
 * Kinds of Fuji toast: the icon drawn before the message and the toast's style.
 */
enum class ToastType(@DrawableRes val icon: Int, val fujiStyle: Int) {
    INFO(0, FujiSuperToast.STYLE_INFO),
    SUCCESS_POSITIVE(R.drawable.common_ic_toast_success_positive, FujiSuperToast.STYLE_SUCCESS),
    SUCCESS_NEGATIVE(R.drawable.common_ic_toast_success_negative, FujiSuperToast.STYLE_SUCCESS),
    FAIL(R.drawable.common_ic_toast_fail, FujiSuperToast.STYLE_ERROR),
}
