package com.quatador.mobile.platform.phoenix.core

import android.Manifest
import android.content.pm.PackageManager
import android.view.SurfaceHolder
import androidx.core.content.ContextCompat
import java.io.IOException

/**
 * The QR scanner's camera preview: the camera starts on the surface once it exists (when the
 * camera permission is already granted; otherwise the permission result starts it) and stops with it.
 */
class SurfaceCallback(private val activity: QrScannerActivity) : SurfaceHolder.Callback {

    override fun surfaceCreated(holder: SurfaceHolder) {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            return
        }
        try {
            activity.cameraSource.start(holder)
        } catch (e: IOException) {
            AlertUtils.showErrorDialogWithTitle(
                activity,
                activity.getString(R.string.phoenix_qr_error_qr_not_supported_title),
                activity.getString(R.string.phoenix_qr_error_qr_not_supported_message)
            )
        }
    }

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) = Unit

    override fun surfaceDestroyed(holder: SurfaceHolder) {
        activity.cameraSource.stop()
    }
}
