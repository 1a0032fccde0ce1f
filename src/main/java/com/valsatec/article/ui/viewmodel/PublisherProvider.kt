/*
 * Immutable holder for a publisher's profile, with nested value types for calls to action, a brand
 * URL and social aliases; every property has a default except the two images, which callers must
 * supply.
 */
package com.valsatec.article.ui.viewmodel

data class PublisherProvider(
    val displayName: String = "",
    val description: String = "",
    val isCreator: Boolean = false,
    val callToActionEnabled: Boolean = false,
    val callToActions: List<CallToAction>? = listOf(),
    val logoImage: ArticleImage,
    val coverImage: ArticleImage,
    val sameAsAuthor: Boolean = false,
    val state: String = "",
    val brandId: String = "",
    val brandUrl: BrandUrl? = BrandUrl(),
    val secondaryTypes: List<String>? = listOf(),
    val socialAliases: List<SocialAlias>? = listOf()
) {
    data class CallToAction(
        val target: String = "",
        val type: String = ""
    )

    /**
     * Each field is nullable but defaults to an empty string, so null appears only when a caller
     * passes it explicitly.
     */
    data class BrandUrl(
        val lang: String? = "",
        val region: String? = "",
        val site: String? = "",
        val url: String? = ""
    )


    data class SocialAlias(
        val handle: String = "",
        val type: String = ""
    )
}
