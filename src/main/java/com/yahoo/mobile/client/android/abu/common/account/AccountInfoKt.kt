@file:JvmName("AccountInfoKt")

package com.yahoo.mobile.client.android.abu.common.account

import com.quatador.mobile.platform.phoenix.core.IAccount

/**
 * Extension to convert from [IAccount] to [AccountInfo]
 *
 * @return The [AccountInfo] object if [IAccount] has valid information; otherwise null.
 */
fun IAccount.toAccountInfo(): AccountInfo? {
    val guid = this.getGUID()
    val userName = this.userName

    // Null if either guid or userName is null. displayName and imageUri may stay null.
    return guid
            ?.takeIf { userName != null }
            ?.let {
                AccountInfo(
                        guid,
                        userName!!,
                        displayName,
                        imageUri
                )
            }
}

/**
 * Extension to convert from toDataString() to [AccountInfo]
 *
 * @return AccountInfo if String has valid guid and accountName; otherwise null.
 */
fun String?.toAccountInfo(): AccountInfo? {
    // A null receiver becomes an empty list and yields null.
    val strArr = this?.split(";") ?: emptyList<String>()
    return if (strArr.size < 2) {
        null
    } else {
        // "g;u" gives AccountInfo("g", "u", null, null). Output of toDataString always has four
        // fields, so null names come back as "".
        AccountInfo(strArr[0], strArr[1], strArr.getOrNull(2), strArr.getOrNull(3))
    }
}

/**
 * Extension to convert from [AccountInfo] to a data string format.
 *
 * @return String data format of [AccountInfo] model.
 */
fun AccountInfo.toDataString(): String {
    // Format of the string: guid;accountName;accountDisplayName;accountAvatarUrl
    return "$guid;$userName;${displayName ?: ""};${imageUri ?: ""}"
}
