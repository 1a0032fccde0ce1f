package com.quatador.mobile.platform.phoenix.core

import android.app.Activity
import android.app.PendingIntent
import android.content.Intent
import com.google.android.gms.auth.api.identity.GetPhoneNumberHintIntentRequest
import com.google.android.gms.auth.api.identity.Identity
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.Task

/**
 * The device's phone number picker (Google's phone number hint): [hintPendingIntent] opens it, and
 * [getPhoneFromResult] reads the picked number from its result.
 */
class PhoneNumberProvider(val activity: Activity) {
    private val client = Identity.getSignInClient(activity)

    /** The picker's intent, as Play services hands it (it fails where Play services can't show one). */
    val hintPendingIntent: Task<PendingIntent> =
        client.getPhoneNumberHintIntent(GetPhoneNumberHintIntentRequest.builder().build())

    /** The picked phone number, or an empty string when the result holds none. */
    @Suppress("UNUSED_PARAMETER")
    fun getPhoneFromResult(requestCode: Int, data: Intent?): String =
        try {
            client.getPhoneNumberFromIntent(data) ?: ""
        } catch (e: ApiException) {
            ""
        }
}
