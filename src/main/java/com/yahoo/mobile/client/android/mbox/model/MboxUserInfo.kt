package com.yahoo.mobile.client.android.mbox.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** The signed-in user: the cookie the mbox service reads and the account's guid. */
@Parcelize
data class MboxUserInfo(val cookie: String, val guid: String) : Parcelable
