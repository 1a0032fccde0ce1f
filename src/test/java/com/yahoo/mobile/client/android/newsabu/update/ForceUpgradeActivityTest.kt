package com.yahoo.mobile.client.android.newsabu.update

import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.widget.TextView
import androidx.fragment.app.DialogFragment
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
