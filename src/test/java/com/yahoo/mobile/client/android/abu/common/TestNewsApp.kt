package com.yahoo.mobile.client.android.abu.common

import android.content.Context
import android.os.Bundle
import com.yahoo.mobile.client.android.abu.common.app.AppBuildType
import com.yahoo.mobile.client.android.abu.common.app.AppRegion
import com.yahoo.mobile.client.android.abu.common.app.IntentProvider
import com.yahoo.mobile.client.android.abu.common.app.NewsApp

/**
 * The app facts CommonModule.initForTest needs, for tests of the common modules.
 */
class TestNewsApp : NewsApp {
    override val language = "zh-Hant-TW"
    override val region = AppRegion.TW
    override val version = 1
    override val buildType = AppBuildType.DEBUG
    override val defaultUserAgent = "test-agent"
    override val defaultUserAgentAppName = "test"
    override val customScheme = "testnews"
    override val supportCustomSchemes = arrayOf("testnews")
    override val intentProvider: IntentProvider
        get() = throw UnsupportedOperationException("no intents in these tests")

    override fun handleDeepLink(context: Context, uri: String, bundle: Bundle?) = false
}
