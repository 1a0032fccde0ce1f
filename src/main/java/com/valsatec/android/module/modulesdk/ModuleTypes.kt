package com.valsatec.android.module.modulesdk

/***
 *
 *  MODULE TYPE CONSTANTS
 */

/**
 * Module type representing Stock ticker.
 */
const val MODULE_TYPE_STOCK_TICKER =
    "MODULE_TYPE_STOCK_TICKER"

/**
 * Module type representing Stock ticker with dark theme.
 */
const val MODULE_TYPE_STOCK_TICKER_DARK =
    "MODULE_TYPE_STOCK_TICKER_DARK"

/**
 * Module type representing Related stories
 */
const val MODULE_TYPE_RELATED_STORIES = "MODULE_TYPE_RELATED_STORIES"
