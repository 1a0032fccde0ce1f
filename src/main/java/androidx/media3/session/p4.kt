/*
 * Runs one of three small tasks chosen by a: 0 reports a foreground-service start failure to the
 * service listener, 1 ends a rear-display session, and any other value shows an error dialog on a
 * privacy settings fragment.
 */
package androidx.media3.session

import androidx.window.area.WindowAreaControllerImpl
import com.quatador.mobile.privacy.PrivacySettingsFragment

class p4(
    val b: Any?,
    val a: Int
) : Runnable {

    override fun run() {
        when (a) {
            0 -> {
                val service = b as MediaSessionService
                // The listener is read under the lock on service.a but called outside it, and a
                // null listener is skipped.
                val listener: MediaSessionService.Listener?
                synchronized(service.a) { listener = service.h }
                listener?.onForegroundServiceStartNotAllowedException()
            }
            1 -> {
                val consumer = b as WindowAreaControllerImpl.RearDisplaySessionConsumer
                consumer.b.onSessionEnded(null)
            }
            else -> {
                val fragment = b as PrivacySettingsFragment
                fragment.showErrorDialog(false)
            }
        }
    }
}
