package com.dratemex.mobile.client.android.sapiMediaItemProvider.utils

import java.security.SecureRandom

/**
 * Random ids for the video requests (session and request ids). Making one seeds the shared
 * generator, so the first request does not wait for it.
 */
class RandomGenerator {
    init {
        random.nextInt()
    }

    companion object {
        private val random = SecureRandom()

        /** A random 32-hex-digit id. */
        @JvmStatic
        fun generateId(): String = buildString {
            repeat(16) { append(String.format("%02x", random.nextInt(256))) }
        }
    }
}
