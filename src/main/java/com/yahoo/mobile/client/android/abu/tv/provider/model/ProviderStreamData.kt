/*
 * Pairs one provider with the stream items parsed for it.
 */
package com.yahoo.mobile.client.android.abu.tv.provider.model

data class ProviderStreamData(
    val provider: Provider,
    val streamList: List<StreamContent>
)
