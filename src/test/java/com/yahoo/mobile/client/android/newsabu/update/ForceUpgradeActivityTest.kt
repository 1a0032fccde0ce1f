package com.yahoo.mobile.client.android.newsabu.update

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.yahoo.android.yconfig.ConfigManager
import com.yahoo.android.yconfig.ConfigStandIn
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
    fun aSoftUpgradeTurnedOnInTheDataShowsItsDialogAtTheNextStart() {
        val app = RuntimeEnvironment.getApplication()
        val data = File(System.getProperty("java.io.tmpdir"), "upgrade-" + System.nanoTime())
        File(System.getProperty("standin.data", "stubs/server/data")).copyRecursively(data)
        val config = File(data, "config/production.json")
        config.writeText(config.readText().replace("\"force_upgrade\": {}",
            "\"force_upgrade\": {\"ignorable\": true, \"title\": \"New version\", \"message\": \"Update now\", \"confirm\": \"Get it\"}"))
        val server = StandInServer.start(data)
        // This start's config manager and upgrade helper, as a fresh process makes them (the process's own stay as they are).
        val instance = ConfigManager::class.java.getDeclaredField("instance").apply { isAccessible = true }
        val before = instance.get(null)
        instance.set(null, null)
        try {
            UpgradeHelper::class.java.getDeclaredConstructor(Context::class.java).apply { isAccessible = true }.newInstance(app)
            ConfigStandIn.setUp(app)
            val upgrade = generateSequence { shadowOf(app).nextStartedActivity }
                .last { it.component?.className == ForceUpgradeActivity::class.java.name }
            val activity = Robolectric.buildActivity(ForceUpgradeActivity::class.java, upgrade).setup().get()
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
