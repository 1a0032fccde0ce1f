package com.quatador.mobile.ads.sponsoredmoments.adsServiceAdapter.taboola.model

/** The device of a Taboola API request. */
data class TaboolaApiDevice(
    val osVersion: String?,
    val os: String,
    val language: String?,
    val model: String?,
    val userLanguage: String?,
    val networkType: String?,
)
