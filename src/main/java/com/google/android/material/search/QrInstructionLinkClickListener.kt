package com.google.android.material.search

import android.view.View
import com.quatador.mobile.platform.phoenix.core.PhoenixConfig
import com.quatador.mobile.platform.phoenix.core.QrScannerActivity
import preferences.PreferenceStore

/**
 * Click listener of the QR scanner's instruction link (kind 4, the only kind left here): the
 * target is the QR scanner, and the click puts the instruction away for good (as a handled code
 * does).
 */
class QrInstructionLinkClickListener(private val target: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            4 -> {
                val activity = target as QrScannerActivity
                PreferenceStore.putBoolean(activity, PhoenixConfig.PreferenceKeys.qrInstructionFlow, false)
                activity.instructionLayout.visibility = View.INVISIBLE
            }
            else -> throw IllegalStateException("No click action for kind $kind")
        }
    }
}
