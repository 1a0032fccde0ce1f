/*
 * Opens privacy pages for the current account and tracks whether the consent page was opened.
 * launchPCEConsent builds a request through createRequest and createCallback and hands it to
 * PrivacyManager. On success the returned URI opens in a Chrome custom tab, and
 * markPceConsentLaunched then sets the shared isPCEConsentLaunched flag. When an activity of this
 * app next resumes, handleActivityResumed clears the flag and reports the dismissal to
 * PrivacyTrapsManager. init must run before any other call, because createCallback and
 * createRequest read the lateinit application.
 */
package com.yahoo.mobile.client.android.abu.common.utils

import android.app.Activity
import android.app.Application
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleCoroutineScope
import com.quatador.mobile.privacy.PrivacyLink
import com.quatador.mobile.privacy.PrivacyManager
import com.quatador.mobile.privacy.PrivacySession
import com.quatador.mobile.privacy.PrivacyTrapsManager
import com.yahoo.mobile.client.android.abu.common.R
import com.yahoo.mobile.client.android.abu.common.account.AccountHelper
import com.yahoo.mobile.client.android.abu.common.activitylifecyclecallbacks.ActivityLifecycleCallbacks
import com.yahoo.mobile.client.share.logging.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

object PrivacyUtils {

    private const val TAG = "PrivacyUtils"

    /**
     * Set only after the consent URL has opened, and cleared by the first matching resume, so each
     * opening reports one dismissal.
     */
    private var isPCEConsentLaunched = false

    private lateinit var application: Application

    /**
     * When scope is null, success always goes ahead and failure only logs, because the toast is
     * launched through the scope.
     */
    private fun createCallback(scope: LifecycleCoroutineScope?, onUrlOpened: (() -> Unit)? = null): PrivacySession.Callback {
        return object : PrivacySession.Callback {
            override fun failure(ex: Exception) {
                Log.e(TAG, ex)
                // The immediate main dispatcher shows the toast on the UI thread, without
                // re-dispatching when already on it.
                scope?.launch(Dispatchers.Main.immediate) {
                    val message = application.getString(R.string.common_privacy_session_request_error)
                    FujiToastUtils.showMessage(message, ToastType.FAIL)
                }
            }

            override fun success(response: PrivacySession.Response) {
                // A cancelled scope means its lifecycle has ended, so the response is dropped with
                // no tab and no error toast.
                if (scope != null && !scope.isActive) {
                    return
                }
                try {
                    // The tab is started from the Application context, not an Activity, which is
                    // why FLAG_ACTIVITY_NEW_TASK is added. A false return counts as a failure,
                    // like a thrown exception.
                    if (!openUriWithChromeTab(application, response.uri.toString(), true) { intent, _ ->
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        }) {
                        failure(RuntimeException("Unable to open url"))
                    } else {
                        onUrlOpened?.invoke()
                    }
                } catch (ex: Exception) {
                    // Exceptions from opening the tab take the same path as session errors, so
                    // they are logged and, when a scope is given, toasted.
                    failure(ex)
                }
            }
        }
    }

    private fun createRequest(callback: PrivacySession.Callback): PrivacySession.Request {
        val builder = PrivacySession.Request.builder(application)

        // Without a signed-in account the request carries only the application and the callback.
        // The login hint and brand are each set only when the account has them.
        AccountHelper.getInstance().account?.let { account ->
            builder.privacyAccount(account)
            account.userName?.let {
                builder.loginHint(it)
            }
            account.brand?.let {
                builder.brand(it)
            }
        }

        builder.callback(callback)

        return builder.build()
    }

    /**
     * Calling this again registers another set of callbacks, so handleActivityResumed runs once
     * per registration on each resume.
     */
    fun init(application: Application) {
        this.application = application

        //init pce callback
        application.registerActivityLifecycleCallbacks(ActivityLifecycleCallbacks(whenOnResumed = { callbacks, activity ->
            handleActivityResumed(application, callbacks, activity)
        }))
    }

    /** The resumed-activity step of the callbacks init registers. */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun handleActivityResumed(application: Application, callbacks: ActivityLifecycleCallbacks?, activity: Activity?) {
        // Back in the app after the consent page was opened
        if (isPCEConsentLaunched && activity != null) {
            if (activity.packageName == application.packageName) {
                // The flag is cleared before the report, so later resumes do not report the same
                // dismissal again.
                isPCEConsentLaunched = false
                PrivacyTrapsManager.with(activity).onDismissPrivacyLink(AccountHelper.getInstance().account)
            }
        }
    }

    fun launchPCEConsent() {
        // No lifecycle scope is passed, so a late success still opens the tab and marks the
        // launch, and a failure produces only a log entry.
        PrivacyManager.preparePartnerConsentLink(createRequest(createCallback(null) {
            markPceConsentLaunched()
        }))
    }

    /** Notes that the consent page opened (also the entry point of PrivacyUtilsInvoker). */
    @JvmStatic
    fun markPceConsentLaunched() {
        isPCEConsentLaunched = true
    }

    /**
     * Fills the builder from the same account fields as createRequest, then shows the settings
     * view in the given activity.
     */
    fun showPrivacySettingView(activity: FragmentActivity) {
        val privacySettingsViewBuilder = PrivacyLink.PrivacySettingsViewBuilder()
        AccountHelper.getInstance().account?.let {
            it.brand?.let { brand -> privacySettingsViewBuilder.brand(brand) }
            it.userName?.let { userName -> privacySettingsViewBuilder.loginHint(userName) }
            privacySettingsViewBuilder.privacyAccount(it)
        }
        privacySettingsViewBuilder.show(activity)
    }
}
