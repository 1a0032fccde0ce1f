package com.valsatec.android.module.modulesdk

/***
 *
 *  Generic refresh codes constants
 */

/**
 * Module provider refreshes the module view ad.
 */
const val MODULE_VIEW_REFRESH_AD = "MODULE_VIEW_REFRESH_AD"

/**
 * Module provider refreshes and removes the module view ad.
 */
const val MODULE_VIEW_REMOVE_AD = "MODULE_VIEW_REMOVE_AD"

/**
 * Module view orientation is changed. i.e. from landscape to portrait and vice-versa.
 */
const val MODULE_VIEW_ORIENTATION_CHANGED = "MODULE_VIEW_ORIENTATION_CHANGED"
