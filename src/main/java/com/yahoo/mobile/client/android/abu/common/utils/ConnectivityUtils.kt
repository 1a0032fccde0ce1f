package com.yahoo.mobile.client.android.abu.common.utils

/**
 * Tag string for log output from this file.
 */
private const val TAG = "ConnectivityUtils"
