/*
 * Names the shared preference entries and marks which of them hold encrypted values; keyName maps
 * each entry to its stored key string.
 */
package landaZo.core.android.preferences

import java.util.Locale

internal enum class SharedPreferencesKey(val isEncrypted: Boolean = false) {
    IS_MIGRATED(true),
    AUTH_TOKEN(true),
    OPENWEB_TOKEN(true),
    USER(true),
    GUID(true),
    SPOT_ID,
    UNIQUE_PAGE_VIEW_ID,
    MIGRATION_VERSION,
    CASHED_COMMENT_CONTENT,
    START_CONVERSATION_READING_TIME,
    CONVERSATION_READING_TIME,
    NICKNAME,
    CONFIG,
    AD_CONFIG,
    AB_TEST_GROUPS,
    AB_TEST_VERSIONS,
    USE_WHITE_NAVIGATION_COLOR,
    REPORTED_COMMENTS,
    CASHED_EVENTS,
    EVENT_WORKER_ID,
    CONFIG_LANGUAGE,
    ENVIRONMENT_TYPE,
    ;

    /**
     * Two entries keep fixed spellings; the rest use the lower-cased enum name, so AUTH_TOKEN maps
     * to "auth_token". Locale.ENGLISH keeps that result the same under any device locale.
     */
    val keyName: String
        get() {
            return when (this) {
                REPORTED_COMMENTS -> "reportedComments"
                CASHED_COMMENT_CONTENT -> "cashed_comment_content"
                else -> name.lowercase(Locale.ENGLISH)
            }
        }

    companion object {
        /**
         * Returns null when no entry's key string matches.
         */
        fun getKeyByValue(value: String) = SharedPreferencesKey.values().find {
            it.keyName == value
        }

        val encryptedKeys: List<SharedPreferencesKey>
            get() {
                return values().filter { it.isEncrypted }
            }
    }
}
