package landaZo.core.android.preferences

import android.content.Context
import android.content.SharedPreferences
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKeys
import java.io.File
import landaZo.core.android.preferences.SharedPreferencesManager.EncryptionMode
import landaZo.core.utils.logger.OWLogger

/**
 * This file helps to migrate the SharedPreferences - by managing versions and operations
 * that needs to be executed while we move from one version to another
 */
internal object SharedPreferencesMigrator {
    /**
     * Must stay equal to the last MigrationVersion entry. The stored ordinal is compared against
     * it to decide whether any migration runs.
     */
    private val targetVersion = MigrationVersion.V2

    /**
     * This is version enumeration for migrations
     */
    internal enum class MigrationVersion {
        /**
         * Entries are stored and read back by ordinal, so existing entries must keep their order
         * and new versions go at the end.
         */
        V0, // Version 0 - Sets the version used before version management was created
        V1, // Version 1 - Sets the version used before we save some values encrypted in SharedPreferences
        V2; // Version 2 - Sets the version used when we save some values encrypted in SharedPreferences
        // , and only if LOCAL_ENCRYPTION usage is needed , we add another
        // encryption layer

        // When updating version don't forget to update targetVersion
    }

    /**
     * Starts a migration for the SharedPreferences if needed
     * @param encryptionMode - the encryption mode used into the application
     * @param context - The application context
     */
    fun startMigrationIfNeeded(context: Context, encryptionMode: EncryptionMode) {
        val sharedPreferences =
            context.getSharedPreferences(
                "LandaZoSharedPrefs",
                Context.MODE_PRIVATE
            )

        // A missing key reads as V0's ordinal (0). This is the same as an explicit V0, so both go
        // through the file check below.
        val storedVersionToCompare = sharedPreferences.getInt(
            SharedPreferencesKey.MIGRATION_VERSION,
            MigrationVersion.V0.ordinal
        )

        /*
        If the stored version value is valid - we use it as the stored version
        If it was not saved yet - this may be our first run and
        we will try to understand if it is our first run or version 1 usage

        When the migration version is not supported yet (version 0),
        this condition is used in order to detect the migration needed from V0 to V1
        (saved 2 SharedPreferences).

        From version 1, the version is supported and saved.
         */
        val storedVersion: MigrationVersion = if (storedVersionToCompare > 0) {
            // The stored Int is used as an index into values(). For example, 2 maps to V2.
            MigrationVersion.values()[storedVersionToCompare]
        } else {
            // This file name matches the name passed to EncryptedSharedPreferences.create below.
            // If the file exists, the V0 to V1 move has already run on this install, even though
            // no version was recorded then.
            if (File(
                    "${context.filesDir.parent}/shared_prefs/LandaZoEncryptedSharedPrefs.xml"
                ).exists()
            ) {
                MigrationVersion.V1
            } else {
                MigrationVersion.V0
            }
        }

        // If the stored version is already the target version we don't need to migrate
        if (storedVersion == targetVersion) {
                // Returns before the version write at the end, so an up-to-date install does no
                // extra commit.
                return
        }

        // -------------------------- Handle the migration--------------------------
        if (encryptionMode == EncryptionMode.LOCAL_ENCRYPTION) {
            when (storedVersion) {
                // Migrate v0 to v1
                MigrationVersion.V0 -> {
                    // If there aren't any stored values we don't need to migrate anything
                    if (sharedPreferences.all.isNotEmpty()) {
                        OWLogger.d("Migrate SharedPrefs[V0] to Local Encryption")

                        // Only keys listed in encryptedKeys whose value is a non-null String are
                        // rewritten in place. Other entries in the same file keep their plain
                        // values.
                        sharedPreferences.all.entries.filter { entry ->
                            SharedPreferencesKey.encryptedKeys.map { it.keyName }
                                .contains(entry.key) && entry.value != null && (entry.value)!!::class.java == String::class.java
                        }.forEach { entry ->
                            (entry.key as String).let { key ->
                                val sharedPrefsKey: SharedPreferencesKey? = SharedPreferencesKey.getKeyByValue(key)

                                // A failure encrypts nothing for this key and leaves its plain
                                // value. The loop continues with the next key.
                                try {
                                    sharedPrefsKey?.let { it ->
                                        sharedPreferences.setAndCommit(
                                            it,
                                            SharedPreferencesCrypto.encryptText(entry.value as String)
                                        )
                                    }
                                } catch (exception: Exception) {
                                    OWLogger.e(
                                        "Failed encrypt data. aborting migration for key. key = ${sharedPrefsKey?.keyName}",
                                        throwable = exception
                                    )
                                }
                            }
                        }
                    }
                }

                MigrationVersion.V1 -> {
                    // Handle migration from version 1 to 2 when LOCAL_ENCRYPTION is used
                    // In order to make encrypt the keys from 1 to 2 we need to add an encryption layer to the values saved in SharedPreferences
                    // Open a reference to EncryptedSharedPreferences
                    // Fetch all keys and its values from EncryptedSharedPreferences, encrypt the string values and put them in to SharedPreferences with the same key

                    OWLogger.d("Migrate SharedPrefs[V1] to Local Encryption")

                    // Leaving this block early still updates the stored version below
                    run migration@{
                        // Null if the keystore key or the encrypted file cannot be opened. That
                        // case is logged below and the version is still written.
                        val encryptedPreference = createEncryptedPreferences(context)
                        if (encryptedPreference != null) {
                            try {
                                // checks that there are entries in EncryptedSharedPreferences
                                if (encryptedPreference.all.isEmpty()) {
                                    OWLogger.e("Migration Stopped - EncryptedSharedPreferences is empty")
                                    // if not - stops the flow
                                    return@migration
                                }
                            } catch (e: Exception) {
                                OWLogger.e("Migration Stopped - Couldn't get EncryptedSharedPreferences entries")
                                return@migration
                            }
                            // Reads all entries again. Keys unknown to SharedPreferencesKey are
                            // skipped and stay in the encrypted file.
                            for (entry in encryptedPreference.all.entries) {
                                val sharedPrefsKey = SharedPreferencesKey.getKeyByValue(entry.key as String)

                                if (sharedPrefsKey != null) {
                                    // A missing value stops the migration of the remaining entries
                                    val value = entry.value ?: break
                                    // Values that are not strings are copied as they are
                                    if (value::class.java != String::class.java) {
                                        // Only String, Int, Boolean, Float, Long and ByteArray are
                                        // written by setAndCommit. Any other type writes nothing.
                                        sharedPreferences.setAndCommit(sharedPrefsKey, value)
                                    } else {
                                        try {
                                            sharedPreferences.setAndCommit(
                                                sharedPrefsKey,
                                                SharedPreferencesCrypto.encryptText(value as String)
                                            )
                                        } catch (exception: Exception) {
                                            OWLogger.e(
                                                "Failed encrypt data. aborting migration for key. key = ${sharedPrefsKey.keyName}",
                                                throwable = exception
                                            )
                                            continue
                                        }
                                    }

                                    // Delete the key-values from EncryptedSharedPreferences
                                    encryptedPreference.remove(sharedPrefsKey)
                                }
                            }
                        } else {
                            OWLogger.e("Migration Error - Error getting EncryptedSharedPreferences")
                        }
                    }
                }

                else -> {
                    // V2 is the target version - nothing to migrate
                }
            }
        } else {
            // Without LOCAL_ENCRYPTION, only V0 needs work: listed keys move from the plain file
            // into EncryptedSharedPreferences.
            when (storedVersion) {
                // Migrate v0 to v1
                MigrationVersion.V0 -> {
                    // If there aren't any stored values we don't need to migrate anything
                    if (sharedPreferences.all.isNotEmpty()) {
                        OWLogger.d("Migrate SharedPrefs[V0] to EncryptedSharedPrefs")
                        val encryptedPreference =
                            createEncryptedPreferences(context)
                        // The version is still set to the target below, so this move is not
                        // attempted again on later runs.
                        if (encryptedPreference == null) {
                            OWLogger.e("Migration Error - Error create EncryptedSharedPreferences")
                        } else {
                            sharedPreferences.all.entries.filter { entry ->
                                SharedPreferencesKey.encryptedKeys.map { it.keyName }
                                    .contains(entry.key)
                            }.forEach { entry ->
                                (entry.key as String).let { key ->
                                    val sharedPrefsKey = SharedPreferencesKey.getKeyByValue(key)

                                    sharedPrefsKey?.let {
                                        // Committed synchronously before the plain copy is
                                        // removed. If the process stops between the two steps, the
                                        // value exists in both files rather than in neither.
                                        encryptedPreference.setAndCommit(sharedPrefsKey, entry.value)

                                        // remove persists asynchronously, while the write above is
                                        // already on disk.
                                        sharedPreferences.remove(sharedPrefsKey)
                                    }
                                }
                            }
                        }
                    }
                }

                else -> {
                    // Nothing to migrate for V1 and V2 without local encryption
                }
            }
        }
        // Update the version to keep it saved
        sharedPreferences.setAndCommit(SharedPreferencesKey.MIGRATION_VERSION, targetVersion.ordinal)
    }

    /**
     * Any failure while creating the key or the file becomes null, so callers decide how to
     * proceed without an exception.
     */
    private fun createEncryptedPreferences(context: Context): SharedPreferences? {
        return try {
            // Returns the alias of an AES-256-GCM key in the Android Keystore. An existing key
            // with that alias is reused, so earlier encrypted data stays readable.
            val masterKeyAlias = MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC)
            EncryptedSharedPreferences.create(
                "LandaZoEncryptedSharedPrefs",
                masterKeyAlias,
                context,
                EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
            )
        } catch (exception: Exception) {
            null
        }
    }
}
