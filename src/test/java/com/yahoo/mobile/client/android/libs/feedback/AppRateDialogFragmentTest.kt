/*
 * Shows AppRateDialogFragment on a Robolectric activity with a chosen installer package, then
 * checks what each picked row does. "Rate" opens the installing store's details page for the app,
 * or shows the no-store toast when the installer is unknown. The feedback row starts
 * UserFeedbackActivity, whose send button posts to a StandInServer and shows a toast for success
 * or failure. After each test, StoreDetect's flag, CommonModule's application field and the server
 * are reset or closed.
 */
package com.yahoo.mobile.client.android.libs.feedback

import android.app.Application
import android.net.Uri
import android.os.Looper
import android.widget.Button
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import com.yahoo.android.storedetect.StoreDetect
import com.yahoo.mobile.client.android.abu.common.CommonModule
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
import server.StandInServer

@RunWith(RobolectricTestRunner::class)
class AppRateDialogFragmentTest {

    /** The stand-in's feedback server, at the feedback_server_url setting. */
    private var server: StandInServer? = null
    /** The app CommonModule's one-time init kept (an earlier test's): FeedbackManager starts the screen from it. */
    private val commonApplication = CommonModule::class.java.getDeclaredField("application").apply { isAccessible = true }
    /**
     * CommonModule's application from before sendFeedback replaced it. It stays null when no
     * replacement happened, so forgetInstaller leaves the field alone.
     */
    private var earlierApplication: Application? = null

    @After
    fun forgetInstaller() {
        // Reset so that StoreDetect's detection does not carry over into the next test.
        StoreDetect.initialized = false
        server?.close()
        earlierApplication?.let { commonApplication.set(null, it) }
    }

    /** Shows the rate dialog on an activity of an app the given store installed, and picks its [row] (0: "rate"). */
    private fun pick(installer: String, row: Int = 0): FragmentActivity {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // The installer is set before refreshCache, so StoreDetect caches this store for the
        // dialog to use.
        activity.packageManager.setInstallerPackageName(activity.packageName, installer)
        StoreDetect.refreshCache(activity)
        val fragment = AppRateDialogFragment.newInstance(activity, "Rate us")
        fragment.show(activity.supportFragmentManager, "rate")
        // Idling runs the pending show, so the dialog exists and is showing when it is read below.
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = fragment.dialog as AlertDialog
        assertTrue(dialog.isShowing)
        val rows = dialog.listView.adapter
        // The rows must be rate, no thanks and later, in that order. Row 1, labelled
        // feedback_app_rate_nothanks, is the one sendFeedback picks to reach the feedback screen.
        assertEquals(
            listOf(R.string.feedback_app_rate, R.string.feedback_app_rate_nothanks, R.string.feedback_app_rate_late)
                .map { activity.getString(it) },
            (0 until rows.count).map { rows.getItem(it) })
        // performItemClick with a null view still calls the list's item click listener. The looper
        // is idled afterwards so the row's action runs before returning.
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
        // With an installer StoreDetect does not know and no store on the device, no activity
        // starts.
        assertNull(shadowOf(activity).nextStartedActivity)
        assertEquals(activity.getString(R.string.feedback_app_rate_no_store), ShadowToast.getTextOfLatestToast())
    }

    /** Picks the dialog's feedback row, then writes feedback on the screen it opens and sends it to the stand-in (which
     *  refuses a post without its text or the device's facts). */
    private fun sendFeedback(text: String): UserFeedbackActivity {
        // Each call starts its own server, which forgetInstaller closes.
        server = StandInServer.start()
        // The old value is saved before the swap so forgetInstaller can put it back.
        earlierApplication = CommonModule.application
        commonApplication.set(null, RuntimeEnvironment.getApplication())
        pick(StoreDetect.PACKAGE_GOOGLE, 1)
        // The feedback screen's intent is read from the application's shadow, not the activity's,
        // because it is started from CommonModule's application.
        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(UserFeedbackActivity::class.java.name, started.component?.className)
        // The started intent is reused to build the real activity, so the activity gets whatever
        // the dialog put into it.
        val activity = Robolectric.buildActivity(UserFeedbackActivity::class.java, started).setup().get()
        activity.findViewById<EditText>(R.id.feedback_text).setText(text)
        activity.findViewById<Button>(R.id.feedback_send).performClick()
        // The send finishes asynchronously, so the loop keeps idling the main looper until a toast
        // appears or 30 seconds pass. After a timeout, the toast asserts fail.
        val deadline = System.currentTimeMillis() + 30_000
        while (ShadowToast.shownToastCount() == 0 && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return activity
    }

    /** The calls the feedback server got (an earlier test's work may still be calling the stand-in's other servers). */
    private fun feedbackCalls() = server!!.calls.filter { it.endsWith(Constants.FEEDBACK_URL_API) }

    @Test
    fun feedbackIsPostedWithTheDeviceFactsAndTheScreenCloses() {
        val activity = sendFeedback("The video stalls")
        // Exactly one POST reached the feedback endpoint, and nothing else was sent there.
        assertEquals(listOf("POST ${Constants.FEEDBACK_URL_API}"), feedbackCalls())
        assertEquals(activity.getString(R.string.feedback_sent), ShadowToast.getTextOfLatestToast())
        assertTrue(activity.isFinishing)
    }

    @Test
    fun feedbackTheServerRefusesKeepsTheScreenOpenAndSaysSo() {
        // Empty text is still posted once. The server refuses it, the activity stays open, and the
        // send button is left enabled for another try.
        val activity = sendFeedback("")
        assertEquals(listOf("POST ${Constants.FEEDBACK_URL_API}"), feedbackCalls())
        assertEquals(activity.getString(R.string.feedback_send_failed), ShadowToast.getTextOfLatestToast())
        assertFalse(activity.isFinishing)
        assertTrue(activity.findViewById<Button>(R.id.feedback_send).isEnabled)
    }
}
