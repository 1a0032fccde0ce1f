/*
 * A separate ShadowfaxException subtype, so association auth errors can be caught on their own.
 */
package com.yahoo.mobile.client.android.abu.notification

internal class ShadowfaxAssociationAuthException(
        reqName: String,
        requestErrorCode: Int,
        errorMsg: String?
) : ShadowfaxException(reqName, requestErrorCode, errorMsg)
