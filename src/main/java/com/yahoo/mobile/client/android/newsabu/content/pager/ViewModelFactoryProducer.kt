/*
 * Supplies a ViewModelProvider.Factory for a lazily resolved owner, and only touches the owner
 * when a factory is requested.
 */
package com.yahoo.mobile.client.android.newsabu.content.pager

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

import kotlin.Lazy

/**
 * Uses the owner's default [ViewModelProvider.Factory] when it has one,
 * otherwise the fragment's default factory.
 */
class ViewModelFactoryProducer(
    private val thisViewModels: Fragment,
    private val ownerLazy: Lazy<ViewModelStoreOwner>
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        // Reading value resolves the lazy owner here, not when this producer is built.
        val owner = ownerLazy.value
        // An owner that is not HasDefaultViewModelProviderFactory falls back to thisViewModels'
        // factory.
        return (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
            ?: thisViewModels.defaultViewModelProviderFactory
    }
}
