package com.quatador.mobile.platform.phoenix.core

import android.content.Intent
import android.content.IntentSender
import android.text.TextUtils
import android.webkit.WebResourceResponse
import java.util.HashMap

/**
 * Handles the XHR request to `/phoenix/v1/getphonenumber`: it shows a phone number picker UI to let user pick a
 * phone number, and answers the request with the picked phone number after reloading the web view.
 *
 * A phone number that is already set (e.g. from the hint) is returned without showing the picker.
 */
open class PhoneRegXHRRequestHandler(phoneNumberHint: String?) : XHRRequestBaseHandler() {
    companion object {
        /**
         * Request code for phone number
         */
        const val REQUEST_CODE_PHONE_NUMBER = 2777

        /**
         * XHR request path for phone registration.
         */
        const val XHR_REQUEST_PATH_PHONE_REG = "/phoenix/v1/getphonenumber"

        /**
         * XHR response key for phone number.
         */
        const val XHR_RESPONSE_KEY_PHONE = "phone"

        /**
         * Flow type name for analytics, with default phone number
         */
        const val FLOW_PHONE_REG_WITH_DEFAULT_NUMBER = "PhoneRegWithDefaultNumber"

        /**
         * Flow type name for analytics, with phone number from picker
         */
        const val FLOW_PHONE_REG_WITH_PHONE_NUMBER_PICKER = "PhoneRegWithPhoneNumberPicker"
        /**
         * @param phoneNumber phone number to return, must not be null
         * @return wrapped phone number, e.g. {"phone": "<phone number>"}
         */
        @JvmStatic
        fun getXHRJsonResponseWhenPhoneNumberSelected(phoneNumber: String?): WebResourceResponse {
            // A null phoneNumber throws NullPointerException here.
            return XHRRequestBaseHandler.getXHRResponseFromJsonString(XHRRequestBaseHandler.getJsonResponseString(
                XHR_RESPONSE_KEY_PHONE, phoneNumber!!))
        }
    }

    /**
     * Whether the phone number picker has been started.
     */
    private var pickerStarted = false

    /**
     * Helper class to provide phone number asynchronously.
     */
    internal open lateinit var phoneNumberProvider: PhoneNumberProvider

    /**
     * Phone number either comes from phone number picker, or default phone number.
     * This can be used to check if the webview already getting the phone number from either default number or phone number picker.
     */
    open var phoneNumber = ""

    /**
     * A non-null hint fills phoneNumber, so the first XHR request returns it at once and the
     * picker never opens.
     */
    init {
        if (phoneNumberHint != null) {
            phoneNumber = phoneNumberHint
        }
    }

    override fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?, activity: PhoenixWebActivity) {
        // phoneNumberProvider is lateinit and is only assigned when the picker starts, so this
        // must not run before that. An empty result still counts as an answer: pickerStarted stays
        // true, so the reloaded request gets an empty phone value instead of a second picker.
        phoneNumber = phoneNumberProvider.getPhoneNumberFromResult(requestCode, data)
        if (!TextUtils.isEmpty(phoneNumber)) {
            AnalyticsTracker.getInstance().trackEvent("phnx_reg_phone_flow_picker_success", null)
        } else {
            AnalyticsTracker.getInstance().trackEvent("phnx_reg_phone_flow_picker_failure", null)
        }

        // reload the web view so that the XHR request is answered with the phone number;
        // close the activity if there is nothing to reload
        val originalUrl = activity.webView.url
        // With no URL to reload, the pending request cannot be answered, so the activity is
        // closed.
        if (originalUrl == null || originalUrl.isEmpty()) {
            if (!activity.isFinishing) {
                activity.finish()
            }
        } else {
            activity.webView.loadUrl(originalUrl, activity.additionalHeaders)
        }
    }

    /**
     * Loads the phone number picker so that user can select a phone number,
     * unless a phone number is already available or the picker was already started.
     * While the picker is shown, a waiting response is returned; the phone number
     * is returned once it is known.
     *
     * @param activity an activity to launch intent
     * @param url XHR request url
     * @return WebResourceResponse response for the XHR request
     */
    override fun handleXHRRequestAndReturnResponse(
        activity: PhoenixWebActivity,
        url: String?
    ): WebResourceResponse {
        val flowAnalyticsParams = HashMap<String, String>()
        // The picker opens at most once per handler. pickerStarted is set before the launch, so a
        // failed launch is never retried.
        if (TextUtils.isEmpty(phoneNumber) && !pickerStarted) {
            pickerStarted = true
            // The provider is created here so that handleActivityResult can read the picker's
            // result.
            phoneNumberProvider = PhoneNumberProvider(activity)
            return try {
                showPhoneNumberPicker()
                flowAnalyticsParams["p_flow_type"] = FLOW_PHONE_REG_WITH_PHONE_NUMBER_PICKER
                AnalyticsTracker.getInstance().trackEvent("phnx_reg_phone_flow_start", flowAnalyticsParams)
                // the picker is shown, so answer with a waiting response until the user picks a phone number
                getXHRResponseWhenWaiting(XHR_RESPONSE_KEY_PHONE)
            } catch (e: IntentSender.SendIntentException) {
                AnalyticsTracker.getInstance().trackEvent("phnx_reg_phone_flow_failure", null)
                // if we are not able to show the picker, answer with the failed state
                getXHRResponseWhenFailed(XHR_RESPONSE_KEY_PHONE)
            }
        } else {
            // The default-number start event is logged only when the picker never ran. After the
            // picker, this branch answers the request made after the reload.
            if (!pickerStarted) {
                flowAnalyticsParams["p_flow_type"] = FLOW_PHONE_REG_WITH_DEFAULT_NUMBER
                AnalyticsTracker.getInstance().trackEvent("phnx_reg_phone_flow_start", flowAnalyticsParams)
            }
            // if phone number already exists which indicates the end of this session,
            // resolve this xhr request right away.
            return getXHRJsonResponseWhenPhoneNumberSelected(phoneNumber)
        }
    }

    /**
     * Show phone number picker to let user select their phone number.
     */
    @Throws(IntentSender.SendIntentException::class)
     open fun showPhoneNumberPicker() {
        // REQUEST_CODE_PHONE_NUMBER identifies the result, and there is no fill-in intent and no
        // flags.
        phoneNumberProvider.activity.startIntentSenderForResult(
            phoneNumberProvider.pendingIntent.intentSender,
            REQUEST_CODE_PHONE_NUMBER,
            null,
            0,
            0,
            0
        )
    }
}
