package com.yahoo.mobile.client.android.abu.common.network

/**
 * Abstract class for API host provider.
 */
abstract class AbstractApiHostProvider {
    /**
     * Base address for API calls, scheme included, as in NewsAppHostProvider.
     */
    abstract val apiHost: String
}
