/*
 * Checks the legal-information screen by running its two runnables directly against it. screen
 * builds the launch intent through LegalInformation.IntentBuilder for a URL type and returns the
 * activity without calling setup, so none of its lifecycle methods have run.
 * LegalUrlLaunchRunnable must open the matching page with ACTION_VIEW (type 100 the terms address,
 * 101 the privacy one) and finish the screen. DispatchRunnable must show an alert with the given
 * message and finish the screen only after its positive button is pressed.
 */
package com.quatador.mobile.platform.phoenix.core

import android.app.Application
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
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
import org.robolectric.shadows.ShadowAlertDialog

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LegalInformationTest {

    private fun screen(urlType: Int): TermsAndPrivacyActivity {
        val intent = LegalInformation.IntentBuilder().build(RuntimeEnvironment.getApplication(), urlType)
        val controller = Robolectric.buildActivity(TermsAndPrivacyActivity::class.java, intent)
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat)
        // get() without setup leaves the activity uncreated, so the test alone decides which
        // runnable runs.
        return controller.get()
    }

    @Test
    fun theServiceNamedPageOfTheAskedKindIsOpened() {
        // The first address is the terms page and the second the privacy page, as the assertions
        // below rely on.
        val legalInfo = LegalInfoResponse("https://legal.example/terms", "https://legal.example/privacy")

        val terms = screen(100)
        LegalUrlLaunchRunnable(100, legalInfo, terms).run()
        val opened = shadowOf(terms).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("https://legal.example/terms", opened.dataString)
        assertTrue(terms.isFinishing)

        val privacy = screen(101)
        LegalUrlLaunchRunnable(101, legalInfo, privacy).run()
        assertEquals("https://legal.example/privacy", shadowOf(privacy).nextStartedActivity.dataString)
    }

    @Test
    fun whenTheServiceCannotSayTheUserIsToldAndTheScreenClosesOnceItIsRead() {
        val screen = screen(100)
        val message = screen.getString(R.string.phoenix_legal_info_unavailable)

        // What the screen runs when the legal-info request gives no page.
        DispatchRunnable(1, screen, message).run()
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertTrue(dialog.isShowing)
        assertEquals(message, shadowOf(dialog).message.toString())
        // Showing the alert alone must not close the screen.
        assertFalse(screen.isFinishing)

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The finish follows the button press only once posted work has run.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(screen.isFinishing)
    }
}
