package com.valsatec.article.ui.utils

import android.util.Base64
import java.nio.charset.Charset
import java.security.MessageDigest
import java.security.SecureRandom
import java.util.Locale
import java.util.UUID

/**
 * Builds 13-character lowercase request ids from a hashed random UUID, or from the clock and a
 * random long when hashing fails.
 */
internal object RequestIdGenerator {
    /**
     * Exactly 32 symbols, so any 5-bit group (0..31) indexes it.
     */
    private val BASE32_ALPHABET = charArrayOf(
        '0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
        'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'i', 'j',
        'k', 'l', 'm', 'n', 'o', 'p', 'q', 'r', 's', 't',
        'u', 'v'
    )

    @Volatile
    private var secureRandom: SecureRandom? = null

    /**
     * Left-pads with '0' to targetLength. Empty input gives targetLength zeros, and input already
     * that long or longer is returned unchanged. Example: ("101", 5) gives "00101".
     */
    private fun padWithZeros(input: String, targetLength: Int): String {
        val builder = StringBuilder()
        if (input.isEmpty()) {
            for (i in 0 until targetLength) {
                builder.append("0")
            }
        } else if (input.length < targetLength) {
            val padCnt = targetLength - input.length
            for (i in 0 until padCnt) {
                builder.append("0")
            }
            builder.append(input)
        } else {
            return input
        }
        return builder.toString()
    }

    private val HEX_DIGITS = charArrayOf(
        '0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
        'a', 'b', 'c', 'd', 'e', 'f'
    )

    /**
     * request Id:
     * use a base32 type of encoding that is case-insensitive
     * first, run a random UUID through SHA-1 hashing
     * build a 65-bit binary value out of the first 8 bytes of the hash
     * (the first 4 bytes padded to 33 bits, the next 4 bytes padded to 32 bits)
     * translate the first 13 groups of 5 bits to base32 letters
     * return the 13-letter string value, or a random value if hashing fails
     *
     * @return Random Id
     */
    fun makeRequestId(): String {
        var requestId = ""
        val uuid = UUID.randomUUID().toString()
        var hashedUuid: String? = ""
        var md: MessageDigest? = null

        // hash the UUID
        try {
            md = MessageDigest.getInstance("SHA-1")
            // A UUID string is ASCII, so its character count equals its UTF-8 byte count.
            md!!.update(uuid.toByteArray(Charset.forName("UTF-8")), 0, uuid.length)
        } catch (e: Exception) {
            // A null digest leaves hashedUuid empty, which sends the method to the random
            // fallback.
            md = null
        }

        if (md != null) {
            val shaBytes: ByteArray = md.digest()

            // convert the digest bytes to hexidecimal characters
            val builder = StringBuilder()
            for (shaByte in shaBytes) {
                builder.append(HEX_DIGITS[(shaByte.toInt() shr 4) and 0x0F])
                builder.append(HEX_DIGITS[shaByte.toInt() and 0x0F])
            }
            hashedUuid = builder.toString()
        }
        val builder = StringBuilder()
        // The 40 hex characters of a SHA-1 digest always cover the 16 read below.
        if (hashedUuid!!.length != 0) {
            try {
                // Taking value of first 4 bytes
                val first7 =
                    hashedUuid.substring(0, 8).toLong(16)
                val last7 = hashedUuid.substring(8, 16).toLong(16)
                // The 8-hex-digit value fits in 32 bits, so the 33-bit half always starts with
                // '0'. 33 + 32 = 65 bits gives exactly 13 groups of 5, and the first character
                // always comes from the first 16 symbols.
                val longBinary = padWithZeros(first7.toString(2), 33) +
                    padWithZeros(last7.toString(2), 32)

                // base32 encode the binary value and generate the 13-char request id
                for (i in 1..13) {
                    val `val` = longBinary.substring((i - 1) * 5, i * 5)
                    builder.append(BASE32_ALPHABET[`val`.toInt(2)])
                }

                // set the Request-Id
                requestId = builder.toString().lowercase(Locale.ROOT)
            } catch (e: NumberFormatException) {
                // fall back to the random value below
                requestId = ""
            }
        }

        // ALWAYS set a Request-Id, defaulting to a random value
        if (requestId.isEmpty()) {
            // Lazily created and reused across calls.
            if (secureRandom == null) {
                // seed with some possible entropy
                secureRandom = SecureRandom(System.currentTimeMillis().toString().toByteArray())
            }
            val rnd1 = System.currentTimeMillis()
            val rnd2: Long = secureRandom?.nextLong() ?: UUID.randomUUID().mostSignificantBits
            val packed = rnd1.toString(36) + rnd2.toString(36)
            // Lowercasing the Base64 text below matches the case-insensitive form of the hashed
            // path.
            requestId = String(Base64.encode(packed.toByteArray(), Base64.URL_SAFE))
            // Keeps the result at most 13 characters, like the hashed path.
            if (requestId.length > 13) {
                requestId = requestId.substring(0, 13)
            }
            requestId = requestId.lowercase(Locale.ROOT)
        }
        return requestId
    }
}
