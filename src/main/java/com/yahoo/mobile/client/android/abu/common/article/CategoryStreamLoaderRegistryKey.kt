/*
 * Registry key per category stream, e.g. categoryId "top" gives id "category:top".
 */
package com.yahoo.mobile.client.android.abu.common.article

import kotlinx.parcelize.Parcelize

@Parcelize
class CategoryStreamLoaderRegistryKey(
    private val categoryId: String,
) : NewsArticlePagerLoaderRegistryKey("category:$categoryId")
