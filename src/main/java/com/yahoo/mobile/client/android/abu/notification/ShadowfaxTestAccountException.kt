/*
 * A separate ShadowfaxException subtype, so test-account errors can be caught on their own.
 */
package com.yahoo.mobile.client.android.abu.notification

internal class ShadowfaxTestAccountException(
        reqName: String,
        requestErrorCode: Int,
        errorMsg: String?
) : ShadowfaxException(reqName, requestErrorCode, errorMsg)
