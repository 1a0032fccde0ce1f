/*
 * Groups a title, description and footer string into one immutable value compared by content.
 */
package com.quatador.mobile.privacy

data class PCEConsentProgressText (
    val title: String,
    val description: String,
    val footer: String
)
