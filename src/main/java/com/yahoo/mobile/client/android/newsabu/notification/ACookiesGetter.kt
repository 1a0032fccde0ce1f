/*
 * Hides how account cookies are fetched behind one suspend call, so callers can swap the source.
 */
package com.yahoo.mobile.client.android.newsabu.notification

import androidx.annotation.VisibleForTesting
import java.net.HttpCookie

@VisibleForTesting(otherwise = VisibleForTesting.PROTECTED)
interface ACookiesGetter {
    suspend fun getACookies(accountGUID: String?): List<HttpCookie>?
}
