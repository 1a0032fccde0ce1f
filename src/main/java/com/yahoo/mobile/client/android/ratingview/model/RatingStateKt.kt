/*
 * Turns rating JSON into RatingState values: toRatingStates walks an array, toRatingState reads
 * each object, and toIsLike decides like or unlike from ratingValues.
 */
package com.yahoo.mobile.client.android.ratingview.model

import org.json.JSONArray
import org.json.JSONObject

fun JSONObject.toIsLike() : RatingType{
    val json = optJSONObject("ratingValues")
    // A missing ratingValues object yields UNLIKE, never UNKNOW; an object lacking rating1 makes
    // getInt throw.
    if(json != null
        && json.getInt("rating1")>0){
        return RatingType.LIKE
    }else{
        return RatingType.UNLIKE
    }
}

fun JSONObject.toRatingState(): RatingState {
    val applicationId = AppId.toAppId(optInt("applicationId"))
    // Required fields: getString and getInt throw when absent, and toRatingStates catches that per
    // element.
    val targetId = getString("targetId")
    val targetType = TargetType.toTargetType(getInt("targetType"))

    val ratingId = optString("id")
    val ratingType = toIsLike()
    val ratingCount = optInt("rating1_sum")
    val targetOwnerId = optString("targetOwnerId")
    val deactivated = optBoolean("deactivated")
    val authorId = optString("authorId")
    val createTs = optString("createTs")
    val updateTs = optString("updateTs")
    return RatingState(
        applicationId,
        targetId,
        targetType,
        ratingId,
        ratingType,
        ratingCount,
        targetOwnerId,
        deactivated,
        authorId,
        createTs,
        updateTs
    )
}

fun JSONArray.toRatingStates() : List<RatingState>{
    val ratingStatus = mutableListOf<RatingState>()
    val count = this.length()
    // A malformed element is printed and skipped, so the list may be shorter than the array.
    for(i in 0 until count){
        try {
            val json = this.getJSONObject(i)
            ratingStatus.add(json.toRatingState())
        }catch (e:Exception){
            e.printStackTrace()
        }
    }
    return ratingStatus
}
