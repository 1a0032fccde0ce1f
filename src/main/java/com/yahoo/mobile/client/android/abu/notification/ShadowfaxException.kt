/*
 * Holds a request name, an error code and an optional message, with the text formatted as "name
 * error:code[message]".
 */
package com.yahoo.mobile.client.android.abu.notification

internal open class ShadowfaxException(
        val reqName: String,
        val requestErrorCode: Int,
        val errorMsg: String?
) : Exception("$reqName error:$requestErrorCode[$errorMsg]")
