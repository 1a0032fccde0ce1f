/*
 * Turns an OkHttp Call into a suspend function: each variant enqueues the call through
 * FirebasePerfOkHttpClient and resumes the suspended coroutine from the OkHttp callback.
 * registerOnCompletion runs before enqueueing, so cancelling the coroutine also cancels the HTTP
 * call. Responses that are not successful become HttpError, carrying the status code and body
 * text, and network failures pass their IOException through.
 */
@file:JvmName("HttpCallKt")

package com.yahoo.mobile.client.android.abu.common.network

import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import java.io.IOException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

/**
 * Calls server, awaits response, and returns it as a [okhttp3.Response].
 *
 * This method throws an exception of type [HttpError] if server returns an HTTP error response (4xx, 5xx).
 */
suspend fun Call.awaitRawResult(): Response {
    return suspendCancellableCoroutine { cont ->
        registerOnCompletion(this, cont)
        FirebasePerfOkHttpClient.enqueue(
            this,
            object : Callback {
                override fun onFailure(
                    call: Call,
                    e: IOException,
                ) {
                    // The continuation is already cancelled here, so this failure, which
                    // cancelling the call can itself cause, is not delivered.
                    if (cont.isCancelled) return
                    cont.resumeWithException(e)
                }

                override fun onResponse(
                    call: Call,
                    response: Response,
                ) {
                    if (response.isSuccessful) {
                        // If the coroutine is cancelled before this resume takes effect, the
                        // lambda closes the response so its body is not left open; otherwise the
                        // caller owns the response and must close it.
                        cont.resume(response) { response.close() }
                    } else {
                        // Reading the error body can throw IOException, and that exception is then
                        // delivered in place of an HttpError.
                        try {
                            cont.resumeWithException(
                                HttpError(
                                    response.code,
                                    response.body?.string(),
                                ),
                            )
                        } catch (e: IOException) {
                            cont.resumeWithException(e)
                        }
                    }
                }
            },
        )
    }
}

/**
 * Calls server, awaits response, and casts result to a [String].
 *
 * This method throws an exception of type [HttpError] if server returns an HTTP error response (4xx, 5xx).
 */
suspend fun Call.awaitResult(): String {
    return suspendCancellableCoroutine { cont ->
        registerOnCompletion(this, cont)
        FirebasePerfOkHttpClient.enqueue(
            this,
            object : Callback {
                override fun onFailure(
                    call: Call,
                    e: IOException,
                ) {
                    if (cont.isCancelled) return
                    cont.resumeWithException(e)
                }

                override fun onResponse(
                    call: Call,
                    response: Response,
                ) {
                    val body = response.body
                    try {
                        // A success with a null body is also reported as HttpError, for example
                        // code 200 with null body text.
                        if (response.isSuccessful && body != null) {
                            cont.resume(body.string())
                        } else {
                            cont.resumeWithException(
                                HttpError(
                                    response.code,
                                    body?.string(),
                                ),
                            )
                        }
                    } catch (e: IOException) {
                        cont.resumeWithException(e)
                    }
                }
            },
        )
    }
}

private fun registerOnCompletion(
    call: Call,
    cont: CancellableContinuation<*>,
) {
    // Cancel the HTTP call when the coroutine is cancelled
    cont.invokeOnCancellation {
        // runCatching keeps any exception thrown by cancel from escaping the cancellation handler.
        runCatching { call.cancel() }
    }
}
