/*
 * Turns any 401 response into an SDK shutdown: it closes the response, runs DisableSdkUseCase and
 * throws SdkDisabledException, so callers never see the 401 itself; other codes pass through.
 */
package landaZo.core.data.api.interceptor

import dagger.Lazy
import java.net.HttpURLConnection
import javax.inject.Inject
import okhttp3.Interceptor
import okhttp3.Response
import landaZo.core.domain.exceptions.SdkDisabledException
import landaZo.core.domain.usecase.DisableSdkUseCase
import landaZo.core.utils.logger.OWLogger

internal class LimitInterceptor @Inject constructor(
    private val disableSdkUseCase: Lazy<DisableSdkUseCase>
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())
        return if (response.code == HttpURLConnection.HTTP_UNAUTHORIZED) {
            OWLogger.i("SDK disabled")
            response.close()
            disableSdkUseCase.get().execute()
            throw SdkDisabledException()
        } else {
            response
        }
    }
}
