/*
 * Host of a stream item: a User subtype that can be parceled or built from a JSON object, exposing
 * name as nickname and keyword as capterm.
 */
package com.yahoo.mobile.client.android.abu.tv.model.stream

import android.os.Parcelable
import com.yahoo.mobile.client.android.abu.tv.model.User
import kotlinx.parcelize.Parcelize
import org.json.JSONObject

@Parcelize
class TvEntityHost(
    val creatrId: String,
    val name: String?,
    val thumbnail: String,
    override val type: String,
    val entityId: String,
    val keyword: String?
) : User(creatrId, name, thumbnail, type), Parcelable {
    /**
     * optString yields an empty string for a missing key, so name and keyword built this way are
     * never null.
     */
    constructor(jsonObject: JSONObject) :
            this(
                creatrId = jsonObject.optString("creatr_id"),
                name = jsonObject.optString("name"),
                thumbnail = jsonObject.optString("thumbnail"),
                type = jsonObject.optString("type"),
                entityId = jsonObject.optString("entity_id"),
                keyword = jsonObject.optString("keyword")
            )

    override val nickname: String?
        get() = name

    val capterm: String?
        get() = keyword
}
