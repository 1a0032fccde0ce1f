/*
 * Describes a notification channel, supplying the ID, name, description and importance level used
 * to create it, with built-in defaults for values that are left out. getId and getName also fall
 * back to the defaults when given an empty string, while the description is returned as given.
 */
package com.quatador.mobile.shadowfax

import android.app.NotificationManager

/**
 * As a data class, two instances are equal only when all four raw values match, even where getters
 * map differing values alike, such as "" and the default ID.
 */
internal data class DefaultChannel(
    private val mId: String = DEFAULT_CHANNEL_ID,
    private val mName: String = DEFAULT_CHANNEL_NAME,
    private val mDesc: String = DEFAULT_CHANNEL_DESCRIPTION,
    private val mImportanceString: String = DEFAULT_CHANNEL_IMPORTANCE
) {

    companion object {
        private const val DEFAULT_CHANNEL_ID = "sdfx.psa_default_channel"
        private const val DEFAULT_CHANNEL_NAME = "General"
        private const val DEFAULT_CHANNEL_DESCRIPTION = ""
        private const val DEFAULT_CHANNEL_IMPORTANCE = "IMPORTANCE_DEFAULT"
    }

    fun getId(): String {
        if (mId.length == 0) {
            return DEFAULT_CHANNEL_ID;
        }
        return mId;
    }

    fun getName(): String {
        if (mName.length == 0) {
            return DEFAULT_CHANNEL_NAME
        }
        return mName
    }

    fun getDesc(): String {
        return mDesc
    }

    fun getImportance(): Int {
        return makeImportance()
    }

    /**
     * Maps the importance string to a NotificationManager importance level, defaulting to IMPORTANCE_DEFAULT.
     */
    private fun makeImportance(): Int {
        // Matching is exact and case-sensitive, so "importance_high" or "IMPORTANCE_MAX" falls to
        // IMPORTANCE_DEFAULT; only the four listed names map elsewhere.
        when (mImportanceString) {
            "IMPORTANCE_MIN" -> return NotificationManager.IMPORTANCE_MIN
            "IMPORTANCE_LOW" -> return NotificationManager.IMPORTANCE_LOW
            "IMPORTANCE_NONE" -> return NotificationManager.IMPORTANCE_NONE
            "IMPORTANCE_HIGH" -> return NotificationManager.IMPORTANCE_HIGH
            else -> return NotificationManager.IMPORTANCE_DEFAULT
        }

    }
}
