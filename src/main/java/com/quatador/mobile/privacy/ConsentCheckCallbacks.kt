package com.quatador.mobile.privacy

import android.content.Context
import kotlin.jvm.internal.Ref

/** Marks in [checked] that the consent check succeeded; a failure goes to the record callback. */
class GetConsentRecordConsentCheckCallback(
    manager: PrivacyTrapsManager,
    account: IPrivacyAccount?,
    private val checked: BooleanArray,
    private val callback: ConsentRecordCallback,
) : PrivacyTrapsManager.ConsentCheckCallback(manager, account) {
    override fun success(context: Context?, response: PrivacyTrapsManager.Response?) {
        checked[0] = true
    }

    override fun failure(context: Context?, exception: Exception) {
        callback.failure(exception)
    }
}

/** Marks in [checked] that the consent check succeeded; a failure goes to the GDPR callback. */
class IsGdprConsentCheckCallback(
    manager: PrivacyTrapsManager,
    account: IPrivacyAccount?,
    private val checked: BooleanArray,
    private val callback: GDPRStatusCallback?,
) : PrivacyTrapsManager.ConsentCheckCallback(manager, account) {
    override fun success(context: Context?, response: PrivacyTrapsManager.Response?) {
        checked[0] = true
    }

    override fun failure(context: Context?, exception: Exception) {
        callback?.failure(exception)
    }
}

/** Refreshes the GUC before a consent update; a failed check is handed back in [failure]. */
class ExecuteUpdateConsentRequestCallback(
    manager: PrivacyTrapsManager,
    account: IPrivacyAccount?,
    private val failure: Ref.ObjectRef<Exception?>,
) : PrivacyTrapsManager.ConsentCheckCallback.UpdateGucOnly(manager, account) {
    override fun failure(context: Context?, exception: Exception) {
        super.failure(context, exception)
        failure.element = exception
    }
}

/** Hands the result of a consent record delete (null when it succeeded) to the caller. */
class DeleteConsentRecordCallback(private val callback: (Exception?) -> Unit) : (Exception?) -> Unit {
    override fun invoke(exception: Exception?) {
        callback(exception)
    }
}
