/*
 * Dialog click handler: index 0 starts the camera path through a permission check, and any other
 * value, button constants included, opens the image picker.
 */
package com.quatador.mobile.platform.phoenix.core

import android.content.DialogInterface

class PermissionDialogClickListener(val activity: AccountInfoActivity) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        when (which) {
            0 -> activity.checkPermissionAndStartCamera(activity)
            else -> activity.startImagePickerActivity()
        }
    }
}
