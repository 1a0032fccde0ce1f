package com.yahoo.mobile.client.android

/** Where the video analytics beacons go: the app (site) they are sent for and the host they are sent to. */
class OathVideoAnalyticsConfig private constructor(val appName: String, val hostName: String) {

    class Builder {
        private var appName = ""
        private var hostName = ""

        fun setAppName(appName: String) = apply { this.appName = appName }

        fun setHostName(hostName: String) = apply { this.hostName = hostName }

        fun build() = OathVideoAnalyticsConfig(appName, hostName)
    }

    companion object {
        @JvmStatic
        fun builder() = Builder()
    }
}
