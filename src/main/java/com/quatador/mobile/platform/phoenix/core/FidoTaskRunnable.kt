/*
 * Runnable chosen by kind. Kind 0 creates the FIDO2 API client for the activity and stores it on
 * the provider, then opens the condition variable, so a thread blocked on it resumes only once the
 * client is set. Any other kind completes result, succeeding only if both input codes already
 * report success.
 */
package com.quatador.mobile.platform.phoenix.core

import android.os.ConditionVariable
import androidx.appcompat.app.AppCompatActivity
import com.google.android.gms.fido.Fido
import io.opentelemetry.sdk.common.CompletableResultCode

class FidoTaskRunnable(val target: Any, val kind: Int, val arg1: Any, val arg2: Any) : Runnable {
    override fun run() {

        when(kind) {
            0 -> {
                val manager = target as FidoCredentialProvider
                val activity = arg1 as AppCompatActivity
                val initCondition = arg2 as ConditionVariable
                manager.fido2ApiClient = Fido.getFido2ApiClient(activity)
                initCondition.open()
            }
            else -> {
                val isTracerStopped = target as CompletableResultCode
                val areMetersStopped = arg1 as CompletableResultCode
                val result = arg2 as CompletableResultCode
                // A code that has not completed yet reports isSuccess as false, so in that case
                // result fails.
                if (isTracerStopped.isSuccess && areMetersStopped.isSuccess) {
                    result.succeed()
                } else {
                    result.fail()
                }
            }
        }

    }
}
