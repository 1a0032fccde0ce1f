/*
 * On a 403 response, blocks the calling thread until recoverFromAuthenticationError finishes,
 * closes the first response and returns the result of re-running a clone of the call; other
 * responses pass through unchanged.
 */
package landaZo.core.data.api.interceptor

import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import dagger.Lazy
import java.net.HttpURLConnection
import javax.inject.Inject
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import okhttp3.Response
import landaZo.core.utils.AuthenticationRenewer
import landaZo.core.utils.logger.OWLogger

internal class AuthenticationInterceptor @Inject constructor(
    private val authenticationRenewer: Lazy<AuthenticationRenewer>
) : Interceptor {
    /**
     * The cloned call runs on this same thread and passes through this interceptor again, so this
     * flag stops a second 403 from renewing again; the finally clears it even if the retry throws.
     */
    private val retrying = ThreadLocal<Boolean>()

    override fun intercept(chain: Interceptor.Chain): Response {

        val request = chain.request()
        val response = chain.proceed(request)

        return if (response.code == HttpURLConnection.HTTP_FORBIDDEN && retrying.get() != true) {

            OWLogger.d("Receiving error code 403 for request: ${request.url}")

            runBlocking {
                authenticationRenewer.get().recoverFromAuthenticationError()
            }

            response.close()
            retrying.set(true)
            try {
                FirebasePerfOkHttpClient.execute(chain.call().clone())
            } finally {
                retrying.remove()
            }

        } else {
            response
        }
    }
}
