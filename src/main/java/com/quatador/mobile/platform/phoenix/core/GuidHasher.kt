package com.quatador.mobile.platform.phoenix.core

import java.security.MessageDigest

/** Hashes an account's guid the way a QR code names the account: SHA-256, lower-case hex. */
object GuidHasher {
    @JvmStatic
    fun hash(guid: String?): String {
        if (guid.isNullOrEmpty()) return ""
        return MessageDigest.getInstance("SHA-256").digest(guid.toByteArray(Charsets.UTF_8))
            .joinToString("") { "%02x".format(it) }
    }
}
