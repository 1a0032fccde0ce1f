/*
 * Remembers the last signed-in account by storing only a SHA-256 hex digest of its user id in a
 * private preferences file, so a later id can be compared without keeping the raw id; setUserId
 * stores, isSameUser compares, clearUser forgets.
 */
package com.yahoo.mobile.client.android.abu.follow.repository

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import java.security.MessageDigest

class FollowPreferences(val context: Context) {

    companion object {

        private const val PREF_NAME = "prefs_follow"

        private const val KEY_USER_ID_HASH = "user_id_hash"
    }

    private val prefs: SharedPreferences
        get() = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)

    /**
     * Turns each of the 32 digest bytes into two lowercase hex digits, giving a 64-character
     * string; %02x prints a negative byte as its unsigned value.
     */
    private fun sha256(input: String): String {
        val digest = MessageDigest.getInstance("SHA-256").digest(input.toByteArray())
        return digest
            .fold("") { output: String, char: Byte ->
                output + String.format("%02x", char)
            }
    }

    fun setUserId(userId: String) {
        prefs.edit {
            putString(KEY_USER_ID_HASH, sha256(userId))
        }
    }

    fun isSameUser(userId: String): Boolean {
        // Returns false when nothing is stored, because a digest is never null.
        return prefs.getString(KEY_USER_ID_HASH, null) == sha256(userId)
    }

    fun clearUser() {
        prefs.edit {
            remove(KEY_USER_ID_HASH)
        }
    }
}
