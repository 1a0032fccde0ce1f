/*
 * Stores guid, esid and elsid in the provider's SharedPreferences under fixed keys. Each setter
 * writes all three keys in one synchronous commit, then reports a status and the values it wrote.
 * A key that was never saved reads back as an empty string.
 */
package com.yahoo.data.bcookieprovider.impl;

import android.content.SharedPreferences;

import com.yahoo.data.bcookieprovider.internal.InternalCallback;

/** Keeps the account identifiers (guid, esid, elsid) linked with the B cookie on the device. */
final class AccountIdentifiers {
    private static final String KEY_GUID = "guid";
    private static final String KEY_ESID = "esid";
    private static final String KEY_ELSID = "elsid";

    private final SharedPreferences preferences;

    AccountIdentifiers(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    String guid() {
        return preferences.getString(KEY_GUID, "");
    }

    String esid() {
        return preferences.getString(KEY_ESID, "");
    }

    String elsid() {
        return preferences.getString(KEY_ELSID, "");
    }

    /**
     * esid and elsid exclude each other here: setGuidWithElsid("g", "e") stores guid "g", esid ""
     * and elsid "e".
     */
    void setGuidWithElsid(String guid, String elsid, InternalCallback.InternalAccountIdentifiersSetCallback callback) {
        save(guid, "", elsid, callback);
    }

    void setGuidWitheSid(String guid, String esid, InternalCallback.InternalAccountIdentifiersSetCallback callback) {
        save(guid, esid, "", callback);
    }

    /** Unlinks the guid; the device keeps its esid and elsid. */
    void removeGuid(String guid, String esid, String elsid, InternalCallback.InternalAccountIdentifiersSetCallback callback) {
        save("", esid, elsid, callback);
    }

    private void save(String guid, String esid, String elsid, InternalCallback.InternalAccountIdentifiersSetCallback callback) {
        // commit() writes synchronously and returns whether it succeeded, which is what lets the
        // status below be 0 or 1.
        boolean saved = preferences.edit()
                .putString(KEY_GUID, guid)
                .putString(KEY_ESID, esid)
                .putString(KEY_ELSID, elsid)
                .commit();
        // The callback runs on the caller's thread after the write and gets the values it was
        // asked to store, even when the status is 1.
        callback.onCompleted(saved ? 0 : 1, guid, esid, elsid);
    }
}
