/*
 * Describes a hero module's display options. darkBackground defaults to false but can be set to
 * null.
 */
package com.valsatec.article.ui.viewmodel

data class HeroModule(
    val darkBackground: Boolean? = false,
    val headlinePosition: String? = null,
    val type: String? = null
)
