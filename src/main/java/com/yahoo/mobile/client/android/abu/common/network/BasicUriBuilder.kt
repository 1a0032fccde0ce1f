/*
 * Builds Uri.Builder instances with only a path set, so callers still add the scheme, authority
 * and any further parameters. Each builder already carries region, language, device and app
 * version, read from CommonModule.app on every call.
 */
package com.yahoo.mobile.client.android.abu.common.network

import android.net.Uri
import com.yahoo.mobile.client.android.abu.common.CommonModule

/**
 * The basic URL builder which allowed appending the common query like region, lang.
 */
object BasicUriBuilder {

    fun createUri(
        apiId: String,
        site: String? = "news",
        version: String = "v1",
        namespace: String = "newsapp",
    ): Uri.Builder {
        // The path is fixed, so apiId, version and namespace pick the saved query only through
        // query parameters.
        return Uri.Builder().path("/api/v1/gql/saved_query")
            .appendQueryParameter("namespace", namespace)
            .appendQueryParameter("id", apiId)
            .appendQueryParameter("version", version)
            .appendQueryParameter("region", CommonModule.app.region.name)
            .appendQueryParameter("lang", CommonModule.app.language)
            .appendQueryParameter("appDevice", "android")
            .appendQueryParameter("appVersion", CommonModule.app.version.toString()).apply {
                // A null or empty site leaves the parameter out entirely, so passing null does not
                // fall back to the default news.
                if (!site.isNullOrEmpty()) {
                    appendQueryParameter("site", site)
                }
            }
    }

    fun createYqlUri(path: String): Uri.Builder {
        // Unlike createUri, the caller supplies the path and an app parameter is added, while
        // namespace, id, version and site are not.
        return Uri.Builder().path(path)
            .appendQueryParameter("app", CommonModule.app.defaultUserAgentAppName)
            .appendQueryParameter("region", CommonModule.app.region.name)
            .appendQueryParameter("lang", CommonModule.app.language)
            .appendQueryParameter("appDevice", "android")
            .appendQueryParameter("appVersion", CommonModule.app.version.toString())
    }
}
