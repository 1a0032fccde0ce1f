/*
 * Lets Parcelize classes hold JSONObject fields by writing their JSON text and parsing it back.
 */
package com.yahoo.mobile.client.android.abu.common.parceler

import android.os.Parcel
import kotlinx.parcelize.Parceler
import org.json.JSONObject

/**
 * Parcels a JSONObject as its JSON text.
 */
object JSONObjectParceler : Parceler<JSONObject> {

    /**
     * A null string reads back as an empty object.
     */
    override fun create(parcel: Parcel): JSONObject = JSONObject(parcel.readString() ?: "{}")

    override fun JSONObject.write(parcel: Parcel, flags: Int) {
        parcel.writeString(toString())
    }
}
