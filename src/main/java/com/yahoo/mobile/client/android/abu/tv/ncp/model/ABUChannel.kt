/*
 * Parcelable record for a channel: required id plus optional name and logo fields, parcelled by
 * the Parcelize plugin.
 */
package com.yahoo.mobile.client.android.abu.tv.ncp.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ABUChannel(
    val id : String,
    val name : String?,
    val dockLogoUrl : String?,
    val brandLogo : String?,
    val longFormLogo : String?
) : Parcelable {
}
