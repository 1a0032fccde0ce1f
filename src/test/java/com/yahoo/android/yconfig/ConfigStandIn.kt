package com.yahoo.android.yconfig

import android.content.Context
import android.os.Looper
import org.robolectric.Shadows.shadowOf

/**
 * The start's config setup run again once the stand-in's config service answers (a test's stand-in starts after its
 * app, whose own fetch failed): ConfigManager.setup() on the app's manager (which sets up once: the start's setup is
 * forgotten first), waited for until its listeners have heard that it set up.
 */
object ConfigStandIn {

    fun setUp(context: Context): ConfigManager {
        val manager = ConfigManager.getInstance(context)
        var setUp = false
        manager.registerListener(object : ConfigManagerEventListener {
            override fun onSetupFinished() {
                setUp = true
            }

            override fun onLoadExperiments() {}

            override fun onError(error: ConfigManagerError) {}
        })
        ConfigManager::class.java.getDeclaredField("isSetUp").apply { isAccessible = true }.setBoolean(manager, false)
        manager.setup()
        val end = System.currentTimeMillis() + 30_000
        while (!setUp) {
            check(System.currentTimeMillis() < end) { "the config was not fetched" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        return manager
    }
}
