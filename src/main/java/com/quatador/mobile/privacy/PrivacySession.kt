/*
 * Models a request for a privacy web page and the page address it yields. A Request, built once
 * from its Builder, carries the application context, account, login hint, brand and callback. The
 * Response factories turn legal links, a service JSON answer or a privacy link item into a Uri,
 * plus a session id where one applies. PrivacyManager and the settings view model build the
 * request, then report the Response or an exception through the Callback.
 */
package com.quatador.mobile.privacy

import android.content.Context
import android.net.Uri
import org.json.JSONObject
import java.util.UUID

/** A request for a privacy page (dashboard, partner consent, mail consents) and the page it gives. */
class PrivacySession {
    interface Callback {
        fun success(response: Response)
        fun failure(exception: Exception)
    }

    class Request private constructor(builder: Builder) {
        val context: Context = builder.context
        val privacyAccount: IPrivacyAccount? = builder.privacyAccount
        val loginHint: String? = builder.loginHint
        val brand: String? = builder.brand
        val callback: Callback? = builder.callback

        class Builder internal constructor(context: Context) {
            /**
             * Keeps only the application context, so a pending request holds no Activity.
             */
            internal val context: Context = context.applicationContext
            internal var privacyAccount: IPrivacyAccount? = null
            internal var loginHint: String? = null
            internal var brand: String? = null
            internal var callback: Callback? = null

            fun privacyAccount(account: IPrivacyAccount?) = apply { privacyAccount = account }
            fun loginHint(loginHint: String?) = apply { this.loginHint = loginHint }
            fun brand(brand: String?) = apply { this.brand = brand }
            fun callback(callback: Callback?) = apply { this.callback = callback }
            fun build() = Request(this)
        }

        companion object {
            @JvmStatic
            fun builder(context: Context) = Builder(context)
        }
    }

    /** The page to open; the session id ties the page to this request when the service gave one. */
    class Response private constructor(val uri: Uri?, val sessionId: String?) {
        companion object {
            private const val KEY_URL = "url"
            private const val KEY_SESSION_ID = "sessionId"

            /** The user's privacy dashboard, with the page's own session. */
            @JvmStatic
            fun buildDoNotSellLinkResponse(identifiers: JSONObject, legalLinks: LegalLinksResponse?, request: Request): Response {
                // A fresh random UUID on every call, returned both in the Uri and as sessionId.
                val sessionId = RandomGenerator.generate()
                // Without a dashboard link, the dashboard path is appended to the service host
                // string resource.
                val base = legalLinks?.privacyDashboardUri
                    ?: Uri.parse(request.context.getString(PrivacyTrapsManager.AUTHORITY_GUCE_SERVICE)).buildUpon()
                        .appendEncodedPath(DASHBOARD_PATH).build()
                // Both values are query-encoded, and the identifiers travel as their JSON text,
                // e.g. sessionId=<uuid>&identifiers=%7B%22guid%22…
                val builder = base.buildUpon()
                    .appendQueryParameter(KEY_SESSION_ID, sessionId)
                    .appendQueryParameter("identifiers", identifiers.toString())
                request.loginHint?.let { builder.appendQueryParameter("login_hint", it) }
                request.brand?.let { builder.appendQueryParameter("brand", it) }
                return Response(builder.build(), sessionId)
            }

            /**
             * Falls back to the first link in response order, which from keeps and never leaves
             * empty. No session id is given.
             */
            @JvmStatic
            fun buildLegalLinksResponse(legalLinks: LegalLinksResponse): Response =
                Response(legalLinks.privacyDashboardUri ?: legalLinks.links.values.firstOrNull(), null)

            /** The page the service answered with ({"url": ..., "sessionId": ...}). */
            @JvmStatic
            fun buildMailConsentsPageResponse(response: JSONObject?, request: Request): Response {
                // A null answer and a missing or empty url both end in IllegalStateException.
                val url = response?.optString(KEY_URL).orEmpty()
                if (url.isEmpty()) throw IllegalStateException("No mail consents page for ${request.privacyAccount?.getGUID()}")
                // An absent or empty session id becomes null.
                return Response(Uri.parse(url), response?.optString(KEY_SESSION_ID)?.ifEmpty { null })
            }

            /**
             * A privacy link's page: its own session when the link asks for one, the device's
             * proof when it asks for a verifier (none to be had fails), and the login hint.
             */
            @JvmStatic
            fun buildPrivacyLinkResponse(link: PrivacyLinksData.PrivacyLinkItem, request: Request): Response {
                val builder = Uri.parse(link.url).buildUpon()
                // Only links that ask for a device session get a new id; otherwise sessionId is
                // null and no parameter is added.
                val sessionId = if (link.requiresDeviceSession) RandomGenerator.generate() else null
                sessionId?.let { builder.appendQueryParameter(KEY_SESSION_ID, it) }
                if (link.requiresDeviceVerifier) {
                    // A null verifier aborts the build, and buildPrivacyLinkFinalUrl catches the
                    // exception and reports failure.
                    val verifier = AgentAuthHelper.createJwtDPoP(request.context)
                        ?: throw IllegalStateException("No device verifier for ${link.key}")
                    builder.appendQueryParameter("deviceVerifier", verifier)
                }
                // Unlike the dashboard response, no brand is appended here.
                request.loginHint?.let { builder.appendQueryParameter("login_hint", it) }
                return Response(builder.build(), sessionId)
            }

            private const val DASHBOARD_PATH = "privacy-dashboard"
        }
    }

    /**
     * Each call yields a new random version 4 UUID in its 36-character hyphenated form.
     */
    object RandomGenerator {
        @JvmStatic
        fun generate(): String = UUID.randomUUID().toString()
    }
}
