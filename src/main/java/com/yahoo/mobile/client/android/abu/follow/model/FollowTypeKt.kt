/*
 * Parses a type string back into its matching FollowType constant.
 */
@file:JvmName("FollowTypeKt")

package com.yahoo.mobile.client.android.abu.follow.model

/**
 * Converts String to FollowType
 *
 * @throws IllegalArgumentException
 */
fun String.toFollowType(): FollowType {
    // Matching is exact and case-sensitive; any other string throws.
    return FollowType.values().find {
        it.value == this
    } ?: throw IllegalArgumentException("Unsupported type: $this")
}
