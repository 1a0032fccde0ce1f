package com.yahoo.mobile.client.android.abu.common.network

object NewsAppHostProvider : AbstractApiHostProvider() {
    enum class Host(val host: String) {
        Production("https://api.example"),
    }

    /**
     * Fixed when the object is first used; Production is the only host defined.
     */
    override val apiHost: String = Host.Production.host
}
