package com.quatador.mobile.platform.phoenix.core

import android.app.Application
import android.os.Looper
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.quatador.mobile.privacy.PrivacyTrapsManager
import com.yahoo.android.yconfig.ConfigManager
import com.yahoo.mobile.client.android.newsabu.forgetWorkManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File

/**
 * The account library's consent refresh when the app comes to the foreground: the refresh at app
 * start runs and is marked done, and the periodic background refresh is scheduled while the
 * remote config turns it on (at the interval the library's config gives) and cancelled once off.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PrivacyConsentRefreshTest {

    private val app: Application get() = RuntimeEnvironment.getApplication()

    @Before
    fun startWorkManager() {
        forget(ConfigManager::class.java, AuthManager::class.java, PhoenixRemoteConfigManager::class.java)
        PrivacyTrapsManager::class.java.getDeclaredField("privacyTrapsManagerInstance").apply { isAccessible = true }.set(null, null)
        // An earlier test may have started WorkManager with its own app.
        forgetWorkManager()
        WorkManager.initialize(app, Configuration.Builder().build())
    }

    @After
    fun forgetTheSingletons() {
        forget(ConfigManager::class.java, AuthManager::class.java, PhoenixRemoteConfigManager::class.java)
        PrivacyTrapsManager::class.java.getDeclaredField("privacyTrapsManagerInstance").apply { isAccessible = true }.set(null, null)
        forgetWorkManager()
    }

    private fun forget(vararg types: Class<*>) {
        for (type in types) type.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
    }

    private fun remoteConfig(refreshEnabled: Boolean) {
        File(app.filesDir, "yconfig").apply { mkdirs() }.resolve("production.json")
            .writeText("""{"oath_privacy_consent_background_refresh_enable": $refreshEnabled}""")
        // Read as the next start reads it: a manager of its own (a manager sets up once).
        forget(ConfigManager::class.java)
        ConfigManager.getInstance(app).setup()
    }

    private fun periodicRefresh(): List<WorkInfo> {
        var infos = emptyList<WorkInfo>()
        repeat(1500) {
            infos = WorkManager.getInstance(app).getWorkInfosForUniqueWork(PrivacyConsentRefreshJobManager.WORK_NAME).get()
            if (infos.isNotEmpty()) return infos
            Thread.sleep(20)
        }
        return infos
    }

    @Test
    fun theForegroundRefreshesConsentAndKeepsThePeriodicRefreshInLineWithTheConfig() {
        app.getSharedPreferences("com.quatador.mobile.platform.phoenix.core.remote_config", 0).edit()
            .putString(PhoenixRemoteConfigManager.KEY_CONFIG, """{"privacy_consent_refresh_periodic_request_in_hours": 12}""")
            .commit()
        remoteConfig(refreshEnabled = true)
        val consentState = AuthManager.getInstance(app).consentState
        assertFalse(consentState.isConsentRecordRefreshedAtAppStart)

        consentState.onStart(ProcessLifecycleOwner.get())
        val deadline = System.currentTimeMillis() + 30_000
        while (!consentState.isConsentRecordRefreshedAtAppStart && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }

        assertTrue(consentState.isConsentRecordRefreshedAtAppStart)
        val scheduled = periodicRefresh()
        // Scheduled: waiting for its period, or running its first one.
        assertFalse(scheduled.single().state.isFinished)
        // The interval it was scheduled at is kept, right after the scheduling.
        val kept = { Utils.SharedPreferenceUtils.getLongFromPhoenixSharedPreference(
            app, "consent_refresh_periodic_job_previous_interval_in_hours", 0L) }
        val keptBy = System.currentTimeMillis() + 30_000
        while (kept() != 12L && System.currentTimeMillis() < keptBy) Thread.sleep(20)
        assertEquals(12L, kept())

        remoteConfig(refreshEnabled = false)
        PrivacyConsentRefreshJobManager(app).scheduleOrCancel()
        val until = System.currentTimeMillis() + 30_000
        while (periodicRefresh().single().state != WorkInfo.State.CANCELLED && System.currentTimeMillis() < until) {
            Thread.sleep(20)
        }
        val state = periodicRefresh().single().state
        assertEquals(WorkInfo.State.CANCELLED, state)
    }
}
