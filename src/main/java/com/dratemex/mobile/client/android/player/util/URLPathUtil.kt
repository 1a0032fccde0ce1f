package com.dratemex.mobile.client.android.player.util

/**
 * Tells segment kinds apart by their URL path.
 */
class URLPathUtil {
    /**
     * True for a WebVTT subtitle segment, e.g. "/captions/seg-12.vtt" or "/subs/en.webvtt".
     */
    fun isUriEncodedPathVtt(encodedPath: String?): Boolean {
        val path = encodedPath?.lowercase() ?: return false
        return path.endsWith(".vtt") || path.endsWith(".webvtt")
    }

    companion object {
        @JvmField
        val DEFAULT = URLPathUtil()
    }
}
