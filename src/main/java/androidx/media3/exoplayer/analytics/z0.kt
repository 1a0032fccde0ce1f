/*
 * Holds two untyped values whose meaning depends on which interface method runs. invoke reads them
 * as an event time and an exception, and reports an audio codec error to an analytics listener.
 * onComplete reads them as a manager and an app context, and finishes a push registration.
 */
package androidx.media3.exoplayer.analytics

import android.content.Context

import androidx.media3.common.util.ListenerSet

import com.quatador.mobile.platform.phoenix.core.AnalyticsTracker
import com.quatador.mobile.platform.phoenix.core.CometManager
import com.yahoo.onepush.notification.NotificationService
import com.yahoo.onepush.notification.OperationError
import com.yahoo.onepush.notification.registration.IRegisterOperationListener
import com.yahoo.onepush.notification.registration.RegisterOperationContext
import com.yahoo.onepush.notification.registration.Registration

import java.util.LinkedHashSet

/**
 * Holds two values used either as an audio codec error event or as the Comet registration callback.
 */
class z0(
    val manager: Any,
    val appContext: Any
) : ListenerSet.Event<Any>, IRegisterOperationListener {

    /**
     * The casts are unchecked, so calling invoke on an instance built for registration throws
     * ClassCastException.
     */
    override fun invoke(listener: Any) {
        val eventTime = manager as AnalyticsListener.EventTime
        val error = appContext as Exception
        (listener as AnalyticsListener).onAudioCodecError(eventTime, error)
    }

    override fun onComplete(context: RegisterOperationContext, registration: Registration) {
        val cometManager = manager as CometManager
        val appContext1 = appContext as Context
        // On success, the registration gets one fixed tag, a message listener built from the app
        // context is attached, a success event is logged and the method returns. Any other error
        // code logs a failure event that carries the code as text.
        if (OperationError.ERR_OK == context.errorCode) {
            val tags: MutableSet<String> = LinkedHashSet()
            tags.add("/membership/signin")
            registration.setTags(tags, null)
            NotificationService.getInstance("membership", "membership")
                .listenToRegistration(registration, cometManager.createCometRegistrationMessageListener(appContext1))
            AnalyticsTracker.getInstance()
            AnalyticsTracker.logEvent("phnx_account_key_comet_reg_success", null)
            return
        }
        AnalyticsTracker.getInstance()
        // The code is converted with toString so it can travel as the error event's string
        // argument.
        val errorCode = context.errorCode.toString()
        AnalyticsTracker.logErrorEvent("phnx_account_key_comet_reg_failure", errorCode)
    }

}
