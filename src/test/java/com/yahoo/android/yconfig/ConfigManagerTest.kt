/*
 * Checks ConfigManager against StandInServer, which serves config from a temporary directory. The
 * first fetch begins a session. Later fetches are stored, but only become the session's values
 * when the app comes to the foreground. The stored answer is what the next start uses when the
 * service is gone. Each test copies the server's data into its own directory and writes
 * config/production.json there. It uses a manager built through the private constructor, not the
 * process singleton.
 */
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
import server.StandInServer
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ConfigManagerTest {

    private val context: Context = RuntimeEnvironment.getApplication()
    private val data = File(System.getProperty("java.io.tmpdir"), "config-" + System.nanoTime())
    private var server: StandInServer? = null

    @After
    fun stopServer() {
        server?.close()
        data.deleteRecursively()
    }

    /**
     * Rewriting this file changes what the server answers to later fetches.
     */
    private fun serve(json: String) = File(data, "config/production.json").apply { parentFile.mkdirs() }.writeText(json)

    /** A manager of its own, as a start makes it, not the one the program's start set up for the process. */
    private fun newManager(): ConfigManager = ConfigManager::class.java.getDeclaredConstructor(Context::class.java)
        .apply { isAccessible = true }.newInstance(context).registerSdkIntoYconfig("sdk", "1.0")

    private fun idleUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!condition()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun theServiceAnswerBeginsTheSessionWhichHoldsUntilTheAppComesBackAndIsStoredForTheNextStart() {
        // The standin.data system property can point to the server's data; without it, the
        // relative default path is used.
        File(System.getProperty("standin.data", "stubs/server/data")).copyRecursively(data)
        serve("""{"enable_comment": true, "domains": {"sdk": {"flag": true}, "unregistered": {"flag": true}}}""")
        server = StandInServer.start(data)
        val manager = newManager()
        val events = mutableListOf<String>()
        val listener = object : ConfigManagerEventListener {
            override fun onSetupFinished() { events += "setup" }
            override fun onLoadExperiments() { events += "experiments" }
            override fun onError(error: ConfigManagerError) { events += "error" }
        }
        manager.registerListener(listener)
        manager.setup()
        idleUntil { events.isNotEmpty() }
        assertEquals(listOf("setup", "experiments"), events)
        assertTrue(manager.appConfig.getBoolean("enable_comment", false))
        assertTrue(manager.getDomainConfig("sdk").getLatestBoolean("flag"))
        // Only "sdk" was registered by newManager, so the unregistered domain is expected to get
        // no value, even though the answer contains one.
        assertFalse(manager.getDomainConfig("unregistered").getLatestBoolean("flag"))

        serve("""{"enable_comment": false}""")
        var refreshed = 0
        val refresh = object : ConfigManagerForceFetchListener {
            override fun onForceFetchSuccess() { refreshed++ }
            override fun onForceFetchError(error: ConfigManagerError) {}
            override fun onForceFetchFinished() {}
        }
        manager.forceRefresh(refresh)
        idleUntil { refreshed == 1 }
        // getBoolean still reads the session's true value. getLatestBoolean reads false from the
        // newest fetch.
        assertTrue(manager.appConfig.getBoolean("enable_comment", false))
        assertFalse(manager.appConfig.getLatestBoolean("enable_comment", true))

        manager.activityStart()
        // After activityStart, the latest fetched value becomes the session's.
        assertFalse(manager.appConfig.getBoolean("enable_comment", true))
        manager.activityStop()
        // The foreground's fetch has ended once a later one has (one fetch at a time).
        manager.forceRefresh(refresh)
        idleUntil { refreshed == 2 }
        // Four fetches are expected: setup, the first forced refresh, the foreground's fetch and
        // the second forced refresh. Each fetch asks only for the registered domain "sdk".
        assertEquals(4, server!!.calls.count { it.startsWith("GET /v1/config/production?domains=sdk") })

        // The next start, with the service gone: the stored answer is the session's.
        server!!.close()
        val next = newManager()
        next.registerListener(listener)
        events.clear()
        next.setup()
        // The stored answer is expected synchronously from setup(), before its fetch to the closed
        // server fails.
        assertFalse(next.appConfig.getBoolean("enable_comment", true))
        idleUntil { events.isNotEmpty() }
        // With the service gone, the listener hears only an error, with no setup or experiments
        // events.
        assertEquals(listOf("error"), events)
    }
}
