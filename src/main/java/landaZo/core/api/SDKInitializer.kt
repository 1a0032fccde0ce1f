/*
 * Hands the application context to the SDK manager when androidx.startup runs this initializer; no
 * other initializers must run first.
 */
package landaZo.core.api

import android.content.Context
import android.util.Log
import androidx.startup.Initializer
import landaZo.core.LandaZoSdkManager

class SDKInitializer : Initializer<Unit> {

    override fun create(context: Context) {
        Log.d("SDKInitializer", "SDKInitializer: create")
        LandaZoSdkManager.instance.initContext(context)
    }

    override fun dependencies(): List<Class<out Initializer<*>>> = emptyList()
}
