/*
 * Loader registry key for a provider stream, made from "provider:" plus the provider id.
 */
package com.yahoo.mobile.client.android.abu.common.article

import kotlinx.parcelize.Parcelize

@Parcelize
class ProviderStreamLoaderRegistryKey(private val providerId: String) : NewsArticlePagerLoaderRegistryKey("provider:$providerId")
