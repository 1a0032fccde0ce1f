package com.quatador.mobile.privacy

import kotlin.jvm.JvmStatic

/**
 * GPP section definitions, keyed by section id
 */
enum class Gpp(val sectionId: Int) {
    IAB_CCPA(6),
    US_NATIONAL(7),
    CPRA(8),
    VDCPA(9);

    companion object {
        /**
         * Section ids must stay unique. associateBy keeps only the last entry for a repeated id.
         */
        private val map = entries.associateBy(Gpp::sectionId)

        @JvmStatic
        fun from(id: Int) = map[id]
    }
}
