/*
 * Calls the wrapped producer on each invocation, without caching the ViewModelStoreOwner it
 * returns.
 */
package com.yahoo.mobile.client.android.newsabu.content.pager

import androidx.lifecycle.ViewModelStoreOwner

class StoreOwnerProducer(
    private val ownerProducer: () -> ViewModelStoreOwner
) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner = ownerProducer.invoke()
}
