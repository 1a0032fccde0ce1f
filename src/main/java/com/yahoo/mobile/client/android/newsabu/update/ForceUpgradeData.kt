/*
 * Holds the update dialog's texts, its ignorable flag and an optional take-over target.
 */
package com.yahoo.mobile.client.android.newsabu.update

data class ForceUpgradeData (
    val title: String,
    val message: String,
    val confirm: String,
    val ignorable: Boolean,
    val takeOverApplicationId: String? = null,
    val takeOverDeepLink: String? = null)
