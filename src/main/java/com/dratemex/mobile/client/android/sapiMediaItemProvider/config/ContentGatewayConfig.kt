package com.dratemex.mobile.client.android.sapiMediaItemProvider.config

/**
 * Whether recommended-video requests go through the content gateway, and the site they are made
 * for there.
 */
data class ContentGatewayConfig(val site: String, val enabled: Boolean = false) {
    val useContentGateway: Boolean
        get() = enabled
}
