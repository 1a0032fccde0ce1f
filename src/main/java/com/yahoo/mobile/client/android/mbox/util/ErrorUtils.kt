package com.yahoo.mobile.client.android.mbox.util

import com.yahoo.mobile.client.android.libs.planeswalker.resourceresolver.string
import com.yahoo.mobile.client.android.mbox.network.MboxClientAdapter
import com.yahoo.platform.mobile.messaging.mbox.R
import java.io.IOException

/** Turns a failed mbox request into the text the list shows. */
internal object ErrorUtils {
    fun getApiErrorMessage(error: Throwable): String = when (error) {
        // The service answered, but with an error or a reply the library cannot read.
        is MboxClientAdapter.MboxApiException -> string(R.string.mbox_error_server)
        // No answer at all: no connection, host not found, timeout.
        is IOException -> string(R.string.mbox_error_no_internet)
        else -> string(R.string.mbox_error_server)
    }
}
