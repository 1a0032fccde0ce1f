package com.yahoo.mobile.client.android.mbox.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** One kind of message ([type]) of one app ([appId]). */
@Parcelize
data class MboxCategory(val appId: String, val type: String) : Parcelable
