/*
 * Turns a scanned QR URL into a sign-in confirmation page for a matching local account, a launch
 * of an external authenticator app, or an error dialog. handleUrl first checks the remote QR
 * feature flag. For QR session URLs, it parses the sessionData query parameter as JSON and
 * compares its hashedGuid with GuidHasher.hash of each account's guid. A match goes to
 * startYesNoFlowForQR, which builds the authorization URL, opens QRWebviewActivity and finishes
 * this activity. With no match, getAllDisabledAccounts decides whether the dialog reports a
 * disabled or a missing account, and each error dialog here comes after an analytics event.
 */
package com.quatador.mobile.platform.phoenix.core

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import com.yahoo.mobile.client.share.util.Util
import java.net.URLDecoder
import java.util.ArrayList
import java.util.Collections
import org.json.JSONException
import org.json.JSONObject
import preferences.PreferenceStore

open class QRBaseActivity : PhoenixBaseActivity() {
    /**
     * Relative path, appended already encoded after the login authority, for the confirmation page
     * URL.
     */
    val ACCOUNT_AUTHORIZATION_PATH = "account/challenge/qr-code/sessions"
    val QR_BASE_URL = "https://login.example/qr/"
    val OTPAUTH_BASE_URL = "otpauth://totp/"
    val HASHED_GUID_KEY = "hashedGuid"
    val SESSION_ID_KEY = "sessionId"
    val SESSION_DATA_KEY = "sessionData"
    val SID_KEY = "sid"

    /**
     * Returns a new ArrayList built from the AuthManager accounts; handleUrl scans it for the QR's
     * hashed guid.
     */
    open fun getAccounts(): List<IAccount> {
        val authManager = AuthManager.getInstance(this)
        return ArrayList(authManager.allAccounts)
    }

    open fun getAllDisabledAccounts(): List<IAccount> {
        val authManager = AuthManager.getInstance(this) as AuthManager
        val accounts = authManager.getAndroidAccounts()
        val disabledAccounts: MutableList<IAccount>
        // Every Android account is wrapped as an Account and kept only if it is not enabled.
        if (!Util.isEmpty(accounts)) {
            disabledAccounts = ArrayList()
            accounts.forEach {
                val account = Account(authManager.accountManager, it)
                if (!account.isEnabled) {
                    disabledAccounts.add(account)
                }
            }
        } else {
            // This empty list is immutable, but the copy on the return line always hands callers
            // an ArrayList.
            disabledAccounts = Collections.emptyList()
        }
        return ArrayList(disabledAccounts)
    }

