/*
 * Reports the outcome of an operation as either an Int result or an Exception.
 */
package com.yahoo.android.comments.api.callback

interface CommentsCallback {
    fun onSuccess(result: Int)
    fun onFailure(exception: Exception)
}
