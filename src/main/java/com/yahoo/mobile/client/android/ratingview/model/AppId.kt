package com.yahoo.mobile.client.android.ratingview.model

/**
 * The rating application a rating belongs to; only likes are used.
 */
enum class AppId(val id: Int) {
    LIKE(106);

    companion object {
        fun toAppId(id: Int): AppId? = values().find { it.id == id }
    }
}
