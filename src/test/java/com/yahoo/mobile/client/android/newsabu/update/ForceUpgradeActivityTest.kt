package com.yahoo.mobile.client.android.newsabu.update

import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.yahoo.android.yconfig.ConfigManager
import com.yahoo.android.yconfig.ConfigManagerError
import com.yahoo.android.yconfig.ConfigManagerForceFetchListener
import com.yahoo.mobile.client.android.abu.common.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import server.StandInServer
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ForceUpgradeActivityTest {

    @Test
    fun softUpgradeDialogOffersCancelThatClosesIt() {
        // The extras UpgradeHelper.showUpgradeIfNeed puts on its Intent for an ignorable upgrade.
        val intent = Intent(RuntimeEnvironment.getApplication(), ForceUpgradeActivity::class.java).putExtras(Bundle().apply {
            putBoolean(ForceUpgradeActivity.KEY_IGNORABLE, true)
            putString(ForceUpgradeActivity.KEY_TITLE, "New version")
            putString(ForceUpgradeActivity.KEY_MESSAGE, "Update for the latest features")
            putString(ForceUpgradeActivity.KEY_CONFIRM, "Update")
        })
        val activity = Robolectric.buildActivity(ForceUpgradeActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        val dialog = activity.supportFragmentManager.findFragmentByTag("force_upgrade_dialog") as DialogFragment
        val view = dialog.requireView()
        assertEquals("Update", view.findViewById<TextView>(R.id.btnOk_vertical).text.toString())
        val cancel = view.findViewById<TextView>(R.id.btnCancel_vertical)
        assertEquals("Cancel", cancel.text.toString())
        cancel.performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    @LazyApplication(LazyApplication.LazyLoad.ON)
    fun aSoftUpgradeTurnedOnInTheDataShowsItsDialogOnceAtTheNextStart() {
        val data = File(System.getProperty("java.io.tmpdir"), "upgrade-" + System.nanoTime())
        File(System.getProperty("standin.data", "stubs/server/data")).copyRecursively(data)
        val config = File(data, "config/production.json")
        config.writeText(config.readText().replace("\"force_upgrade\": {}",
            "\"force_upgrade\": {\"ignorable\": true, \"title\": \"New version\", \"message\": \"Update now\", \"confirm\": \"Get it\"}"))
        val server = StandInServer.start(data)
        // This start's config manager, as a fresh process makes it (the process's own stays as it is).
        val instance = ConfigManager::class.java.getDeclaredField("instance").apply { isAccessible = true }
        val before = instance.get(null)
        instance.set(null, null)
        try {
            // The start (its Application, made now, sets its config up) and its upgrade check as a fresh process makes
            // it (the process's own is the first start's), which hears the setup's answer.
            val app = RuntimeEnvironment.getApplication()
            val launched = mutableListOf<Intent>()
            UpgradeHelper::class.java.getDeclaredConstructor(Context::class.java).apply { isAccessible = true }
                .newInstance(object : ContextWrapper(app) {
                    override fun startActivity(intent: Intent) {
                        launched += intent
                    }
                })
            // Every fetch of the start has been answered once a later one has (one fetch at a time); the start's setup
            // asks once the start's turn on the main thread has ended.
            shadowOf(Looper.getMainLooper()).idle()
            var fetched = false
            ConfigManager.getInstance(app).forceRefresh(object : ConfigManagerForceFetchListener {
                override fun onForceFetchSuccess() {}
                override fun onForceFetchError(error: ConfigManagerError) {}
                override fun onForceFetchFinished() { fetched = true }
            })
            val end = System.currentTimeMillis() + 30_000
            while (!fetched && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(20)
            }
            val activity = Robolectric.buildActivity(ForceUpgradeActivity::class.java, launched.single()).setup().get()
            shadowOf(Looper.getMainLooper()).idle()
            val dialog = activity.supportFragmentManager.findFragmentByTag("force_upgrade_dialog") as DialogFragment
            assertEquals("Get it", dialog.requireView().findViewById<TextView>(R.id.btnOk_vertical).text.toString())
        } finally {
            instance.set(null, before)
            server.close()
            data.deleteRecursively()
        }
    }

    @Test
    @LazyApplication(LazyApplication.LazyLoad.ON)
    // A sandbox of its own (no other test instruments this package) is a fresh process: this start builds the helper.
    @Config(instrumentedPackages = ["com.yahoo.mobile.client.android.newsabu.update"])
    fun aSoftUpgradeStoredByThePreviousSessionIsLaunchedOnceByTheApplicationsStart() {
        // The app's data folder as Robolectric makes it for this test's Application, made when first asked for.
        File(RuntimeEnvironment.getTempDirectory().createIfNotExists("com.yahoo.mobile.client.android.newsabu-dataDir").toFile(),
            "files/yconfig").apply { mkdirs() }.resolve("production.json").writeText(
            """{"force_upgrade": {"ignorable": true, "title": "New version", "message": "Update now", "confirm": "Get it"}}""")
        val app = RuntimeEnvironment.getApplication()
        val launched = generateSequence { shadowOf(app).nextStartedActivity }.toList()
        assertEquals(listOf(ForceUpgradeActivity::class.java.name), launched.map { it.component?.className })
    }

    @Test
    fun mandatoryUpgradeDialogIsBackAfterTheStore() {
        val intent = Intent(RuntimeEnvironment.getApplication(), ForceUpgradeActivity::class.java).putExtras(Bundle().apply {
            putBoolean(ForceUpgradeActivity.KEY_IGNORABLE, false)
            putString(ForceUpgradeActivity.KEY_MESSAGE, "This version is no longer supported")
        })
        val controller = Robolectric.buildActivity(ForceUpgradeActivity::class.java, intent).setup()
        val activity = controller.get()
        shadowOf(Looper.getMainLooper()).idle()
        fun dialog() = activity.supportFragmentManager.findFragmentByTag("force_upgrade_dialog") as DialogFragment?

        // OK opens the store; the user comes back without updating.
        dialog()!!.requireView().findViewById<TextView>(R.id.btnOk).performClick()
        assertEquals("market://details?id=${activity.packageName}", shadowOf(activity).nextStartedActivity.dataString)
        controller.pause().stop()
        shadowOf(Looper.getMainLooper()).idle()
        controller.restart().start().resume()
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(dialog()!!.dialog!!.isShowing)
        assertFalse(activity.isFinishing)
    }
}
