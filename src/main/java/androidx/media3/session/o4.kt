/*
 * Runs one of two tasks chosen by a. Mode 0 attaches a media session to a notification manager,
 * and any other value applies a work-request update and completes a future with the result. Mode 0
 * builds a MediaController asynchronously only for a session that is not yet a key in the
 * manager's map g. The future is stored in g before its l3 listener is added, so a repeated call
 * for the same session builds nothing new.
 */
package androidx.media3.session

import android.os.Bundle
import android.os.Looper
import androidx.work.WorkRequest
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.WorkerUpdater
import androidx.work.impl.utils.futures.SettableFuture
import com.google.common.util.concurrent.ListenableFuture

class o4(
    val b: Any?,
    val a: Int,
    val c: Any?,
    val d: Any?
) : Runnable {

    override fun run() {
        when (a) {
            0 -> {
                val service = b as MediaSessionService
                val mediaNotificationManager = c as o3
                val session = d as MediaSession

                val action = MediaSessionService.SERVICE_INTERFACE
                val context = mediaNotificationManager.a
                val importantSessions = mediaNotificationManager.g

                // A session already present in g keeps its existing controller future, and only
                // the assignment at the end runs again.
                if (!importantSessions.containsKey(session)) {
                    val notificationListener =
                        o3.b(context, session)
                    val extras = Bundle()
                    // This boolean extra goes out as a connection hint with the controller's
                    // connection request.
                    extras.putBoolean("androidx.media3.session.MediaNotificationManager", true)
                    // The controller is built with its application looper set to the main looper,
                    // so its callbacks arrive there.
                    val controllerFuture: ListenableFuture<MediaController> =
                        MediaController.Builder(context, session.token)
                            .setConnectionHints(extras)
                            .setListener(notificationListener)
                            .setApplicationLooper(Looper.getMainLooper())
                            .buildAsync()
                    importantSessions[session] = controllerFuture
                    // Once the controller future completes, the l3 task in mode 0 runs on the
                    // manager's executor e.
                    controllerFuture.addListener(
                        l3(0, mediaNotificationManager, controllerFuture, notificationListener, session), mediaNotificationManager.e
                    )
                }
                // Runs whether or not a controller was built in this call.
                session.a.v = service.b()
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                val localFuture = b as SettableFuture<Any?>
                val workManager = c as WorkManagerImpl
                val workRequest = d as WorkRequest
                // If the caller has already cancelled the future, no update work is done.
                if (localFuture.isCancelled) return
                try {
                    val processor = workManager.processor
                    val workDatabase = workManager.workDatabase
                    val configuration = workManager.configuration
                    val schedulers = workManager.schedulers

                    // The return value of WorkerUpdater.a becomes the future's result. Any
                    // Throwable, errors included, goes to setException instead of escaping the
                    // runnable.
                    localFuture.set(
                        WorkerUpdater.a(
                            processor,
                            workDatabase,
                            configuration,
                            schedulers,
                            workRequest.workSpec,
                            workRequest.tags
                        )
                    )
                } catch (localThrowable: Throwable) {
                    localFuture.setException(localThrowable)
                }
            }
        }
    }
}
