/*
 * Lists the parameter keys that are attached to tracking events.
 */
package com.valsatec.article.ui.constants

/**
 * This is the key for the view stack depth.
 */
const val TRACKING_PARAM_VIEW_STACK_DEPTH = "pl2"
const val TRACKING_PARAM_RID = "_rid"
const val TRACKING_PARAM_P_SEC = "p_sec"
const val TRACKING_PARAM_CPOS = "cpos"
const val TRACKING_PARAM_P_SUBSEC = "p_subsec"
