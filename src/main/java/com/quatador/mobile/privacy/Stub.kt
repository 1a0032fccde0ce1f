/*
 * Holds the string keys and fixed values used in privacy API requests and responses, kept in the
 * companion objects of two nested interfaces. Callers refer to them as Stub.Request.NAME or
 * Stub.Response.NAME; nothing here is computed except the two default locale values.
 */
package com.quatador.mobile.privacy

import java.util.Locale

/**
 * This interface describes a set of parameters used for different
 * Privacy API requests and response.
 */

interface Stub {
    /**
     * These are the names and values used when a request is built.
     */
    interface Request {
        companion object {
            /**
             * These strings match Response's PARAMETER_A1COOKIE, PARAMETER_A3COOKIE and
             * PARAMETER_PCE_COOKIE exactly.
             */
            const val A1COOKIE = "a1Cookie"
            const val A3COOKIE = "a3Cookie"
            const val PCECOOKIE = "pceCookie"

            // Request parameter for service verifier.
            const val VERIFIER = "device_verifier"

            //Query parameter for service source and source version
            const val SOURCE = "src"
            const val SOURCE_VERSION = "srcv"

            const val APPLICATION_SOURCE = "appsrc"
            const val APPLICATION_SOURCE_VERSION = "appsrcv"

            /**
             * Unlike most of the constants around them, these two are values rather than keys; the
             * version string is fixed in code.
             */
            const val SOURCE_ANDROID = "androidprivacysdk"
            const val SOURCE_VERSION_VALUE = "4.11.0"

            const val DEVICE_IDENTIFIERS = "deviceIdentifiers"
            const val GUC = "guc"

            const val TYPE = "type"
            const val ID = "id"
            const val NAMESPACE = "namespace"

            /**
             * This is not const, because it is computed from Locale when the companion
             * initializes; Locale.US.country gives "US" and Locale.ENGLISH.language gives "en".
             */
            val DEFAULT_COUNTRY = Locale.US.country

            val DEFAULT_LANGUAGE = Locale.ENGLISH.language
            const val BRAND = "brand"
            const val DEVICE_LOCALE = "deviceLocale"
            const val SIGN_IN_URL = "signInUrl"

            const val TV_APP = "isTvAPP"
        }
    }

    /**
     * These are the names read from, or passed along with, privacy API responses.
     */
    interface Response {
        companion object {
            //Common parameters
            const val PARAMETER_SESSION_ID = "device_session_id"
            /**
             * The guc and three cookie names here are the same strings as in Request.
             */
            const val PARAMETER_GUC = "guc"
            const val PARAMETER_A1COOKIE = "a1Cookie"
            const val PARAMETER_A3COOKIE = "a3Cookie"
            const val PARAMETER_PCE_COOKIE = "pceCookie"

            const val PARAMETER_JURISDICTION = "jurisdiction"
            const val PARAMETER_EXPIRATION = "expires_in"
            const val PARAMETER_OPEN_URI = "openUri"
            const val PARAMETER_OPEN_URI_EXPIRY_TIME = "openUriExpiryTime"
            const val PARAMETER_STATE = "state"
            const val PARAMETER_RECHECK_TIME = "recheckTime"
            const val PARAMETER_LOGIN_HINT = "login_hint"
            const val PARAMETER_LANG = "lang"
            const val PARAMETER_BRAND = "brand"
            /**
             * This is the same string as Request.VERIFIER, "device_verifier".
             */
            const val PARAMETER_VERIFIER = "device_verifier"
            const val PARAMETER_SID = "sid"

            //Mailconsents page parameters
            const val PARAMETER_APP = "app"
            const val PARAMETER_LOCALE = "locale"
            const val PARAMETER_APP_VALUE_MAIL_CONSENTS = "mailConsents"
            const val PARAMETER_APP_VALUE_PCE_CONCENT = "thirdPartyContentEmbed"
            const val PARAMETER_APP_VALUE_GAC_CONSENT = "generalAnalysisConsent"
            const val PARAMETER_APP_VALUE_TCF_LAYER_2 = "tcfLayer2"
            const val PARAMETER_APP_VALUE_SELL_PERSONAL_INFO = "sellPersonalInformation"
            const val PARAMETER_APP_VALUE_CARD_TYPE = "group"
            /**
             * The key here is "isGDPRJurisdiction", while PARAMETER_JURISDICTION above is the
             * separate key "jurisdiction".
             */
            const val PARAMETER_IS_GDPR_JURISDICTION = "isGDPRJurisdiction"
            const val PARAMETER_CARD_TYPE = "cardType"
            const val PARAMETER_HARD_CONSENT = "isHardConsent"
        }
    }
}
