/*
 * Two stored values serve four unrelated callbacks, and each callback casts a and b to its own
 * types. One delivers a timeline change to a player listener, one chains a session request through
 * a handler, one records a boolean from a finished task and wakes a waiter, and one passes a
 * filtered push message to the notification module. Using an instance built for one role in
 * another fails with a ClassCastException.
 */
package androidx.media3.session

import android.os.ConditionVariable
import androidx.media3.common.Player
import androidx.media3.common.util.ListenerSet
import androidx.media3.common.util.Util
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.common.util.concurrent.Futures
import com.google.common.util.concurrent.ListenableFuture
import com.google.firebase.messaging.RemoteMessage
import com.quatador.mobile.shadowfax.fcm.ShadowfaxFCMNotificationFilter
import com.quatador.mobile.shadowfax.fcm.ShadowfaxFCMNotificationModule
import com.quatador.mobile.shadowfax.messaging.notification.SFXNotificationFilterListener

class p1(
    val a: Any?,
    val b: Any?
) : ListenerSet.Event<Any?>, a6.e, OnCompleteListener<Boolean>, SFXNotificationFilterListener {
    override fun invoke(eventListener: Any?) {
        val playerInfo = a as PlayerInfo
        val reason = b as Int
        val listener = eventListener as Player.Listener

        listener.onTimelineChanged(playerInfo.j /* timeline */, reason)
    }

    override fun d(sessionImpl: v3, controller: MediaSession.ControllerInfo, i: Int): ListenableFuture<*> {
        val requestHandler = a as a6.e
        val callback = b as a6.d

        // When sessionImpl.m() is true, the request is answered at once with result code -100 and
        // the handler is never called.
        if (sessionImpl.m()) return Futures.immediateFuture(SessionResult(-100))
        // Otherwise the handler's future is chained into v5, which receives the same session,
        // controller and callback.
        return Util.transformFutureAsync(requestHandler.d(sessionImpl, controller, i),
            v5(sessionImpl, controller, callback)
        )
    }

    override fun onComplete(task: Task<Boolean>) {
        val isPaSupported = a as BooleanArray
        val conditionVariable = b as ConditionVariable

        // An unsuccessful task or a null result leaves isPaSupported[0] unchanged, so the caller
        // sees whatever value it set beforehand.
        val isPaSupportedFCM = task.isSuccessful && task.result != null
        if (isPaSupportedFCM) {
            isPaSupported[0] = task.result as Boolean
        }
        // Opened in every case, so a thread blocked on this condition variable is always released.
        conditionVariable.open()
    }
    override fun onNotificationReceived(remoteMessage: Any?) {
        val shadowfaxFCMNotificationFilter = a as ShadowfaxFCMNotificationFilter
        val shadowfaxFCMNotificationModule = b as ShadowfaxFCMNotificationModule
        ShadowfaxFCMNotificationModule.handleFilteredMessage(shadowfaxFCMNotificationFilter, shadowfaxFCMNotificationModule, remoteMessage as RemoteMessage)
    }
}
