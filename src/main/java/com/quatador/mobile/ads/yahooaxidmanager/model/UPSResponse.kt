package com.quatador.mobile.ads.yahooaxidmanager.model

import com.google.gson.annotations.SerializedName

/** The UPS answer to an AXID request: the AXID, absent when UPS has none for the cookie. */
data class UPSResponse(
    @SerializedName("axid") val axid: String?,
)
