package com.yahoo.mobile.client.share.crashmanager

import android.app.Application
import com.sun.net.httpserver.HttpServer
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.io.File
import java.net.InetSocketAddress
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

/**
 * The report pipeline behind YCrashManager: a handled exception at or above the set severity is
 * written as a report and sent to the crash-report server (here on loopback, through the config's
 * base URLs), then deleted; an uncaught exception is stored as a fatal report and handed on.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class YCrashManagerTest {

    private class Upload(val path: String, val contentType: String, val body: ByteArray)

    private val app: Application get() = RuntimeEnvironment.getApplication()
    private val uploads = LinkedBlockingQueue<Upload>()
    @Volatile
    private var answer = 200
    private val server = HttpServer.create(InetSocketAddress("localhost", 0), 0).apply {
        createContext("/") { exchange ->
            uploads.add(Upload(exchange.requestURI.path, exchange.requestHeaders.getFirst("Content-type"),
                exchange.requestBody.readBytes()))
            exchange.sendResponseHeaders(answer, -1)
            exchange.close()
        }
        start()
    }

    // The JVM's handler before the test (see ProcessDefaultHandler): put back after it.
    private val earlierHandler = Thread.getDefaultUncaughtExceptionHandler()

    @After
    fun stop() {
        server.stop(0)
        Thread.setDefaultUncaughtExceptionHandler(earlierHandler)
        for (name in listOf("reportSender", "breadcrumbs")) {
            YCrashManager::class.java.getDeclaredField(name).apply { isAccessible = true }.set(null, null)
        }
    }

    private fun reports(dir: File) = dir.list { _, name -> name.endsWith(".ycmreport") }!!.toList()

    private fun start(): File {
        val base = "http://localhost:${server.address.port}/"
        YCrashManager.startCrashManager(app, "newsapp", YCrashManagerConfig()
            .setCrashesBaseURL(base).setExceptionsBaseURL(base)
            .setIncludeLogCat(false).setMinimumReportingSeverity(YCrashSeverity.WARNING))
        // As in the app, the start's own send pass (nothing stored yet) is over before a report comes:
        // a report stored while that pass still runs waits for the next one.
        sender().scheduler.submit(Runnable {}).get(30, TimeUnit.SECONDS)
        return File(app.filesDir, "ycm")
    }

    private fun sender() = YCrashManager::class.java.getDeclaredField("reportSender")
        .apply { isAccessible = true }.get(null) as YCrashReportSender

    /** The reports left once the server gave [code] to the upload of a handled exception. */
    private fun reportsLeftAfterAnswer(code: Int): List<String> {
        answer = code
        val reportDir = start()
        YCrashManager.logHandledException(IllegalStateException("feed parse failed"))
        assertNotNull("no report reached the server", uploads.poll(30, TimeUnit.SECONDS))
        // The sender's one thread has dealt with the answer once a task queued behind the upload has run.
        sender().scheduler.submit(Runnable {}).get(30, TimeUnit.SECONDS)
        return reports(reportDir)
    }

    @Test
    fun aHandledExceptionIsSentAndAnUncaughtOneStored() {
        val handedOn = CopyOnWriteArrayList<Throwable>()
        Thread.setDefaultUncaughtExceptionHandler { _, e -> handedOn.add(e) }
        val reportDir = start()

        YCrashManager.leaveBreadcrumb("opened the article")
        YCrashManager.logException(IllegalArgumentException("below the set severity"), YCrashSeverity.INFO)
        YCrashManager.logHandledException(IllegalStateException("feed parse failed"))

        val upload = uploads.poll(30, TimeUnit.SECONDS)
        assertNotNull("no report reached the server", upload)
        assertEquals("/api/v1/hx/newsapp", upload!!.path)
        val report = YCrashReportParser(upload.body.inputStream(), upload.contentType)
        val meta = JSONObject(report.metaJson)
        assertEquals("java.lang.IllegalStateException", meta.getString("exception_name"))
        assertEquals("ERROR", meta.getString("report_severity"))
        assertEquals("true", meta.getString("is_silent"))
        assertTrue(report.rawDump, report.rawDump.contains("feed parse failed"))
        assertTrue(report.logText, report.logText.contains("opened the article"))
        // The sent report is deleted; the INFO one was never written.
        val deadline = System.currentTimeMillis() + 30_000
        while (reports(reportDir).isNotEmpty() && System.currentTimeMillis() < deadline) Thread.sleep(50)
        assertEquals(emptyList<String>(), reports(reportDir))

        val crash = RuntimeException("crash on start")
        Thread.getDefaultUncaughtExceptionHandler()!!.uncaughtException(Thread.currentThread(), crash)

        assertEquals(listOf(crash), handedOn)
        val stored = reports(reportDir)
        assertEquals(1, stored.size)
        assertTrue(stored[0], stored[0].endsWith("-${YCrashSeverity.FATAL.level()}.ycmreport"))
        assertTrue(File(reportDir, "HadUncaughtException").exists())
    }

    @Test
    fun aServerErrorKeepsTheReportForARetry() {
        assertEquals(1, reportsLeftAfterAnswer(503).size)
    }

    @Test
    fun aThrottledHandledExceptionReportIsDropped() {
        assertEquals(emptyList<String>(), reportsLeftAfterAnswer(429))
    }
}
