/*
 * One settings entry; isChecked is a var, so toggling it in place changes the item's equality and
 * hash code.
 */
package com.valsatec.article.ui.module.settings

data class SettingsItem(
    val id: String,
    val title: String,
    val description: String,
    var isChecked: Boolean,
    val additionalInfo: Map<String, Any> = emptyMap(),
    val trackingInfo: Map<String, Any> = emptyMap()
)
