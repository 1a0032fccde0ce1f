/*
 * Declares URL matchers for fake JSON responses, but intercept always throws IllegalAccessError,
 * so a client with this interceptor fails every request.
 */
package landaZo.core.data.api.interceptor

import android.content.Context
import okhttp3.Interceptor
import okhttp3.Response

@Suppress("unused")
internal class MockInterceptor(appContext: Context) : Interceptor {

    data class FakeResponse(private val jsonFileName: String, private val code: Int = 200)

    /**
     * Each matcher gets the URL first; the first one maps tab metadata URLs to
     * filter_tabs_response with the default code 200.
     */
    private val matchers: List<(String, String) -> FakeResponse?> = listOf(
        { url, _ ->
            if (url.contains("conversation/tab/metadata")) FakeResponse("filter_tabs_response") else null
        },
        { _, _ -> null }
    )


    override fun intercept(chain: Interceptor.Chain): Response =
        throw IllegalAccessError("MockInterceptor is only meant for Testing Purposes and bound to be used only with DEBUG mode")
}
