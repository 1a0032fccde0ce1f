package com.quatador.mobile.privacy

import kotlin.jvm.JvmStatic

/**
 * Non-cryptographic 64-bit FNV-1a hash, returned as a 16-digit hex string
 */
object Fnv1aHash {

    @JvmStatic
    fun hash64(input: String): String {
        // Starting value of the 64-bit FNV offset basis in signed form. An empty input returns it
        // formatted.
        var hash = -0x340d631b7bdddcdbL
        val len = input.length
        var i = 0
        while (i < len) {
            // Each UTF-16 char is mixed in whole, not byte by byte.
            hash = hash xor input[i].code.toLong()
            // Long multiplication wraps modulo 2^64, as FNV expects.
            hash *= 0x100000001b3L
            i++
        }
        // Negative longs format as unsigned two's-complement hex, always 16 digits.
        return java.lang.String.format("%016x", hash)
    }
}
