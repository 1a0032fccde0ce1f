/*
 * Stores and reads the SDK's settings and cached data in Android SharedPreferences, choosing per
 * key between a plain store and an encrypted one. Every save goes through putValue. In
 * LOCAL_ENCRYPTION mode it encrypts String values of encrypted keys with SharedPreferencesCrypto
 * and Base64 and writes them to the plain file; in USE_ENCRYPTED_SHARED_PREFERENCES mode it writes
 * raw values into an EncryptedSharedPreferences file. Reads mirror this: encrypted String keys in
 * local mode pass through getDecryptedString, and other keys are read directly. Lists, configs and
 * users are kept as JSON strings and rewritten whole on each change, while spot id and page view
 * id are also cached in LocalPreferences.
 */
package landaZo.core.android.preferences

import android.content.Context
import android.content.SharedPreferences

import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKeys

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import java.io.File
import java.security.KeyStore
import java.security.KeyStoreException
import java.util.Locale

import landaZo.core.android.preferences.SharedPreferencesKey.*
import landaZo.core.data.remote.model.analytics.AnalyticEvent
import landaZo.core.data.source.preferences.SharedPreferencesProvider
import landaZo.core.domain.model.Content
import landaZo.core.domain.model.User
import landaZo.core.domain.model.config.Config
import landaZo.core.utils.general.deserialize
import landaZo.core.utils.general.serialize
import landaZo.core.utils.logger.OWLogger
import landaZo.core.utils.removeNewlines

/**
 * getInstance hands out one instance per process. setEncryptionMode must run before anything
 * touches encryptedPrefs, because the lazy store is fixed on first access. After that, a mode
 * change only switches the encrypt and decrypt branches in putValue and the getters.
 */
@Suppress("TooManyFunctions")
internal class SharedPreferencesManager private constructor(val context: Context) : SharedPreferencesProvider {

    /**
     * This [EncryptionMode] indicates the mode of encryption that the SDK should use.
     */
    private var encryptionMode: EncryptionMode = EncryptionMode.LOCAL_ENCRYPTION

    /**
     * This enum class indicates the mode of encryption that the SDK should use.
     */
    enum class EncryptionMode {

        /**
         * This enum value indicates that the SDK should use [SharedPreferencesCrypto] class for encrypting sensitive
         * data in [SharedPreferences].
         * [LOCAL_ENCRYPTION] is the default value.
         */
        LOCAL_ENCRYPTION,

        /**
         * This enum value indicates that the SDK should use [EncryptedSharedPreferences] class for encrypting
         * sensitive data in [SharedPreferences].
         */
        USE_ENCRYPTED_SHARED_PREFERENCES
    }

    /**
     * Backing file for every non-encrypted key. In LOCAL_ENCRYPTION mode it also holds the
     * encrypted keys, which then contain Base64 cipher text instead of plain values.
     */
    private val plainPrefs: SharedPreferences = context.getSharedPreferences(NAME, Context.MODE_PRIVATE)

    /**
     * Built once, on the first read of encryptedPrefs, from the encryptionMode current at that
     * moment. In LOCAL_ENCRYPTION it is the same object as plainPrefs, so encrypted and plain keys
     * share one file.
     */
    private val encryptedPrefsLazy: SharedPreferences by lazy {
        if (encryptionMode == EncryptionMode.LOCAL_ENCRYPTION) {
            return@lazy plainPrefs
        }

        // Returns the alias of an AES-256-GCM key in the Android key store, creating the key if it
        // is absent. The alias is used below both to open the file and to delete the key during
        // recovery.
        val masterKeyAlias = MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC)

