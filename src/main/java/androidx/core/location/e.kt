/*
 * Runs one of six follow-up actions on the single input [b], chosen by [a]. b is cast to the type
 * that action expects, so a mismatched pair fails with a cast error. Any a outside 0 to 4 lands in
 * the thermal-listener branch.
 */
package androidx.core.location

import android.location.Location
import android.os.PowerManager

import androidx.work.impl.background.systemalarm.DelayMetCommandHandler

import com.google.android.material.search.SearchView
import com.quatador.mobile.analytics.YSNAppLifecycleEventGenerator
import com.dratemex.mobile.client.android.player.ui.PlayOrbControlView

import io.embrace.android.embracesdk.internal.capture.thermalstate.ThermalStateDataSource

// Runs one of several deferred actions on [b]; [a] selects the action.
class e(@JvmField val b: Any?, @JvmField val a: Int) : Runnable {
    override fun run() {
        when (a) {
            0 -> {
                val singleUpdateListener = b as LocationManagerCompat.e
                // f is cleared before the callback, so code reached from onLocationChanged already
                // sees it as null. The callback itself receives a null Location.
                singleUpdateListener.f = null
                singleUpdateListener.onLocationChanged(null as Location?)
            }
            1 -> DelayMetCommandHandler.b(b as DelayMetCommandHandler)
            2 -> SearchView.d(b as SearchView)
            3 -> {
                val eventGenerator = b as YSNAppLifecycleEventGenerator
                // The flag is set first, so the handler and anything it calls already see the app
                // as in background.
                eventGenerator.isInBackground = true
                eventGenerator.handleApplicationDidEnterBackground()
            }
            4 -> PlayOrbControlView.hideOrbIfControlsPresent(b as PlayOrbControlView)
            else -> {
                val thermalStateDataSource = b as ThermalStateDataSource
                val listener = thermalStateDataSource.f
                // Only a stored listener is removed, and f is then cleared, so a second run does
                // nothing. If g.value is null, the removal is skipped but f is still cleared.
                if (listener != null) {
                    (thermalStateDataSource.g.value as PowerManager?)?.removeThermalStatusListener(listener)
                    thermalStateDataSource.f = null
                }
            }
        }
    }
}
