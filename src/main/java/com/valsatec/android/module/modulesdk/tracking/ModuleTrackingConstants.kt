package com.valsatec.android.module.modulesdk.tracking

/**
 * Constants to be used when dealing with tracking
 */
object ModuleTrackingConstants {
    /**
     * Tracking param keys
     */
    const val TRACKING_PARAM_CPOS = "cpos"
    const val TRACKING_PARAM_MPOS = "mpos"
    const val TRACKING_PARAM_P_SEC = "p_sec"
    const val TRACKING_PARAM_P_SUBSEC = "p_subsec"
    /**
     * The builder always writes this key, using "1" when no depth is set.
     */
    const val TRACKING_PARAM_VIEW_STACK_DEPTH = "pl2"
}
