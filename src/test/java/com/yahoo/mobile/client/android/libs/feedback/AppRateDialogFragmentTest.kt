package com.yahoo.mobile.client.android.libs.feedback

import android.net.Uri
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import com.yahoo.android.storedetect.StoreDetect
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class AppRateDialogFragmentTest {

    @After
    fun forgetInstaller() {
        StoreDetect.initialized = false
    }

    /** Shows the rate dialog on an activity of an app the given store installed, and picks its first row ("rate"). */
    private fun pickRate(installer: String): FragmentActivity {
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
        dialog.listView.performItemClick(null, 0, 0)
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    @Test
    fun rateOpensTheInstallingStoresPageOfTheApp() {
        val activity = pickRate(StoreDetect.PACKAGE_GOOGLE)
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(Uri.parse("market://details?id=${activity.packageName}"), started.data)
    }

    @Test
    fun rateWithAnUnknownInstallerAndNoStoreOnTheDeviceShowsTheNoStoreToast() {
        val activity = pickRate("com.example.sideloader")
        assertNull(shadowOf(activity).nextStartedActivity)
        assertEquals(activity.getString(R.string.feedback_app_rate_no_store), ShadowToast.getTextOfLatestToast())
    }
}
