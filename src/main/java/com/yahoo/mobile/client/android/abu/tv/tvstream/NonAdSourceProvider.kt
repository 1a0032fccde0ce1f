/*
 * Defines what a non-ad item source provides: its current items and whether consumers should
 * reset.
 */
package com.yahoo.mobile.client.android.abu.tv.tvstream

abstract class NonAdSourceProvider<AdapterData> {
    abstract val items: List<AdapterData>
    abstract val shouldReset: Boolean
}
