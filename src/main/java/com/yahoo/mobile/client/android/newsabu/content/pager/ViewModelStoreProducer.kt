/*
 * Returns the lazily resolved owner's ViewModelStore, so the owner is resolved only when a store
 * is requested.
 */
package com.yahoo.mobile.client.android.newsabu.content.pager

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

import kotlin.Lazy

class ViewModelStoreProducer(
    private val ownerLazy: Lazy<ViewModelStoreOwner>
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = ownerLazy.value.viewModelStore
}
