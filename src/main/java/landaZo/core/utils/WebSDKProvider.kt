/*
 * Builds a URL for a hosted web module from a base page and the caller's Params, then opens it
 * with openChromeCustomTab. Each query parameter comes from one Params field. The optional fields
 * add their parameter only when set.
 */
package landaZo.core.utils

import android.content.Context
import android.net.Uri
import javax.inject.Inject
import landaZo.common.internal.model.customizations.OWThemeMode

class WebSDKProvider @Inject constructor() {
    class Params(
        var module: WebModule,
        var spotId: String,
        var postId: String? = "default",
        var userId: String? = null,
        var userSingleUseToken: String? = null,
        var theme: OWThemeMode? = null,
        var shouldSuppressFinmbFilter: Boolean = false,
    )

    enum class WebModule(val moduleName: String) {
        PROFILE("user-profile"),
    }

    private val baseUri = Uri.parse("https://sdk.comments-widget.example/index.html")

    fun openWebModule(context: Context, params: Params) {
        val builder =
            baseUri.buildUpon().apply {
                // For PROFILE this adds module_name=user-profile.
                appendQueryParameter("module_name", params.module.moduleName)
                appendQueryParameter("spot_id", params.spotId)
                appendQueryParameter("post_id", params.postId)
                params.userId?.let { appendQueryParameter("user_id", it) }
                params.userSingleUseToken?.let { appendQueryParameter("single_use_ticket", it) }
                // A null theme, or any other mode, adds no theme parameter.
                when (params.theme) {
                    OWThemeMode.DARK -> appendQueryParameter("theme", "dark")
                    OWThemeMode.LIGHT -> appendQueryParameter("theme", "light")
                    else -> Unit
                }
                if (params.shouldSuppressFinmbFilter) {
                    // Sends the filter key with an empty value when suppression is asked for.
                    appendQueryParameter(keysToFilterConfigKey, "")
                }
            }
        context.openChromeCustomTab(builder.build().toString())
    }

    /**
     * Declared below openWebModule but set during construction, so it is ready before any call.
     */
    private val keysToFilterConfigKey =
        "tenant_config.user-profile.keys_to_filter_comments"
}
