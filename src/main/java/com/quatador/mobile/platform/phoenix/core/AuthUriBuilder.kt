package com.quatador.mobile.platform.phoenix.core

import android.content.Context
import android.net.Uri
import java.util.Locale

/**
 * Builds an address of the sign-in service. With [withContext] the address also carries what the
 * service learns about every calling app: its id, its version and the user's language.
 */
class AuthUriBuilder(private val builder: Uri.Builder) {
    private var context: Context? = null

    fun withContext(context: Context): AuthUriBuilder = apply { this.context = context }

    fun scheme(scheme: String): AuthUriBuilder = apply { builder.scheme(scheme) }

    /** [authority] is host[:port], as the login host setting holds it. */
    fun authority(authority: String): AuthUriBuilder = apply { builder.encodedAuthority(authority) }

    fun appendEncodedPath(path: String): AuthUriBuilder = apply { builder.appendEncodedPath(path) }

    fun appendQueryParameter(key: String, value: String?): AuthUriBuilder = apply { builder.appendQueryParameter(key, value) }

    fun build(): Uri {
        context?.let { appContext ->
            val params = LinkedHashMap<String, String>()
            addCommonParams(appContext, params)
            params.forEach { (key, value) -> builder.appendQueryParameter(key, value) }
        }
        return builder.build()
    }

    companion object {
        @JvmStatic
        fun addCommonParams(context: Context, params: MutableMap<String, String>) {
            params["app_id"] = context.packageName
            params["app_version"] = runCatching {
                context.packageManager.getPackageInfo(context.packageName, 0).versionName
            }.getOrNull() ?: ""
            params["lang"] = Locale.getDefault().toLanguageTag()
        }
    }
}
