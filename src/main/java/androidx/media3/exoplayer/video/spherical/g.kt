/*
 * Runnable whose action code selects one of five tasks, casting the nullable first and second to
 * that task's types. The tasks are swapping in a new spherical view surface, handing Crashlytics
 * its settings provider, setting up the partner manager, delivering a ready A-cookie, and
 * returning a logs marshaler to its pool.
 */
package androidx.media3.exoplayer.video.spherical

import android.content.Context
import android.graphics.SurfaceTexture
import android.view.Surface
import com.google.firebase.crashlytics.internal.common.CrashlyticsCore
import com.google.firebase.crashlytics.internal.settings.SettingsProvider
import com.quatador.mobile.analytics.Config
import com.quatador.mobile.analytics.YSNSnoopyEnvironment
import com.quatador.mobile.analytics.partner.PartnerManager
import com.vzm.mobile.acookieprovider.ACookieData
import com.vzm.mobile.acookieprovider.ACookieWithDomainCallback
import com.yahoo.mobile.client.share.logging.Log
import io.opentelemetry.exporter.internal.otlp.logs.LogReusableDataMarshaler
import io.opentelemetry.exporter.internal.otlp.logs.LowAllocationLogsRequestMarshaler
import kotlin.jvm.internal.Ref

class g(@JvmField val action: Int, @JvmField val first: Any?, @JvmField val second: Any?) : Runnable {

    override fun run() {
        when (action) {
            0 -> with(first as SphericalGLSurfaceView) {
                val newSurfaceTexture = second as SurfaceTexture
                // The old texture and surface are captured before the fields are overwritten, so
                // they can still be released afterwards.
                val oldSurfaceTexture = surfaceTexture
                val oldSurface: Surface? = surface
                val newSurface = Surface(newSurfaceTexture)
                surfaceTexture = newSurfaceTexture
                surface = newSurface
                val surfaceListeners = videoSurfaceListeners
                // Listeners get the new surface before the old one is released, so none is left
                // without a valid surface in between.
                for (listener in surfaceListeners) {
                    listener.onVideoSurfaceCreated(newSurface)
                }

                oldSurfaceTexture?.release()
                oldSurface?.release()
            }
            1 -> {
                val crashlyticsCore = this.first as CrashlyticsCore
                val settingsDataProvider = this.second as SettingsProvider
                CrashlyticsCore.j(crashlyticsCore, settingsDataProvider)
            }
            2 -> {
                val snoopy = this.first as YSNSnoopyEnvironment
                val context = second as Context

                // Locking the companion serializes partner manager setup with any other code that
                // synchronizes on it.
                synchronized(YSNSnoopyEnvironment.Companion) {
                    val logLevel = snoopy.logLevel
                    try {
                        YSNSnoopyEnvironment.partnerManager = PartnerManager.getInstance(
                                context,
                                Config.LogLevel.ysnLogLevelToLogLevel(logLevel)
                        )
                    } catch (e: Exception) {
                        // On failure partnerManager keeps its previous value, and the global
                        // parameters below are still set.
                        Log.e("\$NPYEnvironment", "Error while initializing the Partner Manager. Default to no partner.")
                    }

                    snoopy.setPartnerSDKGlobalParameters()
                }
            }
            3 -> {
                val localProvider = this.first as ACookieWithDomainCallback?
                val acookieObject = this.second as Ref.ObjectRef<*>

                // A null provider makes this a no-op. The element is cast to a non-null
                // ACookieData, so it must be set before this runs.
                localProvider?.onACookieReady(acookieObject.element as ACookieData)
            }
            else -> {
                (first as LogReusableDataMarshaler).run {
                    val result = second as LowAllocationLogsRequestMarshaler
                    // Reset before it goes back into the pool, so no state from this request
                    // carries over to its next use.
                    result.reset()
                    marshalerPool.add(result)
                }
            }
        }
    }
}
