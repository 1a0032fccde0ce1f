/*
 * Parcelable user record that can be built directly or read from a JSON object's guid, nickname,
 * thumbnail and type keys.
 */
package com.yahoo.mobile.client.android.abu.tv.model

import android.os.Parcel
import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

import org.json.JSONObject

@Parcelize
open class User(
    val guid: String,
    open val nickname: String?,
    open val thumbnailUrl: String,
    open val type: String
) : Parcelable {
    /**
     * optString returns an empty string for absent keys, so nickname is never null on this path.
     */
    constructor(jsonObject: JSONObject) : this(
        guid = jsonObject.optString("guid"),
        nickname = jsonObject.optString("nickname"),
        thumbnailUrl = jsonObject.optString("thumbnail"),
        type = jsonObject.optString("type")
    )
}
