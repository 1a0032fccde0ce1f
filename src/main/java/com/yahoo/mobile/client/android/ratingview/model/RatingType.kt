/*
 * Rating kinds, each with a string value and numeric id; UNKNOW uses -1.
 */
package com.yahoo.mobile.client.android.ratingview.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
enum class RatingType(val value: String, val id:Int) : Parcelable{
    UNKNOW("unknow", -1),
    UNLIKE("unlike", 0),
    LIKE("like", 1)
}
