/*
 * Drives the account library's QR scanner, progressive registration, security settings and app
 * lock screens under Robolectric, and checks what each one starts, stores or shows. Each test
 * builds real activities through open and feeds them the permission results, activity results,
 * clicks and barcode detections the system or a user would produce. It then reads the outcome from
 * Robolectric shadows and the library's shared preferences. AuthManager and
 * PhoenixRemoteConfigManager are singletons, so their static instances are cleared before and
 * after every test; otherwise one test's config or accounts would carry into the next.
 */
package com.quatador.mobile.platform.phoenix.core

import android.Manifest
import android.accounts.AccountManager
import android.app.Activity
import android.app.AlertDialog
import android.app.Application
import android.app.KeyguardManager
import android.content.Context
import android.content.Intent
import android.util.SparseArray
import android.view.View
import android.widget.RadioButton
import androidx.appcompat.widget.SwitchCompat
import androidx.lifecycle.ProcessLifecycleOwner
import com.google.android.gms.vision.Detector
import com.google.android.gms.vision.Frame
import com.google.android.gms.vision.barcode.Barcode
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowLooper
import java.net.URLEncoder
import java.security.MessageDigest

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PhoenixSecurityAndScannerScreensTest {
    /**
     * Looked up on each access, so it is the Application of whichever test is running.
     */
    private val context: Context get() = RuntimeEnvironment.getApplication()
    /**
     * The same preference helper the screens write through, so a tap's stored value can be read
     * back directly.
     */
    private val prefs = Utils.SharedPreferenceUtils

    @Before
    fun start() {
        // Runs the teardown up front as well, so the first test here starts without instances
        // another test class created.
        forgetSingletons()
        // Play services reads the manifest's version once per process (its MetadataValueReader); a read made while an
        // earlier test's app was going away keeps none, and the scanner's barcode detector then throws: read it anew.
        Class.forName("com.google.android.gms.common.internal.zzae").getDeclaredField("zzb").apply { isAccessible = true }
            .setBoolean(null, false)
    }

    /**
     * Also called from start; once instance is null, the next getInstance builds a manager from
     * the current test's Application and preferences.
     */
    @After
    fun forgetSingletons() {
        for (type in listOf(AuthManager::class.java, PhoenixRemoteConfigManager::class.java)) {
            type.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        }
    }

    /**
     * The AppCompat theme is set before setup because the layouts inflated while the activity is
     * created use AppCompat widgets such as SwitchCompat.
     */
    private fun <T : Activity> open(type: Class<T>): T {
        val controller = Robolectric.buildActivity(type, Intent(context, type))
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
        return controller.setup().get()
    }

    /**
     * The security and lock screens behave differently depending on whether KeyguardManager
     * reports a secure device.
     */
    private fun deviceSecure(secure: Boolean) =
        shadowOf(context.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager).setIsDeviceSecure(secure)

    private fun title(dialog: AlertDialog): CharSequence? = shadowOf(dialog).title

    @Test
    fun qrScannerAsksForTheCameraAndHandsAScannedCodeToTheApprovalPage() {
        // Written before any manager exists, so the remote config manager the scanner creates
        // reads qr_scanning as on.
        context.getSharedPreferences("com.quatador.mobile.platform.phoenix.core.remote_config", Context.MODE_PRIVATE).edit()
            .putString(PhoenixRemoteConfigManager.KEY_CONFIG, """{"features":{"qr_scanning":true}}""").commit()
        // An active account of the library's type, whose hashed guid the scanned code below
        // carries.
        val dave = android.accounts.Account("dave", AuthManager.ACCOUNT_TYPE)
        AccountManager.get(context).addAccountExplicitly(dave, null, null)
        AccountManager.get(context).setUserData(dave, Account.KEY_GUID, "GUID-DAVE")
        AccountManager.get(context).setUserData(dave, Account.KEY_ACTIVE, "true")

        val scanner = open(QrScannerActivity::class.java)
        // Opening the scanner at once asks for exactly one permission, the camera.
        assertEquals(Manifest.permission.CAMERA, shadowOf(scanner).lastRequestedPermission.requestedPermissions.single())
        assertEquals(View.VISIBLE, scanner.instructionLayout.visibility)

        // Camera refused: the scanner says how to turn it on.
        scanner.onRequestPermissionsResult(123, arrayOf(Manifest.permission.CAMERA), intArrayOf(-1))
        // -1 is PackageManager.PERMISSION_DENIED; the refusal is answered with the camera-disabled
        // dialog.
        assertEquals(context.getString(R.string.phoenix_qr_error_camera_disabled_permission_title),
            title(ShadowAlertDialog.getLatestAlertDialog()))

        // The instruction link puts the instruction away, for later scanners too.
        scanner.findViewById<View>(com.quatador.mobile.platform.phoenix.qrcore.R.id.qr_scan_instruction_link).performClick()
        assertEquals(View.INVISIBLE, scanner.instructionLayout.visibility)
        // A fresh scanner also starts with the instruction hidden, so the choice is stored rather
        // than held by the first activity.
        assertEquals(View.INVISIBLE, open(QrScannerActivity::class.java).instructionLayout.visibility)

        // Lowercase hex of the guid's SHA-256, the form the code's hashedGuid field carries: a
        // byte 0x0a becomes "0a".
        val hashed = MessageDigest.getInstance("SHA-256").digest("GUID-DAVE".toByteArray()).joinToString("") { "%02x".format(it) }
        val code = Barcode().apply {
            rawValue = "https://login.example/qr/?sessionData=" +
                URLEncoder.encode(JSONObject().put("hashedGuid", hashed).put("sessionId", "S7").toString(), "UTF-8")
        }
        BarcodeProcessor(scanner).receiveDetections(Detector.Detections(SparseArray<Barcode>().apply { put(0, code) }, Frame.Metadata(), true))
        // The processor's result reaches the activity through the main looper, so nothing is
        // started until it is idled.
        ShadowLooper.idleMainLooper()
        val approval = shadowOf(scanner).nextStartedActivity
        assertEquals(QRWebviewActivity::class.java.name, approval.component?.className)
        assertEquals("dave", approval.getStringExtra("userName"))
        assertTrue(scanner.isFinishing)
    }

    @Test
    fun progressiveRegistrationSignsUpWithThePickedNumberAndHandsBackTheResult() {
        val screen = open(ProgressiveRegActivity::class.java)

        // An OK result under 2777 with an empty intent is enough to start sign-up with the
        // phoneregwithnodata spec.
        screen.onActivityResult(2777, Activity.RESULT_OK, Intent())
        val signUp = shadowOf(screen).nextStartedActivity
        assertEquals(AuthActivity::class.java.name, signUp.component?.className)
        @Suppress("UNCHECKED_CAST", "DEPRECATION")
        val params = signUp.getSerializableExtra(AuthActivity.EXTRA_QUERY_PARAMS) as Map<String, String>
        assertEquals("phoneregwithnodata", params[Auth.PARAM_SPEC_ID])
        assertTrue(params.containsKey("phone"))

        val signedUp = Intent().putExtra("username", "newuser")
        // The 9004 result is handed back as this screen's own result, username included, and the
        // screen closes.
        screen.onActivityResult(9004, Activity.RESULT_OK, signedUp)
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        assertEquals("newuser", shadowOf(screen).resultIntent.getStringExtra("username"))
        assertTrue(screen.isFinishing)

        val cancelled = open(ProgressiveRegActivity::class.java)
        cancelled.onActivityResult(2777, Activity.RESULT_CANCELED, null)
        assertTrue(cancelled.isFinishing)
    }

    @Test
    fun securityScreenTurnsTheLocksOnOnlyOnASecureDeviceAndKeepsTheInterval() {
        // On an insecure device the tap is refused: the switch stays off, nothing is stored and
        // the no-screen-lock dialog appears.
        deviceSecure(false)
        val screen = open(SecurityActivity::class.java)
        val appLock = screen.findViewById<SwitchCompat>(R.id.phoenix_security_app_lock_switch)
        appLock.performClick()
        assertFalse(appLock.isChecked)
        assertFalse(prefs.getBooleanFromPhoenixSharedPreference(context, prefs.KEY_PREF_APP_LOCK, false))
        assertEquals(context.getString(R.string.phoenix_security_no_screen_lock_title), title(ShadowAlertDialog.getLatestAlertDialog()))

        // The same switch is tapped again once the device reports secure; this time both locks and
        // the interval are stored.
        deviceSecure(true)
        appLock.performClick()
        screen.findViewById<SwitchCompat>(R.id.phoenix_security_account_lock_switch).performClick()
        screen.findViewById<RadioButton>(R.id.phoenix_security_interval_five_minutes).performClick()
        assertTrue(prefs.getBooleanFromPhoenixSharedPreference(context, prefs.KEY_PREF_APP_LOCK, false))
        assertTrue(prefs.getBooleanFromPhoenixSharedPreference(context, prefs.KEY_PREF_ACCOUNT_LOCK, false))
        assertEquals(300_000L, prefs.getLongFromPhoenixSharedPreference(context, prefs.KEY_PREF_APP_LOCK_INTERVAL, 0L))

        // A new screen shows the stored switches and interval, so they come from preferences.
        val again = open(SecurityActivity::class.java)
        assertTrue(again.findViewById<SwitchCompat>(R.id.phoenix_security_app_lock_switch).isChecked)
        assertTrue(again.findViewById<RadioButton>(R.id.phoenix_security_interval_five_minutes).isChecked)
    }

    @Test
    fun theAppLockIsDueOnlyWhenOnAndAwayForTheIntervalAndTheScreenLockOpensIt() {
        deviceSecure(true)
        // The app went to the background two minutes (120_000 ms) before now; with the app lock
        // off, nothing is due.
        val now = 10_000_000L
        prefs.putLongToPhoenixSharedPreference(context, prefs.KEY_PREF_APP_BACKGROUND_TIME, now - 120_000L)
        assertFalse(AppLockActivity.isLockDue(context, now))

        prefs.putBooleanToPhoenixSharedPreference(context, prefs.KEY_PREF_APP_LOCK, true)
        assertTrue(AppLockActivity.isLockDue(context, now))
        prefs.putLongToPhoenixSharedPreference(context, prefs.KEY_PREF_APP_LOCK_INTERVAL, TimeoutIntervals.FIVE_MINUTES.value())
        // With a five-minute interval two minutes away is too short; at now + 180_000 the app has
        // been away 300_000 ms and the lock is due.
        assertFalse(AppLockActivity.isLockDue(context, now))
        assertTrue(AppLockActivity.isLockDue(context, now + 180_000L))

        // The app coming back after the interval is covered by the lock.
        prefs.putLongToPhoenixSharedPreference(context, prefs.KEY_PREF_APP_BACKGROUND_TIME, System.currentTimeMillis() - 600_000L)
        // onStart measures away time against the real clock, hence currentTimeMillis minus ten
        // minutes above; it starts the lock screen from the Application.
        AppLifecycleObserver(context).onStart(ProcessLifecycleOwner.get())
        assertEquals(AppLockActivity::class.java.name, shadowOf(context as Application).nextStartedActivity.component?.className)

        val lock = open(AppLockActivity::class.java)
        // The lock screen starts an activity for a result on creation and stays open until that
        // result comes back OK.
        val confirm = shadowOf(lock).nextStartedActivityForResult
        assertFalse(lock.isFinishing)
        shadowOf(lock).receiveResult(confirm.intent, Activity.RESULT_OK, null)
        assertTrue(lock.isFinishing)
    }
}
