/*
 * Contract that suspends to report the user's auth state, possibly null, and accepts activity
 * results.
 */
package com.valsatec.fireplace.core.common

import android.content.Intent

interface FireplaceAuthProvider {
    suspend fun getCurrentUserAuthState(): AuthState?
    fun onActivityResult(resultCode: Int, data: Intent?)
}
