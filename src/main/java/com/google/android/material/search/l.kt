package com.google.android.material.search

import android.view.View
import com.quatador.mobile.platform.phoenix.core.PhoenixConfig
import com.quatador.mobile.platform.phoenix.core.QrScannerActivity
import preferences.PreferenceStore

/**
 * Click listener that runs one of several click actions on its target, chosen by kind.
 * Kind 4: the target is the QR scanner, for its instruction link; the click puts the instruction
 * away for good (as a handled code does).
 */
class l(private val target: Any, private val kind: Int) : View.OnClickListener {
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
