package com.dratemex.mobile.client.android.mediaitemprovider.api

/**
 * A media item fetch in flight; cancel() drops its result.
 */
interface MediaItemRequest {
    fun cancel()
}
