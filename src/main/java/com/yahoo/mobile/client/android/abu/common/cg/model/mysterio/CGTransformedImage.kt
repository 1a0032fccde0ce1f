package com.yahoo.mobile.client.android.abu.common.cg.model.mysterio

/**
 * All fields are non-null, so every key is required when parsing.
 */
data class CGTransformedImage(
    val url: String,
    val width: Int,
    val height: Int,
    val tag: String
)
