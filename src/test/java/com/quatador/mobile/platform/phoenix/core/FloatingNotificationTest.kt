/*
 * Builds floating notifications through the static builder chain, shows each on a fresh
 * FragmentActivity, and inspects the fragment's view. show drains the main looper after show() so
 * the dialog fragment has created its view before requireView, which throws otherwise. The tests
 * cover title, content and button text, a button tap running its listener without closing, and the
 * default vertical offset when no ratio is set. They also check that the close button removes the
 * fragment, that building a second notification leaves an earlier one's text alone, and that an
 * icon address is downloaded and shown as a bitmap. The icon address is cleared in a finally block
 * so later builds in the process don't carry it.
 */
package com.quatador.mobile.platform.phoenix.core

import android.app.Application
import android.content.res.Resources
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import server.StandInServer

/**
 * The floating notification the Builder makes: shown on a screen near its bottom, with its title,
 * text and buttons; a button runs its listener, the close button takes it away; an icon given by
 * address is fetched and shown.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FloatingNotificationTest {

    private fun show(notification: FloatingNotification): View {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        notification.show(activity.supportFragmentManager, "floating")
        shadowOf(Looper.getMainLooper()).idle()
        // Without the idle above, the fragment transaction would still be pending and there would
        // be no view.
        return notification.requireView()
    }

    @Test
    fun builtNotificationShowsItsTextAndButtonsAndCloses() {
        var taps = 0
        // Button 2 gets a null listener; only button 1's listener is counted.
        val notification = FloatingNotification.setTitleText("New sign-in")
            .setContentText("Your account was used on another device.")
            .setButton1("Review", View.OnClickListener { taps++ })
            .setButton2("Later", null)
            .setShouldShowCloseButton(true)
            .build()
        val view = show(notification)

        assertEquals("New sign-in", view.findViewById<TextView>(R.id.phoenixFloatingNotificationTitle).text.toString())
        assertEquals("Your account was used on another device.",
            view.findViewById<TextView>(R.id.phoenixFloatingNotificationContent).text.toString())
        val review = view.findViewById<TextView>(R.id.phoenixFloatingNotificationButton1)
        assertEquals("Review", review.text.toString())
        assertEquals("Later", view.findViewById<TextView>(R.id.phoenixFloatingNotificationButton2).text.toString())
        // No ratio given: the default style's offset, 10% of the screen's height above the bottom.
        assertEquals(Resources.getSystem().displayMetrics.heightPixels / 10, notification.dialog!!.window!!.attributes.y)

        review.performClick()
        assertEquals(1, taps)
        // A button tap runs its listener but leaves the dialog showing.
        assertTrue(notification.dialog!!.isShowing)

        view.findViewById<View>(R.id.phoenixFloatingNotificationCloseButton).performClick()
        // Dismissal goes through the fragment manager, so the looper must run before isAdded turns
        // false.
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(notification.isAdded)
    }

    @Test
    fun aBuiltNotificationKeepsItsTextWhenAnotherIsBuilt() {
        val first = FloatingNotification.setTitleText("New sign-in")
            .setContentText("Your account was used on another device.").build()
        // The second build's result is discarded; it exists only to show that building again does
        // not rewrite the first notification's text.
        FloatingNotification.setTitleText("Photo updated").setContentText("Your new photo is on your profile.").build()
        val view = show(first)

        assertEquals("New sign-in", view.findViewById<TextView>(R.id.phoenixFloatingNotificationTitle).text.toString())
        assertEquals("Your account was used on another device.",
            view.findViewById<TextView>(R.id.phoenixFloatingNotificationContent).text.toString())
    }

    @Test
    fun iconGivenByAddressIsFetchedAndShown() {
        // A picture the sign-in service serves (its stand-in's data: an 8x8 image).
        val server = StandInServer.start()
        try {
            // The address points at the server started above, which serves an 8x8 image at this
            // path.
            val url = "http://localhost:8443/images/alice.png"
            val view = show(FloatingNotification.setTitleText("Photo").setIconFromUrl(url).build())
            val icon = view.findViewById<ImageView>(R.id.phoenixFloatingNotificationIcon)
            var width = 0
            // Polls up to 600 times with 50 ms pauses, about 30 seconds at most, draining the main
            // looper each round so a bitmap posted back from the download is set; it stops as soon
            // as the width is 8.
            for (i in 0 until 600) {
                shadowOf(Looper.getMainLooper()).idle()
                // Reads 0 while the icon has no bitmap drawable yet.
                width = (icon.drawable as? BitmapDrawable)?.bitmap?.width ?: 0
                if (width == 8) break
                Thread.sleep(50)
            }
            assertEquals(8, width)
        } finally {
            FloatingNotification.setIconFromUrl(null)
            server.close()
        }
    }
}
