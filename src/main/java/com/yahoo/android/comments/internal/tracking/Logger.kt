/*
 * Receives each mapped comments event together with its string parameter map.
 */
package com.yahoo.android.comments.internal.tracking

interface Logger {
    fun log(event: CommentsSDKEvent, params: Map<String, String>)
}
