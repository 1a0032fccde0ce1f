package com.quatador.mobile.ads.yahooaxidmanager

import android.content.Context
import android.os.Looper
import com.dratemex.mobile.client.android.unifiedplayer.ui.UnifiedPlayerSdk
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.quatador.mobile.ads.sponsoredmoments.YahooAxidManagerInitializer
import com.quatador.mobile.ads.yahooaxidmanager.utils.LiveIntentUtils
import com.yahoo.android.yconfig.ConfigStandIn
import io.opentelemetry.api.logs.Severity
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import server.StandInServer
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.nio.file.Files
import java.nio.file.StandardCopyOption
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CountDownLatch
import kotlin.concurrent.thread
import com.quatador.mobile.ads.sponsoredmoments.Global as AdsGlobal

/**
 * The ad-id manager's LiveIntent ids from the program's start: the stand-in first (its ads service, stubs/server/AdsService,
 * resolves them from data/ads/liveintent-sources.json, here a copy of the data folder), then the Application, whose
 * start starts the manager twice (the video SDK, then the sponsored-moments SDK). The ids resolved are kept on the device.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class LiveIntentStartTest {
    private val data = File(System.getProperty("java.io.tmpdir"), "liveintent-" + System.nanoTime())
    private lateinit var gate: Gate
    private lateinit var server: StandInServer
    private val reports = CopyOnWriteArrayList<String>()

    @Before
    fun setUp() {
        File(System.getProperty("standin.data", "stubs/server/data")).copyRecursively(data)
        gate = Gate(File(data, "ads/liveintent-sources.json"))
        server = StandInServer.start(data)
        // The manager as a fresh process has it (the process's own was started by an earlier test's app, and stops
        // ticking), started by neither SDK yet. Its reports (event and reason) are kept.
        Global.instance.periodicTimer.cancel()
        UnifiedPlayerSdk::class.java.getDeclaredField("initialized").apply { isAccessible = true }.set(UnifiedPlayerSdk.instance, false)
        YahooAxidManagerInitializer::class.java.getDeclaredField("initialized").apply { isAccessible = true }
            .set(AdsGlobal.shared.yahooAxidManagerInitializer, false)
        Global.instance = object : Global() {
            // The device's advertising id (Robolectric's device has none: no Play services) answered at once, so
            // that the first request begins with the first start, before the second start.
            override fun getAdvertisingIdInfo(context: Context, completion: (AdvertisingIdClient.Info?) -> Unit) = completion(null)
        }
        Global.instance.analytics = object : Analytics() {
            override fun logEvent(event: String, attributes: HashMap<String, String>, severity: Severity) {
                if (event.startsWith("li_")) reports += event + (attributes["reason"]?.let { " $it" } ?: "")
                super.logEvent(event, attributes, severity)
            }
        }
    }

    @After
    fun tearDown() {
        gate.open(gate.answer)
        server.close()
        gate.close()
        data.deleteRecursively()
        Global.instance.periodicTimer.cancel()
    }

    /**
     * The second start's consent record begins a second request (with the A cookies), which cancels the first, held
     * at the stand-in: the cancelled one reports so (it threw instead: "Request is not active"), the second stores the ids.
     */
    @Test
    fun theRequestCancelledAtTheStartReportsSoAndTheSecondStoresTheIds() {
        val app = RuntimeEnvironment.getApplication()
        waitUntil { reports.isNotEmpty() }
        gate.open(gate.answer)
        waitUntil { storedIds(app) != null && reports.size >= 2 }
        assertEquals(listOf("li_resolve_failure request_canceled", "li_resolve_success"), reports.take(2))
        val ids = storedIds(app)!!.getJSONArray("ids")
        assertEquals(listOf("liveintent.com", "bidswitch.net"), (0 until ids.length()).map { ids.getJSONObject(it).getString("source") })
    }

    /**
     * The stand-in refuses the start's request (its data broken, once the remote config has given the manager its
     * back-off): the manager's one-second timer brings the retry when the back-off has passed, and it stores the ids
     * the stand-in gives with its data whole again.
     */
    @Test
    fun aRequestTheStandInRefusedIsRetriedAfterItsBackOff() {
        val config = File(data, "config/production.json")
        config.writeText(config.readText().replace("\"com.yahoo.android.smsdk\": {", "\"com.yahoo.android.smsdk\": " +
            "{\"live_intent_feature_config\": {\"liveIntentRetryBackoff\": ${List(10) { 2.0 }}}, "))
        val app = RuntimeEnvironment.getApplication()
        // The sponsored-moments SDK's remote config comes with the config's setup (the process's config manager, set
        // up once, by an earlier test's start when this is not the first); it hands the manager its back-off.
        ConfigStandIn.setUp(app)
        waitUntil { Global.instance.liveIntentExtent.retryTimes.value() == List(10) { 2.0 } }
        // A source without its fields: the stand-in answers 500.
        val refused = System.currentTimeMillis()
        gate.open("[{}]")
        waitUntil { "li_resolve_failure http_status_code_500" in reports }
        gate.put(gate.answer)
        waitUntil { storedIds(app) != null }
        assertTrue(storedIds(app)!!.getLong("createDate") >= refused + 2_000)
        assertEquals(2, storedIds(app)!!.getJSONArray("ids").length())
    }

    /** Ids resolved at the start (they hold a day) are next refreshed near their expiry, not at the first retry back-off. */
    @Test
    fun resolvedIdsAreNextRefreshedNearTheirExpiry() {
        RuntimeEnvironment.getApplication()
        gate.open(gate.answer)
        waitUntil { "li_resolve_success" in reports }
        waitUntil { Global.instance.liveIntentExtent.refreshDate.value() > System.currentTimeMillis() + 60 * 60 * 1000 }
    }

    /** The LiveIntent ids the manager keeps on the device, or null. */
    private fun storedIds(app: Context) =
        app.getSharedPreferences(app.packageName, Context.MODE_PRIVATE).getString(LiveIntentUtils.STORAGE_KEY, null)
            ?.let { JSONObject(it) }

    private fun waitUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!condition()) {
            assertTrue("timed out; the manager's reports: $reports", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
    }

    /**
     * A data file of the stand-in made a named pipe: the stand-in, reading it for a call, waits (its port with it)
     * until the gate opens, which hands it the text given and puts that text in place as a plain file.
     */
    private class Gate(private val file: File) {
        val answer: String = file.readText()
        private val opened = CountDownLatch(1)
        @Volatile private var text = answer
        private val writer: Thread

        init {
            file.delete()
            check(ProcessBuilder("mkfifo", file.path).start().waitFor() == 0)
            writer = thread(isDaemon = true) {
                try {
                    FileOutputStream(file).use { out ->
                        opened.await()
                        put(text)
                        out.write(text.toByteArray())
                    }
                } catch (_: Exception) {
                    // the reader went away
                }
            }
        }

        fun open(text: String) {
            if (opened.count > 0) this.text = text
            opened.countDown()
        }

        fun put(text: String) {
            val plain = File(file.parentFile, file.name + ".new").apply { writeText(text) }
            Files.move(plain.toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE)
        }

        /** Lets the writer go when no call came to read the pipe. */
        fun close() {
            if (writer.isAlive && !Files.isRegularFile(file.toPath())) FileInputStream(file).close()
            writer.join(5_000)
        }
    }
}
