package com.quatador.mobile.platform.phoenix.core

import org.json.JSONObject

/** The sign-in service's answer to a profile image upload: where the stored image is now. */
class UploadProfileImageResponse(val imageUrl: String) {
    companion object {
        /** Throws [org.json.JSONException] when [json] is no JSON object. */
        @JvmStatic
        fun fromJson(json: String): UploadProfileImageResponse = UploadProfileImageResponse(JSONObject(json).optString("imageUrl"))
    }
}
