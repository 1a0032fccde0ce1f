/*
 * Talks to the consent service for legal links, the mail-consents and partner-consent pages, and
 * the inline PCE opt-in. Legal links come from a GET with the device locale as a query parameter.
 * The two page requests POST a JSON body of namespace, locale, guid and identifiers.
 * fetchLegalLinks and fetchMailConsentsPage return their result directly, so they block the
 * calling thread. preparePartnerConsentLink instead runs through PrivacyThreadPoolUtil and reports
 * to the request's callback. getClientIdentifiers reads the shared appContext, which
 * getAllIdentifiers and fetchLegalLinks set.
 */
package com.quatador.mobile.privacy

import android.content.Context
import android.content.res.Configuration
import android.net.Uri
import org.json.JSONObject
import java.util.Locale

/**
 * Privacy pages and consents on the consent service: legal links, the partner-consent and
 * mail-consents pages, and the inline PCE consent.
 */
object PrivacyManager {
    private const val LEGAL_LINKS_PATH = "/v1/legalLinks"
    private const val PARTNER_CONSENT_PATH = "/v1/partnerConsentLink"
    private const val MAIL_CONSENTS_PATH = "/v1/mailConsentsPage"
    private const val KEY_GUID = "guid"
    private const val KEY_IDENTIFIERS = "identifiers"
    private val PCE_CONSENT_EVENTS =
        arrayOf("privacy_pce_consent_opt_in_start", "privacy_pce_consent_opt_in_success", "privacy_pce_consent_opt_in_failure")

    /**
     * Volatile because it is written from inside PrivacyThreadPoolUtil work while other threads
     * may read it.
     */
    @Volatile
    private var appContext: Context? = null

    /** This app, as the consent service's client. */
    @JvmStatic
    fun getClientIdentifiers(): Map<String, String> {
        // Until getAllIdentifiers or fetchLegalLinks has stored a context, this is empty, so no
        // app source is sent.
        val context = appContext ?: return emptyMap()
        val ids = LinkedHashMap<String, String>()
        ids[Stub.Request.APPLICATION_SOURCE] = context.packageName
        Identifiers.getApplicationVersionName(context)?.let { ids[Stub.Request.APPLICATION_SOURCE_VERSION] = it }
        return ids
    }

    /** The device's and this app's identifiers, with the account's guid. */
    fun getAllIdentifiers(request: PrivacySession.Request): Map<String, String> {
        appContext = request.context
        val ids = LinkedHashMap<String, String>()
        ids.putAll(Identifiers.getDeviceIdentifiers(request.context))
        ids.putAll(getClientIdentifiers())
        // Together with buildIdentifiersJson, this puts the guid both at the top level and inside
        // identifiers, e.g. {guid: G, identifiers: {…, guid: G}}.
        request.privacyAccount?.getGUID()?.let { ids[KEY_GUID] = it }
        return ids
    }

    @JvmStatic
    fun buildIdentifiersJson(context: Context, account: IPrivacyAccount?, identifiers: Map<String, String>): JSONObject {
        val json = JSONObject()
        json.put(Stub.Request.NAMESPACE, Identifiers.getNamespace(context))
        json.put(Stub.Request.DEVICE_LOCALE, Identifiers.locale)
        account?.getGUID()?.let { json.put(KEY_GUID, it) }
        // JSONObject(Map) copies the map into a nested object under the identifiers key.
        json.put(KEY_IDENTIFIERS, JSONObject(identifiers))
        return json
    }

    /** The legal pages for the account; null when the service names none. Not on the main thread. */
    @JvmStatic
    fun fetchLegalLinks(context: Context, account: IPrivacyAccount?): LegalLinksResponse? {
        appContext = context.applicationContext
        // The locale tag, e.g. en-US, is appended as a query parameter to the legal links path.
        val url = Uri.parse(PrivacyTrapsManager.getInstance(context).getGuceServiceUrl(LEGAL_LINKS_PATH)).buildUpon()
            .appendQueryParameter(Stub.Request.DEVICE_LOCALE, Identifiers.locale).build().toString()
        // Through LegalLinksResponse.from, both a null reply and a reply without links give null.
        return LegalLinksResponse.from(NetworkManager.instance().executeGet(url, PrivacyUtils.getAuthorizationHeadersAsync(account)))
    }

