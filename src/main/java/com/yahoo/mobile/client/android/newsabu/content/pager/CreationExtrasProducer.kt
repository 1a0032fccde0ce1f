package com.yahoo.mobile.client.android.newsabu.content.pager

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

import kotlin.Lazy

/**
 * Uses the given extras when available, otherwise the owner's default creation extras,
 * falling back to [CreationExtras.Empty].
 */
class CreationExtrasProducer(
    private val extrasProducer: (() -> CreationExtras)?,
    private val ownerLazy: Lazy<ViewModelStoreOwner>
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        // A given producer always wins, and the owner lazy is then never touched.
        extrasProducer?.invoke()?.let { return it }
        // Owners without a default factory get CreationExtras.Empty instead of null.
        val owner = ownerLazy.value
        return (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
            ?: CreationExtras.Empty
    }
}
