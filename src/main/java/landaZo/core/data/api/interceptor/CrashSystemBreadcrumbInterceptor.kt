/*
 * OkHttp interceptor that records calls in the crash reporter and leaves the request and response
 * unchanged.
 */
package landaZo.core.data.api.interceptor

import landaZo.core.crashsystem.CrashSystemBreadCrumb
import landaZo.core.crashsystem.CrashSystemManager
import okhttp3.Interceptor
import okhttp3.Response

/** Leaves a breadcrumb for every request: its url, method and, once answered, the status code. */
internal class CrashSystemBreadcrumbInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val response = try {
            chain.proceed(request)
        } catch (e: Exception) {
            // A failed call, such as a timeout, is logged without a status code, and the same
            // exception is rethrown so the caller still sees it.
            CrashSystemManager.addBreadcrumb(CrashSystemBreadCrumb.HTTP(request.url.toString(), request.method))
            throw e
        }
        // Any status code that arrives, 404 or 500 included, is logged here.
        CrashSystemManager.addBreadcrumb(CrashSystemBreadCrumb.HTTP(request.url.toString(), request.method, response.code))
        return response
    }
}
