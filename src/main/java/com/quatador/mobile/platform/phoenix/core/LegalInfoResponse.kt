package com.quatador.mobile.platform.phoenix.core

import org.json.JSONObject

/** The addresses of the terms and the privacy policy, as the sign-in service names them. */
class LegalInfoResponse(val termsUrl: String?, val privacyUrl: String?) {
    companion object {
        @JvmStatic
        fun fromJson(json: JSONObject): LegalInfoResponse =
            LegalInfoResponse(json.optString("termsUrl").ifEmpty { null }, json.optString("privacyUrl").ifEmpty { null })
    }
}
