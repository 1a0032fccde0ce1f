/*
 * Builds the legal-info address from the configured login scheme and host plus the device's
 * language tag, fetches it on a new thread, and hands the result to the UI thread. It sends
 * LegalUrlLaunchRunnable when the requested URL is present, and DispatchRunnable with the
 * unavailable message otherwise.
 */
package com.quatador.mobile.platform.phoenix.core

import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.browser.customtabs.CustomTabsIntent
import okhttp3.Request
import org.json.JSONObject
import java.util.Locale

/**
 * Asks the sign-in service where its terms or privacy policy are, opens that page and closes;
 * when the service cannot say, tells the user in a dialog and closes once it is read.
 */
class TermsAndPrivacyActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Any value other than TYPE_TERMS is read as the privacy policy; a missing extra means
        // terms.
        val urlType = intent.getIntExtra(EXTRA_URL_TYPE, TYPE_TERMS)
        val url = Uri.Builder().scheme(AuthConfig.getLoginScheme(this)).encodedAuthority(AuthConfig.getLoginHost(this))
            .appendEncodedPath(LEGAL_INFO_PATH)
            .appendQueryParameter("lang", Locale.getDefault().toLanguageTag())
            .build().toString()
        val client = AccountNetworkAPI.getInstance(this).okHttpClient
        Thread {
            val response = try {
                // use closes the response; a failed status gives null, and a body that is no JSON
                // object throws, which is caught below as null.
                client.newCall(Request.Builder().url(url).build()).execute().use {
                    if (it.isSuccessful) LegalInfoResponse.fromJson(JSONObject(it.body?.string().orEmpty())) else null
                }
            } catch (e: Exception) {
                null
            }
            // Only the requested type's URL counts: a privacy request whose response has just
            // termsUrl goes to the dialog.
            val hasUrl = response != null && (if (urlType == TYPE_TERMS) response.termsUrl else response.privacyUrl) != null
            runOnUiThread(
                if (hasUrl) LegalUrlLaunchRunnable(urlType, response!!, this)
                else DispatchRunnable(1, this, getString(R.string.phoenix_legal_info_unavailable))
            )
        }.start()
    }

    fun launchUrl(url: String) {
        CustomTabsIntent.Builder().build().launchUrl(this, Uri.parse(url))
        finish()
    }

    companion object {
        const val EXTRA_URL_TYPE = "urlType"
        const val TYPE_TERMS = 100
        private const val LEGAL_INFO_PATH = "api/v1/legal"
    }
}
