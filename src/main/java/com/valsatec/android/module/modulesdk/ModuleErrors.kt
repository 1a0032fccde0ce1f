package com.valsatec.android.module.modulesdk

/***
 *  Generic Module View load errors
 */
/**
 * Means that view loading failed.
 */
const val MODULE_SDK_VIEW_LOAD_ERROR = 700
/**
 * Means that arguments passed was incorrect hence view loading failed.
 */
const val MODULE_SDK_INVALID_ARGS = 701
/**
 * Means that Module provider couldn't parse returned response.
 */
const val MODULE_SDK_NW_ERROR = 702
