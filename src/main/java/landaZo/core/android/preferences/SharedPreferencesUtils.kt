package landaZo.core.android.preferences

import android.annotation.SuppressLint
import android.content.SharedPreferences
import android.util.Base64

/**
 * Edit the [SharedPreferences] with the received [operation] and opens new [edit][SharedPreferences.Editor].
 * Can modify the [SharedPreferences] with functions like [putString][SharedPreferences.Editor.putString],
 * [putInt][SharedPreferences.Editor.putInt], etc.
 *
 * @param operation Block of code that modifies the [SharedPreferences].
 */
internal fun SharedPreferences.edit(operation: (SharedPreferences.Editor) -> Unit) {
    // apply updates the in-memory values at once and writes to disk in the background. A failed
    // disk write is not reported.
    edit().apply { operation(this) }.apply()
}

/**
 * Edit the [SharedPreferences] with the received [operation] and commit the changes synchronously.
 */
@SuppressLint("ApplySharedPref")
internal fun SharedPreferences.editAndCommit(operation: (SharedPreferences.Editor) -> Unit) {
    // commit blocks the calling thread until the disk write finishes. Its Boolean result is
    // discarded here.
    edit().apply { operation(this) }.commit()
}

/**
 * Get the [SharedPreferences] received key [Boolean] value.
 *
 * @param sharedPreferencesKey key representing a unique value
 */
internal fun SharedPreferences.getBoolean(
    sharedPreferencesKey: SharedPreferencesKey,
    defValue: Boolean
): Boolean =
    getBoolean(sharedPreferencesKey.keyName, defValue)

/**
 * Get the [SharedPreferences] received key [Float] value.
 *
 * @param sharedPreferencesKey key representing a unique value
 */

internal fun SharedPreferences.getFloat(
    sharedPreferencesKey: SharedPreferencesKey,
    defValue: Float
): Float =
    getFloat(sharedPreferencesKey.keyName, defValue)

/**
 * Get the [SharedPreferences] received key [Int] value.
 *
 * @param sharedPreferencesKey key representing a unique value
 */
internal fun SharedPreferences.getInt(sharedPreferencesKey: SharedPreferencesKey, defValue: Int): Int =
    getInt(sharedPreferencesKey.keyName, defValue)

/**
 * Get the [SharedPreferences] received key [Long] value.
 *
 * @param sharedPreferencesKey key representing a unique value
 */
internal fun SharedPreferences.getLong(sharedPreferencesKey: SharedPreferencesKey, defValue: Long): Long =
    getLong(sharedPreferencesKey.keyName, defValue)

/**
 * Get the [SharedPreferences] received key [String] value.
 *
 * @param sharedPreferencesKey key representing a unique value
 */
internal fun SharedPreferences.getString(
    sharedPreferencesKey: SharedPreferencesKey,
    defValue: String?
): String? =
    getString(sharedPreferencesKey.keyName, defValue)

/**
 * Remove a specific [value][sharedPreferencesKey] from the [SharedPreferences].
 *
 * @param sharedPreferencesKey representing a unique value.
 */
internal fun SharedPreferences.remove(sharedPreferencesKey: SharedPreferencesKey) {
    // Changes are persisted asynchronously, so a process stop right after this call can lose the
    // removal.
    edit().apply {
        remove(sharedPreferencesKey.keyName)
        apply()
    }.apply()
}

/**
 * Clear all stored values from the [SharedPreferences].
 */
internal fun SharedPreferences.clear() {
    edit().apply {
        clear()
        apply()
    }.apply()
}

/**
 * Set a generic value of the [SharedPreferences].
 *
 * @param sharedPreferencesKey key representing a unique value.
 * @param value the value to store with the [sharedPreferencesKey].
 */
@Suppress("LongMethod")
internal fun SharedPreferences.set(sharedPreferencesKey: SharedPreferencesKey, value: Any?) {
    val keyName = sharedPreferencesKey.keyName
    // A null value, or a type not listed below, writes nothing and leaves any existing value for
    // the key unchanged.
    when (value) {
        is String ->
            edit().apply {
                putString(keyName, value)
            }.apply()
        is Int ->
            edit().apply {
                putInt(keyName, value)
            }.apply()
        is Boolean ->
            edit().apply {
                putBoolean(keyName, value)
            }.apply()
        is Float ->
            edit().apply {
                putFloat(keyName, value)
            }.apply()
        is Long ->
            edit().apply {
                putLong(keyName, value)
            }.apply()
        is ByteArray ->
            edit().apply {
                // Byte arrays are stored as Base64 text. Read them with getString and decode them.
                // DEFAULT inserts line breaks into the stored string.
                putString(
                    keyName,
                    Base64.encodeToString(value, Base64.DEFAULT)
                )
            }.apply()
    }
}

/**
 * Set value of the [SharedPreferences] and COMMIT the preferences at the end.
 *
 * @param sharedPreferencesKey key representing a unique value.
 * @param value the value to store with the [sharedPreferencesKey].
 */
@Suppress("LongMethod")
internal fun SharedPreferences.setAndCommit(sharedPreferencesKey: SharedPreferencesKey, value: Any?) {
    val keyName = sharedPreferencesKey.keyName
    // Same type handling as set, but each write is committed synchronously. A null or unlisted
    // type writes nothing, and the commit result is not returned.
    when (value) {
        is String ->
            edit().apply {
                putString(keyName, value)
            }.commit()
        is Int ->
            edit().apply {
                putInt(keyName, value)
            }.commit()
        is Boolean ->
            edit().apply {
                putBoolean(keyName, value)
            }.commit()
        is Float ->
            edit().apply {
                putFloat(keyName, value)
            }.commit()
        is Long ->
            edit().apply {
                putLong(keyName, value)
            }.commit()
        is ByteArray ->
            edit().apply {
                putString(
                    keyName,
                    Base64.encodeToString(value, Base64.DEFAULT)
                )
            }.commit()
    }
}