    /** The mail-consents page for the account. Not on the main thread. */
    @JvmStatic
    fun fetchMailConsentsPage(context: Context, account: IPrivacyAccount?, identifiers: Map<String, String>): JSONObject? {
        val url = PrivacyTrapsManager.getInstance(context).getGuceServiceUrl(MAIL_CONSENTS_PATH)
        return NetworkManager.executeJsonPostLegacy(
            url, PrivacyUtils.getAuthorizationHeadersAsync(account), buildIdentifiersJson(context, account, identifiers)
        )
    }

    /** Asks the service for the partner-consent page and hands it to the request's callback. */
    @JvmStatic
    fun preparePartnerConsentLink(request: PrivacySession.Request) {
        PrivacyThreadPoolUtil.execute {
            try {
                // Building identifiers reads the advertising ids, so this runs inside the pooled
                // task, and any failure here also reaches the catch.
                val json = buildIdentifiersJson(request.context, request.privacyAccount, getAllIdentifiers(request))
                request.loginHint?.let { json.put("loginHint", it) }
                request.brand?.let { json.put(Stub.Request.BRAND, it) }
                val url = PrivacyTrapsManager.getInstance(request.context).getGuceServiceUrl(PARTNER_CONSENT_PATH)
                val response = NetworkManager.executeJsonPostLegacy(
                    url, PrivacyUtils.getAuthorizationHeadersAsync(request.privacyAccount), json
                )
                // The partner-consent answer is parsed like the mail-consents page, so an empty
                // url throws into the catch. An exception thrown by success itself also ends in
                // failure.
                request.callback?.success(PrivacySession.Response.buildMailConsentsPageResponse(response, request))
            } catch (e: Exception) {
                PrivacyLog.with().guid(request.privacyAccount?.getGUID()).logException(request.context, "privacy_partner_consent_link_failure", e)
                request.callback?.failure(e)
            }
        }
    }

    @JvmStatic
    fun optInPCEConsent(context: Context, account: IPrivacyAccount?, params: JSONObject?, callback: InlineConsentCallback) {
        val manager = PrivacyTrapsManager.getInstance(context)
        // The event names go in start, success, failure order, and a null params becomes an empty
        // JSON object.
        manager.executeUpdateConsentRequest(
            manager.getGuceServiceUrl(PrivacyTrapsManager.INLINE_CONSENT_OPT_IN_PATH), PCE_CONSENT_EVENTS, account,
            params ?: JSONObject(), callback
        )
    }

    @JvmStatic
    fun optInPCEConsentForCurrentAccount(context: Context, params: JSONObject?, callback: InlineConsentCallback) {
        // The manager's current account is read at the moment of the call.
        optInPCEConsent(context, PrivacyTrapsManager.getInstance(context).currentAccount, params, callback)
    }

    /** The texts shown while the PCE consent is being given, in the given locale. */
    @JvmStatic
    fun getPCEConsentProgressText(context: Context, locale: Locale): PCEConsentProgressText {
        // Works on a copy, so the app's own configuration stays unchanged. Only the localized
        // context sees the new locale, e.g. French strings for Locale.FRANCE when the resources
        // have them.
        val configuration = Configuration(context.resources.configuration)
        configuration.setLocale(locale)
        val localized = context.createConfigurationContext(configuration)
        return PCEConsentProgressText(
            localized.getString(R.string.pce_consent_progress_title),
            localized.getString(R.string.pce_consent_progress_description),
            localized.getString(R.string.pce_consent_progress_footer)
        )
    }
}
