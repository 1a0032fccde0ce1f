package landaZo.core

import android.app.Activity
import landaZo.core.LandaZoPermissionsManager.PermissionsRequestType

/** Asks for and checks the runtime permissions the SDK's screens need. */
internal interface OWPermissionsProvider {
    var requestCodes: Map<PermissionsRequestType, Int>

    fun askPermissionsIfNeeded(activity: Activity, permissionsRequestType: PermissionsRequestType)

    fun isPermissionsGranted(activity: Activity, permissionsRequestType: PermissionsRequestType): Boolean

    fun showNonNativeAlert(activity: Activity, permissionsRequestType: PermissionsRequestType)
}
