/*
 * Adds identification and session headers to every request and stores token headers found on the
 * response. Header values are read from SharedPreferencesProvider and ResourceProvider on each
 * call, so a token saved from one response is sent on the next request.
 */
package landaZo.core.data.api.interceptor

import android.os.Build
import java.io.IOException
import java.net.HttpURLConnection
import java.util.Locale
import javax.inject.Inject
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import landaZo.core.data.source.preferences.SharedPreferencesProvider
import landaZo.core.utils.ResourceProvider
import landaZo.core.utils.removeNewlines

internal open class HeaderInterceptor @Inject constructor(
    private val sharedPreferencesProvider: SharedPreferencesProvider,
    private val resourceProvider: ResourceProvider
) : Interceptor {

    companion object {
        private const val USER_AGENT_HEADER_KEY = "User-Agent"
        private const val MOBLIE_GW_VERSION_HEADER_KEY = "x-moblie-gw-version"
        private const val PLATFORM_VERSION_HEADER_KEY = "x-platform-version"
        private const val PLATFORM_HEADER_KEY = "x-platform"
        private const val SPOT_ID_HEADER_KEY = "x-spot-id"
        private const val GUID_HEADER_KEY = "x-guid"
        private const val APP_VERSION_HEADER_KEY = "x-app-version"
        private const val APP_SCHEME_HEADER_KEY = "x-app-scheme"
        private const val AUTHORIZATION_HEADER_KEY = "authorization"
        private const val OPENWEB_TOKEN_HEADER_KEY = "x-openweb-token"
        private const val LANDAZO_VERSION_HEADER_KEY = "x-sdk-version"
        private const val LANDAZO_PAGE_VIEW_HEADER_KEY = "x-landazo-page-view-id"
        /**
         * Sent both inside the User-Agent and as the x-sdk-version header.
         */
        private const val SDK_VERSION = "2.0.0"
    }

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        // addHeader appends rather than replaces, so a header of the same name already on the
        // incoming request is sent twice.
        val requestBuilder: Request.Builder = chain.request().newBuilder()
        // SDK_INT is the Android API level, used in both the User-Agent and x-platform-version.
        val sdkVersion = Build.VERSION.SDK_INT
        val language = Locale.getDefault().language
        val model = Build.MODEL
        val buildAttribute = SDK_VERSION
        // For example "LandaZo/2.0.0  (Linux; U; Android 33; en; $model Build/2.0.0)". The double
        // space is kept, and Build/ carries SDK_VERSION, not the OS build.
        requestBuilder.addHeader(
            USER_AGENT_HEADER_KEY,
            "LandaZo/$SDK_VERSION  (Linux; U; Android $sdkVersion; $language; $model Build/$buildAttribute)"
        )
        requestBuilder.addHeader(MOBLIE_GW_VERSION_HEADER_KEY, "v1.0.0")
        requestBuilder.addHeader(
            PLATFORM_HEADER_KEY,
            if (resourceProvider.isTablet()) "android_tablet" else "android_phone"
        )
        requestBuilder.addHeader(PLATFORM_VERSION_HEADER_KEY, sdkVersion.toString())
        // OkHttp rejects header values that contain newline characters, so the spot id and auth
        // token go through removeNewlines first.
        requestBuilder.addHeader(SPOT_ID_HEADER_KEY, sharedPreferencesProvider.getSpotId().removeNewlines())
        requestBuilder.addHeader(
            APP_VERSION_HEADER_KEY,
            resourceProvider.getPublisherVersion()
        )
        requestBuilder.addHeader(APP_SCHEME_HEADER_KEY, resourceProvider.getAppScheme())
        requestBuilder.addHeader(LANDAZO_VERSION_HEADER_KEY, SDK_VERSION)
        requestBuilder.addHeader(AUTHORIZATION_HEADER_KEY, sharedPreferencesProvider.getAuthToken().removeNewlines())
        // The OpenWeb token header is added only when a token is stored; the page view header
        // below is likewise skipped for an empty id.
        sharedPreferencesProvider.getOpenwebToken()?.let { openWebToken ->
            requestBuilder.addHeader(OPENWEB_TOKEN_HEADER_KEY, openWebToken)
        }
        requestBuilder.addHeader(GUID_HEADER_KEY, sharedPreferencesProvider.getGuid())

        sharedPreferencesProvider.getPageViewId().takeIf { it.isNotEmpty() }?.let { pageViewId ->
            requestBuilder.addHeader(LANDAZO_PAGE_VIEW_HEADER_KEY, pageViewId)
        }
        val response = chain.proceed(requestBuilder.build())

        // An authorization header on a 403 response is not saved, so a rejected request cannot
        // replace the stored token; every other status, errors included, saves it.
        if (response.code != HttpURLConnection.HTTP_FORBIDDEN) {
            response.header(AUTHORIZATION_HEADER_KEY)?.let { jwt ->
                sharedPreferencesProvider.saveAuthToken(jwt)
            }
        }

        // The OpenWeb token is saved whatever the status code, overwriting the previous one.
        response.header(OPENWEB_TOKEN_HEADER_KEY)?.let { openWebToken ->
            sharedPreferencesProvider.saveOpenwebToken(openWebToken)
        }
        return response
    }
}
