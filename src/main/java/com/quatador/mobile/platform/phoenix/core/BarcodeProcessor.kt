package com.quatador.mobile.platform.phoenix.core

import com.google.android.gms.vision.Detector
import com.google.android.gms.vision.barcode.Barcode

/**
 * Receives the QR scanner's detections (on the detector's thread) and hands each newly read code's
 * text to the scanner's URL handling on the main thread. A code still in view is read once.
 */
class BarcodeProcessor(private val activity: QrScannerActivity) : Detector.Processor<Barcode> {
    @Volatile
    private var lastValue: String? = null

    override fun receiveDetections(detections: Detector.Detections<Barcode>) {
        val barcodes = detections.detectedItems
        if (barcodes.size() == 0) return
        val value = barcodes.valueAt(0).rawValue
        if (value.isNullOrEmpty() || value == lastValue) return
        lastValue = value
        activity.runOnUiThread {
            if (!activity.isFinishing) activity.handleUrl(value)
        }
    }

    override fun release() {
        lastValue = null
    }
}
