/*
 * Two brands; Constants defines a matching entity string and spot IDs.
 */
package com.yahoo.android.comments.api.enums

enum class ProductType {
    Yahoo,
    Aol
}
