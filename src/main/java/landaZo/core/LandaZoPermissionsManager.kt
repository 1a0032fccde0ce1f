/*
 * Checks, requests and explains Android runtime permissions for the request types in the nested
 * enum, each of which pairs permission names with an alert string. isPermissionsGranted and
 * askPermissionsIfNeeded are independent calls; the request is sent whatever the current grant
 * state is. showNonNativeAlert offers a button that opens this app's system settings page. One
 * shared instance is created on first use through the companion.
 */
package landaZo.core

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS

import androidx.annotation.StringRes
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import landaZo.core.domain.model.ConversationDialogData
import landaZo.core.utils.ResourceProvider
import landaZo.core.utils.showAlertDialog

internal class LandaZoPermissionsManager private constructor(val resourceProvider: ResourceProvider) : OWPermissionsProvider {

    /**
     * A type missing from this map is requested with code -1; results come back in the activity's
     * permission callback carrying the code, so callers match against these values.
     */
    override var requestCodes: Map<PermissionsRequestType, Int> = hashMapOf(PermissionsRequestType.CREATE_COMMENT_CAMERA to 1)

    override fun askPermissionsIfNeeded(activity: Activity, permissionsRequestType: PermissionsRequestType) {
        ActivityCompat.requestPermissions(
            activity,
            permissionsRequestType.neededPermissions,
            requestCodes[permissionsRequestType] ?: -1
        )
    }

    override fun isPermissionsGranted(activity: Activity, permissionsRequestType: PermissionsRequestType): Boolean {
        // all is true on an empty array, so a type that needs no permissions counts as granted.
        return permissionsRequestType.neededPermissions.all {
            ContextCompat.checkSelfPermission(
                activity,
                it
            ) == PackageManager.PERMISSION_GRANTED
        }
    }

    override fun showNonNativeAlert(activity: Activity, permissionsRequestType: PermissionsRequestType) {
        activity.showAlertDialog(
            dialog = ConversationDialogData(
                message = resourceProvider.getString(permissionsRequestType.alertTextId),
                positiveButtonText = resourceProvider.getString(R.string.landazo_core_no_permissions_alert_setting_btn),
                negativeButtonText = resourceProvider.getString(R.string.landazo_core_cancel),
                onPositiveButtonClick = {
                    val intent = Intent(ACTION_APPLICATION_DETAILS_SETTINGS)
                    val uri = Uri.parse("package:" + activity.packageName)
                    intent.data = uri
                    ContextCompat.startActivity(activity, intent, null)
                }
            )
        )
    }

    companion object {
        @Volatile
        private var INSTANCE: LandaZoPermissionsManager? = null

        /**
         * Because the method is synchronized, two threads cannot both create an instance; later
         * calls return the first instance and ignore the resourceProvider they pass.
         */
        @Synchronized
        @JvmStatic
        fun getInstance(
            resourceProvider: ResourceProvider,
        ): OWPermissionsProvider {
            return INSTANCE ?: LandaZoPermissionsManager(resourceProvider).apply {
                INSTANCE = this
            }
        }
    }

    /**
     * A new type also needs an entry in requestCodes; otherwise askPermissionsIfNeeded sends -1.
     */
    enum class PermissionsRequestType(val neededPermissions: Array<String>, @StringRes val alertTextId: Int) {
        CREATE_COMMENT_CAMERA(
            arrayOf(Manifest.permission.CAMERA),
            R.string.landazo_core_no_permissions_alert_text
        )
    }
}
