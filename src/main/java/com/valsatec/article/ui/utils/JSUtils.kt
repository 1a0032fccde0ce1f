/*
 * Loads a script file from the app's assets as text, and runs a callback-style coroutine
 * suspension under a time limit. Both helpers log failures through YCrashManager and turn them
 * into a fallback value instead of throwing.
 */
package com.valsatec.article.ui.utils

import android.content.Context
import com.yahoo.mobile.client.share.crashmanager.YCrashManager
import java.io.IOException
import java.io.InputStream
import kotlin.coroutines.Continuation
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull

internal object JSUtils {
    fun loadJS(context: Context, fileName: String): String {
        return try {
            val inputStream: InputStream = context.assets.open("js/$fileName")
            // The buffer is sized from available() and filled by one read call, then decoded with
            // the platform default charset.
            val buffer = ByteArray(inputStream.available())
            inputStream.read(buffer)
            inputStream.close()
            String(buffer)
        } catch (exception: IOException) {
            // Any IOException is logged and yields an empty string.
            YCrashManager.logHandledException(exception)
            ""
        }
    }

    /**
     * @param timeoutInMs
     *      a positive delay time in mills
     * @param block
     *      the coroutine block to be executed, especially for
     *       the [kotlinx.coroutines.CancellableContinuation] callbacks
     */
    suspend inline fun <T> suspendCoroutineWithTimeoutOrNull(
        timeoutInMs: Long = 1000,
        crossinline block: (Continuation<T>) -> Unit
    ): T? {
        // This stays null if the limit expires before block resumes the continuation, or if the
        // suspension throws. Null therefore covers a timeout, a logged failure and a genuine null
        // result alike.
        var finalValue: T? = null
        withTimeoutOrNull(timeoutInMs) {
            try {
                finalValue = suspendCancellableCoroutine(block)
            } catch (exception: Exception) {
                YCrashManager.logHandledException(exception)
                exception.printStackTrace()
            }
        }
        return finalValue
    }
}
