/*
 * Hook for a host-supplied login screen: loginIntent builds its Intent, and onActivityResult
 * reports successful logins to CommentsSDK.
 */
package com.yahoo.android.comments.api.interfaces

import android.app.Activity.RESULT_OK
import android.content.Context
import android.content.Intent
import androidx.annotation.CallSuper
import com.yahoo.android.comments.CommentsSDK
import com.yahoo.android.comments.internal.constant.LOGIN_DELEGATE_REQUEST_CODE

interface LoginDelegate {
    fun loginIntent(context: Context): Intent

    /**
     * Overrides must call super, or successful logins never reach CommentsSDK.onUserStatusChanged.
     */
    @CallSuper
    fun onActivityResult(
        context: Context,
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
    ) {
        // Results carrying any other request code, or any result other than RESULT_OK, are
        // ignored.
        if (requestCode == LOGIN_DELEGATE_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                CommentsSDK.onUserStatusChanged()
            }
        }
    }
}
