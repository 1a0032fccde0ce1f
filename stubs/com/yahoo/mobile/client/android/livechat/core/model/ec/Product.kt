// Stand-in for the live-chat library's shopping product record (the library is not served by any
// registry): a product shown beside a live room.
package com.yahoo.mobile.client.android.livechat.core.model.ec

class Product(
    val image: String?,
    val title: String?,
    val seller: String?,
    val currentPrice: Double,
    val promotions: List<String>?,
)
