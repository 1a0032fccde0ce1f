package com.yahoo.android.yconfig

import android.content.Context
import android.os.Looper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ConfigManagerTest {

    private val context: Context = RuntimeEnvironment.getApplication()

    private fun store(json: String) {
        File(context.filesDir, "yconfig").apply { mkdirs() }.resolve("production.json").writeText(json)
    }

    /** The manager of this test's store is not left to later tests' apps: each start makes its own. */
    @After
    fun forgetTheManager() = ConfigManager::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)

    @Test
    fun sessionValuesHoldUntilTheAppComesBackWhileLatestOnesFollowTheStore() {
        store("""{"enable_comment": true, "domains": {"sdk": {"flag": true}}}""")
        // A manager of its own, not the one the program's start set up for its environment.
        ConfigManager::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        val manager = ConfigManager.getInstance(context)
        val events = mutableListOf<String>()
        manager.registerListener(object : ConfigManagerEventListener {
            override fun onSetupFinished() { events += "setup" }
            override fun onLoadExperiments() { events += "experiments" }
            override fun onError(error: ConfigManagerError) { events += "error" }
        })
        manager.setup()
        shadowOf(Looper.getMainLooper()).idle()
        manager.activityStart()
        assertTrue(manager.appConfig.getBoolean("enable_comment", false))
        assertTrue(manager.getDomainConfig("sdk").getLatestBoolean("flag"))

        store("""{"enable_comment": false}""")
        var refreshed = false
        manager.forceRefresh(object : ConfigManagerForceFetchListener {
            override fun onForceFetchSuccess() { refreshed = true }
            override fun onForceFetchError(error: ConfigManagerError) {}
            override fun onForceFetchFinished() {}
        })
        assertTrue(refreshed)
        assertTrue(manager.appConfig.getBoolean("enable_comment", false))
        assertFalse(manager.appConfig.getLatestBoolean("enable_comment", true))

        manager.activityStop()
        manager.activityStart()
        assertFalse(manager.appConfig.getBoolean("enable_comment", true))

        store("{not json")
        manager.setup()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("setup", "experiments", "experiments", "experiments", "error"), events)
    }
}
