package com.yahoo.mobile.client.android.abu.common.network

/**
 * One form parameter of a request.
 */
data class NameValuePair(val name: String, val value: String)
