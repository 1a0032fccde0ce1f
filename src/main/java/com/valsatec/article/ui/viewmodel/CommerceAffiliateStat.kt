/*
 * Carries one affiliate link count, which defaults to zero when it is omitted.
 */
package com.valsatec.article.ui.viewmodel

data class CommerceAffiliateStat(
    val yahooLinkCount: Int = 0
)
