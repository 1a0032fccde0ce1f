package com.quatador.mobile.platform.phoenix.core

/** Names the account library keeps its settings under. */
object PhoenixConfig {
    object PreferenceKeys {
        /** Phoenix preference: whether the QR scanner still shows how to find a sign-in code. */
        const val qrInstructionFlow = "show_qr_instruction_flow"
    }
}
