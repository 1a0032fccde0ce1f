/*
 * Forwards whole-app foreground and background changes to RealtimeDataService by observing the
 * process lifecycle, which resumes when the first activity resumes and stops after the last one
 * stops.
 */
package landaZo.core.utils

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import javax.inject.Inject
import landaZo.core.utils.logger.OWLogger

internal class OWApplicationLifecycleListener
    @Inject
    constructor(
        private val realtimeDataService: RealtimeDataService,
    ) : DefaultLifecycleObserver {
        init {
            // Registers itself at construction, so creating the instance is enough; addObserver on
            // this lifecycle must run on the main thread.
            ProcessLifecycleOwner.get().lifecycle.addObserver(this)
        }

        override fun onResume(owner: LifecycleOwner) {
            OWLogger.d(
                "LifecycleObserver: ${OWApplicationLifecycleListener::class.java.name}:onResume",
            )
            realtimeDataService.handleOnApplicationResume()
        }

        override fun onStop(owner: LifecycleOwner) {
            OWLogger.d(
                "LifecycleObserver: ${OWApplicationLifecycleListener::class.java.name}:onStop",
            )
            realtimeDataService.handleOnApplicationStop()
        }
    }
