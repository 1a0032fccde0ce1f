/*
 * Parcelable holder of a tab id order, so it can be passed in a Bundle or Intent.
 */
package com.yahoo.mobile.client.android.newsabu.newstab.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class UserTabOrder(
    val tabOrder: List<String>
) : Parcelable
