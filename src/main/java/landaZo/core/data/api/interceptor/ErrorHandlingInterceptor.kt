/*
 * Reports each request's outcome to NetworkErrorHandler. A failed response with a body is read
 * into memory, reported as a retrofit HttpException and returned as a rebuilt copy, while
 * successes trigger onNetworkRequestSuccess. When the chain throws, one ping decides whether the
 * original exception or a NoInternetConnectionIOException is rethrown.
 */
package landaZo.core.data.api.interceptor

import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Response
import okhttp3.ResponseBody
import retrofit2.HttpException
import landaZo.core.data.remote.NetworkErrorHandler
import landaZo.core.domain.exceptions.NoInternetConnectionIOException
import landaZo.core.utils.logger.OWLogger

internal class ErrorHandlingInterceptor(private val errorHandler: NetworkErrorHandler) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        try {
            val proceed = chain.proceed(chain.request())

            if (!proceed.isSuccessful) {

                val responseBody = proceed.body

                if (responseBody != null) {
                    // use closes the body stream after reading, so the original body cannot be
                    // read again; the returned response is rebuilt with a fresh body made from the
                    // same text.
                    val bodyString = responseBody.byteStream().bufferedReader().use {
                        it.readText()
                    }

                    val responseClone = proceed.newBuilder()
                            .body(ResponseBody.create(responseBody.contentType(), bodyString))
                            .build()

                    errorHandler.onHttpErrorReceived(
                            HttpException(
                                    retrofit2.Response.error<Any>(
                                            ResponseBody.create(responseBody.contentType(), bodyString),
                                            responseClone.newBuilder()
                                                    .body(ResponseBody.create("application/json".toMediaTypeOrNull(), ByteArray(0)))
                                                    .build()
                                    )
                            )
                    )
                    return responseClone
                }
            } else {
                errorHandler.onNetworkRequestSuccess()
            }

            // Reached for successes and for failed responses with no body, which are returned
            // without any handler call.
            return proceed

        } catch (e: Exception) {
            val runtime = Runtime.getRuntime()

            // Runs one ping and waits for it; exit code 0 keeps the original exception, and any
            // failure to run ping counts as no connection.
            val isPingSucceeded = try {
                val ipProcess = runtime.exec("/system/bin/ping -c 1 8.8.8.8")
                try {
                    ipProcess.waitFor() == 0
                } finally {
                    ipProcess.destroy()
                }
            } catch (e: Exception) {
                OWLogger.e(message = e.message ?: "", throwable = e)
                false
            }

            val exceptionToPublish: Exception = if (isPingSucceeded) {
                e
            } else { // The internet is not working
                NoInternetConnectionIOException()
            }

            // Exceptions thrown by the handler calls above are caught here too; only IOExceptions
            // are reported, and any other exception is just rethrown.
            if (exceptionToPublish is IOException) {
                errorHandler.onNetworkRequestFailed(exceptionToPublish)
            }
            throw exceptionToPublish
        }
    }
}