        return@lazy try {
            EncryptedSharedPreferences.create(
                NAME_ENCRYPTED,
                masterKeyAlias,
                context,
                EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
            )
        } catch (e: KeyStoreException) {
            // Recovery from a KeyStoreException discards both the file and the key and starts over
            // empty, so every value held there is lost. If the second create also throws, the
            // exception leaves the lazy block, and since a failed lazy initializer is not cached,
            // the next access tries again.
            OWLogger.e("EncryptedSharedPrefs Error - ${e.localizedMessage}")
            OWLogger.d("EncryptedSharedPrefs - try to recover from error")

            OWLogger.d("EncryptedSharedPrefs - try to delete encrypted file")
            // Path of the XML file Android keeps for a SharedPreferences named NAME_ENCRYPTED,
            // built from the app data directory (the parent of filesDir).
            val inputPath = "${context.filesDir.parent}/shared_prefs/$NAME_ENCRYPTED.xml"
            val inputFile = File(inputPath)

            if (inputFile.exists()) {
                val delete = inputFile.delete()
                OWLogger.d("EncryptedSharedPrefs - try to delete file, is deleted: $delete")
            } else {
                OWLogger.d("EncryptedSharedPrefs - try to reset but file not exists")
            }

            OWLogger.d("EncryptedSharedPrefs - delete master key")
            // The AndroidKeyStore provider is loaded with no parameters, hence null, and the
            // master key entry is then removed under the same alias that getOrCreate returned.
            val keyStore = KeyStore.getInstance("AndroidKeyStore")
            keyStore.load(null)
            keyStore.deleteEntry(masterKeyAlias)

            OWLogger.d("EncryptedSharedPrefs - try to create a new one")
            EncryptedSharedPreferences.create(
                NAME_ENCRYPTED,
                masterKeyAlias,
                context,
                EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
            )
        }
    }

    private val encryptedPrefs: SharedPreferences
        get() = encryptedPrefsLazy

    /**
     * Reads cipher text for key from encryptedPrefs and returns SharedPreferencesCrypto's
     * decryption of it. Only a missing or empty stored value yields defaultValue. A decryption
     * failure is logged and yields null, which the String-returning callers turn into "" through
     * orEmpty.
     */
    private fun getDecryptedString(
        key: SharedPreferencesKey,
        defaultValue: String?
    ): String? {
        val encryptedData = encryptedPrefs.getString(key.keyName, null)
        return if (!encryptedData.isNullOrEmpty()) {
            try {
                SharedPreferencesCrypto.decryptData(encryptedData)
            } catch (e: Exception) {
                val errorMessage = "Failed decrypt data. empty string is returned. " +
                    "key = ${key.keyName}, encryptedData = $encryptedData"
                OWLogger.e(errorMessage, throwable = e)
                null
            }
        } else {
            defaultValue
        }
    }

    /**
     * Picks the store with the same isEncrypted test putValue uses, so a save and a remove for one
     * key always target the same file.
     */
    private fun removeValue(key: SharedPreferencesKey) {
        val prefs = if (key.isEncrypted) encryptedPrefs else plainPrefs
        prefs.remove(key)
    }

    /**
     * Clears plainPrefs only. In USE_ENCRYPTED_SHARED_PREFERENCES mode the separate encrypted file
     * is not touched by this call.
     */
    override fun clear() {
        plainPrefs.clear()
    }

    /**
     * Read-modify-write of the whole cached list. removeAll drops every stored event equal to any
     * in events, duplicates included, and the rest is written back as one JSON string.
     */
    override fun clearEvents(events: List<AnalyticEvent>) {
        val newEventsList = getEvents().toMutableList()
        newEventsList.removeAll(events)
        val serializedData = serialize(newEventsList)
        putValue(CASHED_EVENTS, serializedData)
    }

    /**
     * This function stores the given [value] to the given [key].
     */
    @Suppress("NestedBlockDepth")
    private fun putValue(key: SharedPreferencesKey, value: Any?, commitSync: Boolean = false) {
        val prefs = if (key.isEncrypted) encryptedPrefs else plainPrefs

        // Encrypt data before storing it
        var encryptedData: String? = null
        // Only String values of encrypted keys are encrypted here, and only in local mode. Longs
        // and Booleans are stored as they are, and in USE_ENCRYPTED_SHARED_PREFERENCES mode the
        // store encrypts on its own.
        if (value is String && key.isEncrypted && encryptionMode == EncryptionMode.LOCAL_ENCRYPTION) {
            val textToEncrypt = value.toString()
            try {
                // Cipher bytes are turned into Base64 text so they fit a String preference;
                // Base64.DEFAULT inserts line breaks into longer output.
                encryptedData = android.util.Base64.encodeToString(SharedPreferencesCrypto.encryptText(textToEncrypt), android.util.Base64.DEFAULT)
            } catch (e: Exception) {
                OWLogger.e(
                    "Failed encrypt data. aborting operation. key = ${key.keyName}",
                    throwable = e
                )
                // On encryption failure nothing is written, so the previously stored value for the
                // key stays in place.
                return
            }
        }

        // Falls back to the raw value when no encryption took place, which covers non-String
        // values, plain keys and the EncryptedSharedPreferences mode.
        val valueToStore = encryptedData ?: value

        // commitSync picks setAndCommit over set. Callers pass true for the reading times,
        // environment mode, nickname, page view id, spot id and navigation color.
        if (commitSync) {
            prefs.setAndCommit(key, valueToStore)
        } else {
            prefs.set(key, valueToStore)
        }
    }

    /**
     * Pattern shared by all String getters: an encrypted key in local mode goes through
     * getDecryptedString, which reads plainPrefs because encryptedPrefs is plainPrefs in that
     * mode. Otherwise the raw string comes from the key's own store. Here an absent value gives
     * null.
     */
    override fun getAbTestGroups() =
        if (AB_TEST_GROUPS.isEncrypted && encryptionMode == EncryptionMode.LOCAL_ENCRYPTION) {
            getDecryptedString(AB_TEST_GROUPS, defaultValue = null)
        } else {
            (if (AB_TEST_GROUPS.isEncrypted) encryptedPrefs else plainPrefs)
                .getString(AB_TEST_GROUPS.keyName, null)
        }

    override fun getAbTestVersions(): String? {
        return if (AB_TEST_VERSIONS.isEncrypted && encryptionMode == EncryptionMode.LOCAL_ENCRYPTION) {
            getDecryptedString(AB_TEST_VERSIONS, defaultValue = null)
        } else {
            (if (AB_TEST_VERSIONS.isEncrypted) encryptedPrefs else plainPrefs)
                .getString(AB_TEST_VERSIONS.keyName, null)
        }
    }

    override fun getAdConfig(): String? {
        return if (AD_CONFIG.isEncrypted && encryptionMode == EncryptionMode.LOCAL_ENCRYPTION) {
            getDecryptedString(AD_CONFIG, defaultValue = null)
        } else {
            (if (AD_CONFIG.isEncrypted) encryptedPrefs else plainPrefs)
                .getString(AD_CONFIG.keyName, null)
        }
    }

    /**
     * Either branch may yield null, for example after a failed decryption, so orEmpty makes "" the
     * result for a token that is absent or cannot be decrypted.
     */
    override fun getAuthToken(): String =
        if (AUTH_TOKEN.isEncrypted && encryptionMode == EncryptionMode.LOCAL_ENCRYPTION) {
            getDecryptedString(AUTH_TOKEN, defaultValue = "")
        } else {
            (if (AUTH_TOKEN.isEncrypted) encryptedPrefs else plainPrefs)
                .getString(AUTH_TOKEN.keyName, "")
        }.orEmpty()

    /**
     * The stored JSON array is turned into a List of Content; a null string or a null deserialize
     * result gives an empty list.
     */
    override fun getCachedCommentContent(): List<Content> {
        val serialized = if (CASHED_COMMENT_CONTENT.isEncrypted && encryptionMode == EncryptionMode.LOCAL_ENCRYPTION) {
            getDecryptedString(CASHED_COMMENT_CONTENT, defaultValue = null)
        } else {
            (if (CASHED_COMMENT_CONTENT.isEncrypted) encryptedPrefs else plainPrefs)
                .getString(CASHED_COMMENT_CONTENT.keyName, null)
        }
        return deserialize(serialized, Array<Content>::class.java)?.toList() ?: emptyList()
    }

    /**
     * This function returns the current config correspondent to [getSpotId] from the [SharedPreferences].
     */
    override fun getConfig() = getSpotIdToConfigMap()[getSpotId()]

    /**
     * Prefixes postId with the current spot id: spot "sp1" and post "42" give "sp1_42". With no
     * spot id stored, the result is "_42".
     */
    override fun getConversationId(postId: String) = "${getSpotId()}_$postId"

    /**
     * putValue never encrypts Long values, so the raw number is read from whichever store the key
     * belongs to; an absent value reads as 0.
     */
    override fun getConversationReadingTime(): Long =
        (if (CONVERSATION_READING_TIME.isEncrypted) encryptedPrefs else plainPrefs)
            .getLong(CONVERSATION_READING_TIME.keyName, 0L)

    override fun getEnvironmentMode(): String {
        return (
            if (ENVIRONMENT_TYPE.isEncrypted && encryptionMode == EncryptionMode.LOCAL_ENCRYPTION) {
                getDecryptedString(ENVIRONMENT_TYPE, defaultValue = "")
            } else {
                (if (ENVIRONMENT_TYPE.isEncrypted) encryptedPrefs else plainPrefs)
                    .getString(ENVIRONMENT_TYPE.keyName, "")
            }
            ).orEmpty()
    }

    override fun getEventWorkerUUID(): String {
        return if (EVENT_WORKER_ID.isEncrypted && encryptionMode == EncryptionMode.LOCAL_ENCRYPTION) {
            getDecryptedString(EVENT_WORKER_ID, defaultValue = "")
        } else {
            (if (EVENT_WORKER_ID.isEncrypted) encryptedPrefs else plainPrefs)
                .getString(EVENT_WORKER_ID.keyName, "")
        }.orEmpty()
    }

    /**
     * Returns a fresh mutable list so saveEvent and clearEvents can edit it before writing it
     * back; no stored events gives an empty list.
     */
    override fun getEvents(): MutableList<AnalyticEvent> {
        val serialized = if (CASHED_EVENTS.isEncrypted && encryptionMode == EncryptionMode.LOCAL_ENCRYPTION) {
            getDecryptedString(CASHED_EVENTS, defaultValue = null)
        } else {
            (if (CASHED_EVENTS.isEncrypted) encryptedPrefs else plainPrefs)
                .getString(CASHED_EVENTS.keyName, null)
        }
        return deserialize(serialized, Array<AnalyticEvent>::class.java)?.toMutableList() ?: mutableListOf()
    }

    /**
     * Same read as the other String getters, followed by orEmpty and then removeNewlines on the
     * result.
     */
    override fun getGuid() =
        (
            if (GUID.isEncrypted && encryptionMode == EncryptionMode.LOCAL_ENCRYPTION) {
                getDecryptedString(GUID, defaultValue = "")
            } else {
                (if (GUID.isEncrypted) encryptedPrefs else plainPrefs)
                    .getString(GUID.keyName, "")
            }
            )
            .orEmpty()
            .removeNewlines()

    override fun getNickname(): String {
        return if (NICKNAME.isEncrypted && encryptionMode == EncryptionMode.LOCAL_ENCRYPTION) {
            getDecryptedString(NICKNAME, defaultValue = "")
        } else {
            (if (NICKNAME.isEncrypted) encryptedPrefs else plainPrefs)
                .getString(NICKNAME.keyName, "")
        }.orEmpty()
    }

    override fun getOpenwebToken(): String? {
        return if (OPENWEB_TOKEN.isEncrypted && encryptionMode == EncryptionMode.LOCAL_ENCRYPTION) {
            getDecryptedString(OPENWEB_TOKEN, defaultValue = null)
        } else {
            (if (OPENWEB_TOKEN.isEncrypted) encryptedPrefs else plainPrefs)
                .getString(OPENWEB_TOKEN.keyName, null)
        }
    }

    /**
     * The in-memory LocalPreferences value wins when it is non-empty; otherwise the stored value
     * is read and cached there. Because ifEmpty treats "" as missing, an empty stored id is read
     * from the store again on every call.
     */
    override fun getPageViewId() =
        LocalPreferences.pageViewId.ifEmpty {
            (
                if (UNIQUE_PAGE_VIEW_ID.isEncrypted && encryptionMode == EncryptionMode.LOCAL_ENCRYPTION) {
                    getDecryptedString(UNIQUE_PAGE_VIEW_ID, defaultValue = "")
                } else {
                    (if (UNIQUE_PAGE_VIEW_ID.isEncrypted) encryptedPrefs else plainPrefs)
                        .getString(UNIQUE_PAGE_VIEW_ID.keyName, "")
                }
                )
                .orEmpty()
                .removeNewlines()
                .also {
                    LocalPreferences.pageViewId = it
                }
        }

    /**
     * This function returns the current spot id from the [SharedPreferences].
     */
    override fun getSpotId(): String = LocalPreferences.spotId.ifEmpty {
        (
            if (SPOT_ID.isEncrypted && encryptionMode == EncryptionMode.LOCAL_ENCRYPTION) {
                // The result is cached in LocalPreferences even when it is "". Such a value keeps
                // the cache empty, so the next call reads the store again.
                getDecryptedString(SPOT_ID, defaultValue = "")
            } else {
                (if (SPOT_ID.isEncrypted) encryptedPrefs else plainPrefs)
                    .getString(SPOT_ID.keyName, "") // (!) important default value is ""
            }
            ).orEmpty().also {
            LocalPreferences.spotId = it
        }
    }

    /**
     * All spots share one stored map from spot id to that spot's config JSON string; any parse
     * exception yields an empty map.
     */
    override fun getSpotIdToConfigMap(): HashMap<String, String> {
        val serialized = if (CONFIG.isEncrypted && encryptionMode == EncryptionMode.LOCAL_ENCRYPTION) {
            getDecryptedString(CONFIG, defaultValue = null)
        } else {
            (if (CONFIG.isEncrypted) encryptedPrefs else plainPrefs)
                .getString(CONFIG.keyName, null)
        }
        return try {
            // An anonymous TypeToken subclass keeps the generic HashMap<String, String> type,
            // which Gson needs in order to build a map of that exact type.
            val typeToken = object : TypeToken<HashMap<String, String>>() {}.type
            Gson().fromJson<HashMap<String, String>>(serialized, typeToken)
        } catch (e: Exception) {
            hashMapOf()
        }
    }

    /**
     * Falls back to Locale.US.toString(), that is "en_US", when nothing is stored or when
     * decryption returns null.
     */
    override fun getSpotLocale(): String {
        return (
            if (CONFIG_LANGUAGE.isEncrypted && encryptionMode == EncryptionMode.LOCAL_ENCRYPTION) {
                getDecryptedString(CONFIG_LANGUAGE, defaultValue = Locale.US.toString())
            } else {
                (if (CONFIG_LANGUAGE.isEncrypted) encryptedPrefs else plainPrefs)
                    .getString(CONFIG_LANGUAGE.keyName, Locale.US.toString())
            }
            ) ?: Locale.US.toString()
    }

    override fun getStartReadingTime(): Long =
        (if (START_CONVERSATION_READING_TIME.isEncrypted) encryptedPrefs else plainPrefs)
            .getLong(START_CONVERSATION_READING_TIME.keyName, 0L)

    override fun getUseWhiteNavigationColor(): Boolean =
        (if (USE_WHITE_NAVIGATION_COLOR.isEncrypted) encryptedPrefs else plainPrefs)
            .getBoolean(USE_WHITE_NAVIGATION_COLOR.keyName, false)

    override fun getUser(): User? {
        val serializedUser = if (USER.isEncrypted && encryptionMode == EncryptionMode.LOCAL_ENCRYPTION) {
            getDecryptedString(USER, defaultValue = null)
        } else {
            (if (USER.isEncrypted) encryptedPrefs else plainPrefs)
                .getString(USER.keyName, null)
        }
        // Gson returns null for a null JSON string, so getUser returns null when no user is
        // stored.
        return Gson().fromJson(serializedUser, User::class.java)
    }

    /**
     * Hands the current encryptionMode to SharedPreferencesMigrator, so setEncryptionMode has to
     * run before this call if the migrator is to see the intended mode.
     */
    override fun prepareSharedPreferences() {
        SharedPreferencesMigrator.startMigrationIfNeeded(
            context,
            encryptionMode
        )
    }

    override fun removeAbTestGroups() = removeValue(AB_TEST_GROUPS)

    override fun removeAdConfig() = removeValue(AD_CONFIG)

    override fun removeAuthToken() = removeValue(AUTH_TOKEN)

    override fun removeConfig() = removeValue(CONFIG)

    override fun removeConversationReadingTime() = removeValue(CONVERSATION_READING_TIME)

    override fun removeNickname() = removeValue(NICKNAME)

    override fun saveAbTestGroups(abTestGroups: String) = putValue(AB_TEST_GROUPS, abTestGroups)

    override fun saveAbTestVersions(abTestVersions: String) = putValue(AB_TEST_VERSIONS, abTestVersions)

    override fun saveAdConfig(adConfig: String) = putValue(AD_CONFIG, adConfig)

    override fun saveAuthToken(token: String) = putValue(AUTH_TOKEN, token)

    /**
     * A null or empty list removes the key instead of storing "[]"; getCachedCommentContent then
     * returns an empty list.
     */
    override fun saveCachedCommentContent(contentList: List<Content>?) {
        if (!contentList.isNullOrEmpty()) {
            val value = serialize(contentList)
            putValue(CASHED_COMMENT_CONTENT, value)
        } else {
            removeValue(CASHED_COMMENT_CONTENT)
        }
    }

    /**
     * Merges into the stored map rather than replacing it: with "sp1" already stored, saving a
     * config for "sp2" leaves both keys. A config without init id is stored under the key "".
     */
    override fun saveConfig(config: Config) {
        val newMap = getSpotIdToConfigMap().apply {
            put(config.init?.id.orEmpty(), config.toJson())
        }

        val gson = Gson()
        val jsonText = gson.toJson(newMap)

        putValue(CONFIG, jsonText)
    }

    /**
     * Written with a synchronous commit, like the start time, so a read right after this call sees
     * the new value.
     */
    override fun saveConversationReadingTime(timeInSec: Long) = putValue(CONVERSATION_READING_TIME, timeInSec, true)

    override fun saveEnvironmentMode(environmentType: String) = putValue(ENVIRONMENT_TYPE, environmentType, true)

    /**
     * Loads the whole list, appends the event and rewrites everything as one string, so the cost
     * grows with the number of cached events.
     */
    override fun saveEvent(event: AnalyticEvent) {
        val newEventsList = getEvents().apply { add(event) }
        val serializedData = serialize(newEventsList)
        putValue(CASHED_EVENTS, serializedData)
    }

    override fun saveEventWorkerUUID(activeWorkRequestId: String) {
        putValue(EVENT_WORKER_ID, activeWorkRequestId)
    }

    override fun saveGuid(guid: String) = putValue(GUID, guid)

    override fun saveNickname(nickname: String) = putValue(NICKNAME, nickname, true)

    override fun saveOpenwebToken(token: String) = putValue(OPENWEB_TOKEN, token)

    /**
     * The store is written first and then LocalPreferences, so getPageViewId returns the new id
     * without reading the store.
     */
    override fun savePageViewId(pageViewId: String) {
        putValue(UNIQUE_PAGE_VIEW_ID, pageViewId, true)
        LocalPreferences.pageViewId = pageViewId
    }

    /**
     * Updating LocalPreferences here makes getSpotId return the new id without a store read, and
     * getConfig and getConversationId switch to it at once.
     */
    override fun saveSpotId(spotId: String) {
        putValue(SPOT_ID, spotId, true)
        LocalPreferences.spotId = spotId
    }

    override fun saveSpotLocale(locale: String) = putValue(CONFIG_LANGUAGE, locale)

    override fun saveStartReadingTime(startTime: Long) = putValue(START_CONVERSATION_READING_TIME, startTime, true)

    override fun saveUseWhiteNavigationColor(useWhiteNavigationColor: Boolean) =
        putValue(USE_WHITE_NAVIGATION_COLOR, useWhiteNavigationColor, true)

    /**
     * A null user deletes the stored entry; otherwise the user is kept as Gson JSON, which getUser
     * reads back.
     */
    override fun saveUser(user: User?) {
        if (user == null) {
            removeValue(USER)
        } else {
            val userJson = Gson().toJson(user)
            putValue(USER, userJson)
        }
    }

    /**
     * This function sets the [encryptionMode] field.
     */
    override fun setEncryptionMode(mode: EncryptionMode) {
        // When encryptedPrefs has already been used, the store it built stays in place; the new
        // mode only changes whether String values are encrypted and decrypted locally.
        encryptionMode = mode
    }

    companion object {

        /**
         * This constant holds the name of the [SharedPreferences] used in SDK.
         */
        const val NAME = "LandaZoSharedPrefs"

        /**
         * This constant holds the name of the [EncryptedSharedPreferences] used in SDK.
         */
        const val NAME_ENCRYPTED = "LandaZoEncryptedSharedPrefs"

        /**
         * Volatile together with the synchronized getInstance yields a single instance. The
         * context from the first call is the one kept, and contexts passed in later calls are
         * ignored.
         */
        @Volatile
        private var INSTANCE: SharedPreferencesManager? = null

        /**
         * This function returns the manager of [SharedPreferences] in the SDK.
         */
        @JvmStatic
        @Synchronized
        fun getInstance(context: Context): SharedPreferencesManager =
            INSTANCE ?: SharedPreferencesManager(context).also { INSTANCE = it }
    }
}
