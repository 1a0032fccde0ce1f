/*
 * Parcelable data class holding one target's rating; only targetId and targetType lack defaults,
 * so a fresh state has UNKNOW type, zero count and no rating id.
 */
package com.yahoo.mobile.client.android.ratingview.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class RatingState(
    var applicationId: AppId?=AppId.LIKE,
    var targetId: String,
    var targetType: TargetType,
    var ratingId: String? = null,
    var ratingType: RatingType = RatingType.UNKNOW,
    var count: Int = 0,
    var targetOwnerId: String? = null,
    var deactivated: Boolean? = false,
    var authorId: String? = null,
    var createTs: String? = null,
    var updateTs: String? = null,
    var customFiled1: String? = null,
    var cacheCountUpdateTs: Long = 0
) : Parcelable
