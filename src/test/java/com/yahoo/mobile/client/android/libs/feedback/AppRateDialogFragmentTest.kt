package com.yahoo.mobile.client.android.libs.feedback

import android.app.Application
import android.net.Uri
import android.os.Build
import android.os.Looper
import android.widget.Button
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import com.sun.net.httpserver.HttpServer
import com.yahoo.android.storedetect.StoreDetect
import com.yahoo.mobile.client.android.abu.common.CommonModule
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URI
import java.util.concurrent.LinkedBlockingQueue

@RunWith(RobolectricTestRunner::class)
class AppRateDialogFragmentTest {

    /** The feedback server (on loopback, at the feedback_server_url setting): what it was sent, and its answer. */
    private var server: HttpServer? = null
    private val posted = LinkedBlockingQueue<String>()
    @Volatile
    private var answer = 200
    /** The app CommonModule's one-time init kept (an earlier test's): FeedbackManager starts the screen from it. */
    private val commonApplication = CommonModule::class.java.getDeclaredField("application").apply { isAccessible = true }
    private var earlierApplication: Application? = null

    @After
    fun forgetInstaller() {
        StoreDetect.initialized = false
        server?.stop(0)
        earlierApplication?.let { commonApplication.set(null, it) }
    }

    /** Shows the rate dialog on an activity of an app the given store installed, and picks its [row] (0: "rate"). */
    private fun pick(installer: String, row: Int = 0): FragmentActivity {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.packageManager.setInstallerPackageName(activity.packageName, installer)
        StoreDetect.refreshCache(activity)
        val fragment = AppRateDialogFragment.newInstance(activity, "Rate us")
        fragment.show(activity.supportFragmentManager, "rate")
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = fragment.dialog as AlertDialog
        assertTrue(dialog.isShowing)
        val rows = dialog.listView.adapter
        assertEquals(
            listOf(R.string.feedback_app_rate, R.string.feedback_app_rate_nothanks, R.string.feedback_app_rate_late)
                .map { activity.getString(it) },
            (0 until rows.count).map { rows.getItem(it) })
        dialog.listView.performItemClick(null, row, row.toLong())
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    @Test
    fun rateOpensTheInstallingStoresPageOfTheApp() {
        val activity = pick(StoreDetect.PACKAGE_GOOGLE)
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(Uri.parse("market://details?id=${activity.packageName}"), started.data)
    }

    @Test
    fun rateWithAnUnknownInstallerAndNoStoreOnTheDeviceShowsTheNoStoreToast() {
        val activity = pick("com.example.sideloader")
        assertNull(shadowOf(activity).nextStartedActivity)
        assertEquals(activity.getString(R.string.feedback_app_rate_no_store), ShadowToast.getTextOfLatestToast())
    }

    /** Picks the dialog's feedback row, then writes feedback on the screen it opens and sends it to the server. */
    private fun sendFeedback(text: String): UserFeedbackActivity {
        val base = URI(RuntimeEnvironment.getApplication().getString(R.string.feedback_server_url))
        server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), base.port), 0).apply {
            createContext("/") { exchange ->
                posted.add("${exchange.requestMethod} ${exchange.requestURI.path} " +
                    exchange.requestBody.readBytes().toString(Charsets.UTF_8))
                exchange.sendResponseHeaders(answer, -1)
                exchange.close()
            }
            start()
        }
        earlierApplication = CommonModule.application
        commonApplication.set(null, RuntimeEnvironment.getApplication())
        pick(StoreDetect.PACKAGE_GOOGLE, 1)
        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(UserFeedbackActivity::class.java.name, started.component?.className)
        val activity = Robolectric.buildActivity(UserFeedbackActivity::class.java, started).setup().get()
        activity.findViewById<EditText>(R.id.feedback_text).setText(text)
        activity.findViewById<Button>(R.id.feedback_send).performClick()
        val deadline = System.currentTimeMillis() + 30_000
        while (ShadowToast.shownToastCount() == 0 && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return activity
    }

    @Test
    fun feedbackIsPostedWithTheDeviceFactsAndTheScreenCloses() {
        val activity = sendFeedback("The video stalls")
        val (method, path, body) = posted.single().split(" ", limit = 3)
        assertEquals("POST ${Constants.FEEDBACK_URL_API}", "$method $path")
        val json = JSONObject(body)
        assertEquals("The video stalls", json.getString("feedback"))
        assertEquals(Build.MODEL, json.getString("deviceModel"))
        assertEquals(Build.VERSION.RELEASE, json.getString("androidVersion"))
        assertEquals(activity.packageName, json.getString("appPackageName"))
        assertEquals(activity.getString(R.string.feedback_sent), ShadowToast.getTextOfLatestToast())
        assertTrue(activity.isFinishing)
    }

    @Test
    fun feedbackTheServerRefusesKeepsTheScreenOpenAndSaysSo() {
        answer = 503
        val activity = sendFeedback("The video stalls")
        assertEquals(1, posted.size)
        assertEquals(activity.getString(R.string.feedback_send_failed), ShadowToast.getTextOfLatestToast())
        assertFalse(activity.isFinishing)
        assertTrue(activity.findViewById<Button>(R.id.feedback_send).isEnabled)
    }
}
