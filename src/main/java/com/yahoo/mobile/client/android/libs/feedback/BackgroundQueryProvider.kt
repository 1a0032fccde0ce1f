/*
 * Reads a username from another app's content provider and returns the column CP_ITEM string of
 * the last row. It returns null when the result has no rows or access is denied.
 */
package com.yahoo.mobile.client.android.libs.feedback

import android.content.Context
import android.database.Cursor
import android.net.Uri
import com.yahoo.mobile.client.share.logging.Log

class BackgroundQueryProvider(private val context: Context) {

    companion object {
        const val LOG_TAG = "BackgroundQueryProvider"
    }

    /**
     * Kept between calls, so a null cursor leaves it untouched and the previous result is returned
     * again.
     */
    private var backyardUsername: String? = null

    internal suspend fun queryProvider(): String? {
        val cpURI = Uri.parse(Constants.CP_URL)
        var cursor: Cursor? = null
        return try {
            cursor = context.contentResolver.query(
                    cpURI,
                    null,
                    null,
                    null,
                    null
            )
            cursor?.let {
                if (it.moveToFirst()) {
                    // Each row overwrites the value, so only the last row's username survives.
                    do {
                        backyardUsername = it.getString(Constants.CP_ITEM)
                    } while (it.moveToNext())
                } else {
                    backyardUsername = null
                }
            }
            backyardUsername
        } catch (sException: SecurityException) {
            // There was an exception while trying to query our provider.  Catch it here so
            // that we can report the issue in the log rather than crashing.
            Log.i(LOG_TAG, "Could not obtain username from the query provider: " + sException)
            null
        } finally {
            // Runs on success and after a SecurityException alike.
            cursor?.close()
        }
    }

}
