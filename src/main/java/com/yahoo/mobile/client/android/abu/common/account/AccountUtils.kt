package com.yahoo.mobile.client.android.abu.common.account

import android.content.Context
import android.net.ConnectivityManager
import com.quatador.mobile.platform.phoenix.core.CurrentAccount
import com.quatador.mobile.platform.phoenix.core.IAccount
import com.yahoo.mobile.client.share.util.Util

object AccountUtils {

    /**
     * Display name ordered by script.
     *
     * Single-name script (Latin, Cyrillic, Arabic, Hebrew, Indian scripts) :
     * firstName + lastName -> $firstName $lastName
     * So para -> John Smith
     *
     * If the first characters of both names are CJK, then the result is :
     * lastName + firstName -> $lastName$firstName
     * So para -> Smith John
     *
     */
    private fun formatDisplayNameByScript(firstName: String, lastName: String): String {
        // Java uses basic multilingual plane (BMP) code units for CJK ideographs.
        // Extension blocks beyond U+FFFF are rare in names and treated as non-CJK here.
        val firstNameStartCharacter = firstName[0]
        // Both names must be non-empty, or [0] throws. getDisplayName calls this only after its
        // Util.isEmpty checks pass.
        val lastNameStartCharacter = lastName[0]
        return if (isChineseOrJapaneseOrKorean(firstNameStartCharacter) && isChineseOrJapaneseOrKorean(lastNameStartCharacter)) {
            String.format("%s%s", lastName, firstName)
        } else {
            // All other non CJK scripts
            String.format("%s %s", firstName, lastName)
        }
    }

    @JvmStatic
    fun getCurrentAccountName(context: Context): String? {
        // Returns null for a blank stored name, so callers get either a usable name or null.
        return CurrentAccount.get(context).takeIf { it.isNotBlank() }
    }

    @JvmStatic
    fun getDisplayName(pAccount: IAccount): String? {
        val firstName = pAccount.firstName
        val lastName = pAccount.lastName

        // Uses the script-ordered full name, then whichever single name is present, then userName.
        return when {
            !Util.isEmpty(firstName) && !Util.isEmpty(lastName) -> formatDisplayNameByScript(firstName ?: "", lastName ?: "")
            !Util.isEmpty(lastName) -> {
                lastName
            }
            !Util.isEmpty(firstName) -> {
                firstName
            }
            else -> pAccount.userName
        }
    }

    /**
     * Checks whether the character lies in the CJK unified ideograph block, the Japanese kana
     * blocks or the Korean Hangul syllable block.
     *
     * @param ch character to check
     */
    private fun isChineseOrJapaneseOrKorean(ch: Char): Boolean {
        // BMP Chinese/Japanese kanji block starts from U+4E00
        if (ch.code in CJK_CHAR_START..CJK_CHAR_END) {
            return true
        }
        // Japanese kana block
        if (ch.code in JAPANESE_CHAR_START..JAPANESE_CHAR_END) {
            return true
        }
        // 0xAC00–0xD7A3 covers only the precomposed Hangul syllables. Separate Hangul jamo fall
        // outside it.
        return KOREAN_HANGUL_CHAR_START <= ch.code && ch.code <= KOREAN_HANGUL_CHAR_END
    }

    @JvmStatic
    fun isNetworkAvailable(context: Context): Boolean {
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        // Returns false when the service is unavailable or no network is active.
        return connectivityManager?.activeNetworkInfo?.isConnectedOrConnecting ?: false
    }

    // Most frequently used CJK ideographic range(call CJK unified ideograph block).
    private const val CJK_CHAR_START = 0x4E00
    private const val CJK_CHAR_END = 0x9FFF

    // Japanese HIRAGANA and KATAKANA block
    private const val JAPANESE_CHAR_START = 0x3040
    private const val JAPANESE_CHAR_END = 0x30ff

    // Korean Hangul
    private const val KOREAN_HANGUL_CHAR_START = 0xAC00
    private const val KOREAN_HANGUL_CHAR_END = 0xD7A3
}
