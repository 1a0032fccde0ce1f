// Stand-in for the live-chat library's configuration (the library is not served by any registry):
// the app's live-chat project settings, built the way the app builds them.
package com.yahoo.mobile.client.android.livechat.core

class Configs private constructor(
    val appId: String,
    val apiKey: String,
    val databaseUrl: String,
) {
    class Builder {
        private var appId = ""
        private var apiKey = ""
        private var databaseUrl = ""

        fun appId(appId: String) = apply { this.appId = appId }

        fun apiKey(apiKey: String) = apply { this.apiKey = apiKey }

        fun databaseUrl(databaseUrl: String) = apply { this.databaseUrl = databaseUrl }

        fun build(): Configs = Configs(appId, apiKey, databaseUrl)
    }
}
