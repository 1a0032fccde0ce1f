/*
 * Drives the account page's photo chooser dialog and checks which activity-for-result requests
 * each of its rows starts. choose opens the dialog, drains the main looper so the dialog is
 * showing, clicks a row by position, and drains again so the click's work runs. started empties
 * the queue of intents started for a result. Row 1 must start an image pick right away. Row 0 must
 * first request only the camera permission and start no capture. Only after that permission is
 * granted may a second tap start the capture intent.
 */
package com.quatador.mobile.platform.phoenix.core

import android.Manifest
import android.app.Application
import android.content.Intent
import android.os.Looper
import android.provider.MediaStore
import androidx.appcompat.app.AlertDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/**
 * The account page's photo chooser: the gallery opens at once; the camera asks for its permission
 * first and opens once it is granted.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AccountInfoImageChooserTest {

    private fun choose(activity: AccountInfoActivity, item: Int) {
        activity.showImageChooserDialog()
        shadowOf(Looper.getMainLooper()).idle()
        val list = (ShadowDialog.getLatestDialog() as AlertDialog).listView
        // performItemClick needs a real row view, so the adapter builds one for the position; the
        // position doubles as the row id.
        list.performItemClick(list.adapter.getView(item, null, list), item, item.toLong())
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The actions of the activities started for a result since the last call. */
    private fun started(activity: AccountInfoActivity): List<String?> =
        generateSequence { shadowOf(activity).nextStartedActivityForResult }.map { it.intent.action }.toList()

    @Test
    fun theGalleryOpensAtOnceAndTheCameraAfterItsPermission() {
        val controller = Robolectric.buildActivity(AccountInfoActivity::class.java)
        // The theme is set on the not-yet-created instance so it is in place when setup runs
        // onCreate, since AppCompat views and dialogs need an AppCompat theme.
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
        val activity = controller.setup().get()

        choose(activity, 1)
        val picker = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_PICK, picker.intent.action)
        assertEquals("image/*", picker.intent.type)

        choose(activity, 0)
        assertEquals(listOf(Manifest.permission.CAMERA),
            shadowOf(activity).lastRequestedPermission.requestedPermissions.toList())
        // started drains every queued intent, so the check after the grant sees only what the
        // second camera tap starts.
        assertFalse(started(activity).contains(MediaStore.ACTION_IMAGE_CAPTURE))

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        choose(activity, 0)
        assertEquals(listOf(MediaStore.ACTION_IMAGE_CAPTURE), started(activity))
    }
}
