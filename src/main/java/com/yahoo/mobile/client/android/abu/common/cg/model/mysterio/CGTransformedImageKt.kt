/*
 * Maps an image JSON object strictly: getString and getInt throw JSONException when url, width,
 * height or tag is missing.
 */
@file:JvmName("CGTransformedImageKt")

package com.yahoo.mobile.client.android.abu.common.cg.model.mysterio

import org.json.JSONObject

fun JSONObject.toCGTransformedImage(): CGTransformedImage = CGTransformedImage(
    url = getString("url"),
    width = getInt("width"),
    height = getInt("height"),
    tag = getString("tag")
)