    open fun handleUrl(url: String) {
        if (!isQREnabled()) {
            AnalyticsTracker.getInstance().trackEventWithReason("phnx_qr_flow_failure", "phnx_qr_app_not_enabled")
            AlertUtils.showErrorDialogWithTitle(this, getString(R.string.phoenix_qr_error_qr_feature_not_supported_title), getString(R.string.phoenix_qr_error_qr_feature_not_supported_message))
            return
        }

        // the QR instruction flow no longer needs to be shown
        PreferenceStore.putBoolean(this, "show_qr_instruction_flow", false)

        val accounts = getAccounts()
        var matchedAccount: Account? = null

        // contains rather than a prefix test, so the base may appear anywhere in the string, in
        // any letter case; the otpauth test below is case-sensitive.
        if (url.contains(QR_BASE_URL, ignoreCase = true)) {
            val uriQuery = Uri.parse(url).getQueryParameter(SESSION_DATA_KEY)
            if (uriQuery.isNullOrBlank()) {
                AnalyticsTracker.getInstance().trackEventWithReason("phnx_qr_flow_failure", "phnx_qr_invalid_url")
                AlertUtils.showErrorDialogWithTitle(this, getString(R.string.phoenix_qr_error_invalid_qr_title), getString(R.string.phoenix_qr_error_invalid_qr_message))
                return
            }
            // The decoded text must be a JSON object; text that is not JSON ends in the
            // JSONException branch with the invalid-QR dialog.
            val sessionData = URLDecoder.decode(uriQuery, "UTF-8")
            try {
                val sessionDataObject = JSONObject(sessionData)
                // optString gives an empty string for a missing key, so a QR without hashedGuid
                // skips the account scan and falls into the no-account branch.
                val hashedGUID = sessionDataObject.optString(HASHED_GUID_KEY)
                val sessionId = sessionDataObject.optString(SESSION_ID_KEY)

                if (hashedGUID.isNotEmpty()) {
                    // The loop does not stop at the first match, so if several accounts hash to
                    // the same value, the last one wins.
                    accounts.forEach {
                        val currentGUID = GuidHasher.hash(it.guid)
                        if (currentGUID.equals(hashedGUID)) {
                            // Every account from getAccounts is assumed to be an Account,
                            // and any other type throws ClassCastException.
                            matchedAccount = it as Account
                        }
                    }
                }
                if (matchedAccount != null) {
                    startYesNoFlowForQR(sessionId, matchedAccount!!)
                } else {
                    // Holds the user name of a disabled account with the same hashed guid;
                    // non-blank picks the disabled-account dialog, though the analytics reason is
                    // phnx_qr_no_account either way.
                    var accountDisabled = String()
                    val disabledAccounts = getAllDisabledAccounts()
                    disabledAccounts.forEach {
                        val currentGUID = GuidHasher.hash(it.guid)
                        if (currentGUID.equals(hashedGUID)) {
                            accountDisabled = it.getUserName().toString()
                        }
                    }
                    AnalyticsTracker.getInstance().trackEventWithReason("phnx_qr_flow_failure", "phnx_qr_no_account")
                    if (accountDisabled.isNotBlank()) {
                        AlertUtils.showErrorDialogWithTitle(this, getString(R.string.phoenix_qr_error_account_disabled_title), getString(R.string.phoenix_qr_error_account_disabled_message))
                    } else {
                        AlertUtils.showErrorDialogWithTitle(this, getString(R.string.phoenix_qr_error_no_account_title), getString(R.string.phoenix_qr_error_no_account_message))
                    }
                }
            } catch (e: JSONException) {
                AnalyticsTracker.getInstance().trackEventWithReason("phnx_qr_flow_failure", "phnx_qr_invalid_url")
                AlertUtils.showErrorDialogWithTitle(this, getString(R.string.phoenix_qr_error_invalid_qr_title), getString(R.string.phoenix_qr_error_invalid_qr_message))
            }
        } else if (url.contains(OTPAUTH_BASE_URL)){
            // open 3rd party authenticator apps
            try {
                // If no installed app handles this otpauth URI, startActivity throws
                // ActivityNotFoundException and the invalid-QR dialog is shown.
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                AnalyticsTracker.getInstance().trackEventWithReason("phnx_no_browser", null)
                AlertUtils.showErrorDialogWithTitle(this, getString(R.string.phoenix_qr_error_invalid_qr_title), getString(R.string.phoenix_qr_error_invalid_qr_message))
            }
        } else {
            AnalyticsTracker.getInstance().trackEventWithReason("phnx_qr_flow_failure", "phnx_qr_invalid_url")
            AlertUtils.showErrorDialogWithTitle(this, getString(R.string.phoenix_qr_error_invalid_qr_title), getString(R.string.phoenix_qr_error_invalid_qr_message))
        }
    }

    /**
     * Open so that subclasses can replace the remote-config check.
     */
    open fun isQREnabled(): Boolean {
        return PhoenixRemoteConfigManager.getInstance(this).isFeatureEnabled(PhoenixRemoteConfigManager.Feature.QR_SCANNING)
    }

    fun startYesNoFlowForQR(sessionId: String, matchedAccount: Account) {
        val intent = Intent(this, QRWebviewActivity::class.java)
        // Builds login scheme plus authority, then the sessions path, with done set to the web
        // activity's done URL and sid set to the QR session id.
        val authUriBuilder = AuthUriBuilder(Uri.Builder())
                .withContext(this)
                .scheme(AuthConfig.getLoginScheme(this))
                .authority(AuthConfig.getAuthority(this))
                .appendEncodedPath(ACCOUNT_AUTHORIZATION_PATH)
                .appendQueryParameter("done", PhoenixWebActivity.getDoneUrl(this))
                .appendQueryParameter(SID_KEY, sessionId)
        // tcrumb is added only when the matched account holds a non-empty value for it.
        val tcrumb = matchedAccount.getUserData("tcrumb")
        if (!tcrumb.isNullOrEmpty()) {
            authUriBuilder.appendQueryParameter("tcrumb", tcrumb)
        }
        val webUri = authUriBuilder.build()
        intent.putExtra(QRWebviewActivity.KEY_QRAR_URL, webUri.toString())
        intent.putExtra("userName", matchedAccount.userName)
        startActivity(intent)
        AnalyticsTracker.getInstance().trackEvent("phnx_qr_confirmation_page_launched", null)
        // Removes this activity once the confirmation page is started, after the launch event is
        // tracked.
        finish()
    }
}
