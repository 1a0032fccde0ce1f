package com.yahoo.mobile.client.android.newsabu

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import com.quatador.mobile.ads.sponsoredmoments.SMAdYConfig
import com.quatador.mobile.ads.sponsoredmoments.adsServiceAdapter.gam.model.RemoteAdUnitConfig
import com.quatador.mobile.ads.sponsoredmoments.manager.SMAdManager
import com.quatador.mobile.platform.phoenix.core.AuthManager
import com.yahoo.android.yconfig.ConfigManager
import com.yahoo.mobile.client.android.newsabu.activity.MainControlActivity
import com.yahoo.mobile.client.android.newsabu.view.BottomNavigationView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import server.StandInServer
import java.io.File

/**
 * The program's start: the stand-in servers (stubs/server) first, then the Application the manifest names (made when
 * the start first asks for it: its config fetch finds the stand-in), its App Startup provider (Robolectric creates
 * none: the start does, as a device does at process start) and the launcher Activity, with which the process
 * lifecycle starts. With -Dstart=true it also waits for the News tab's stories, prints the text on the screen and
 * saves a PNG of it to target/ProgramStart.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
class ProgramStartTest {

    @After
    fun forgetTheStart() = forgetAppStartup()

    @Test
    fun startReachesTheMainScreenWithItsTabs() = StandInServer.start().use { server ->
        assertTrue(RuntimeEnvironment.getApplication() is ApplicationModule)
        startAppStartup()

        // The start's config setup answers (here before the launcher, whose start fetches again): the ads SDK, which
        // registers its domain after the setup is made, has its own values from the data.
        val config = ConfigManager.getInstance(RuntimeEnvironment.getApplication()).appConfig
        waitUntil { config.getBoolean("enable_comment", false) }
        assertEquals(mapOf("news_stream_gam" to RemoteAdUnitConfig(enableAutoRefresh = true, autoRefreshTime = 30000)),
            SMAdManager.getInstance().remoteAdUnitConfigMap)
        assertEquals(listOf("ads.localhost", "adcontent.example"), SMAdYConfig.creativeOriginAllowedList)

        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
            .setClassName(RuntimeEnvironment.getApplication(), MainControlActivity::class.java.name)
        val activity = Robolectric.buildActivity(MainControlActivity::class.java, launcher).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(ProcessLifecycleOwner.get().lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED))

        val navigation = activity.findViewById<BottomNavigationView>(R.id.main_navigation)
        assertTrue(navigation.isShown)
        val menu = navigation.menu
        assertEquals(listOf("News", "TV", "My"), (0 until menu.size()).map { menu.getItem(it).title.toString() })

        // The first session holds the stand-in's config (comments on), and the account library's foreground check ran.
        val app = RuntimeEnvironment.getApplication()
        val consent = AuthManager.getInstance(app).consentState
        waitUntil { config.getBoolean("enable_comment", false) && consent.isConsentRecordRefreshedAtAppStart }
        assertTrue(config.getBoolean("enable_comment", false))
        assertTrue(consent.isConsentRecordRefreshedAtAppStart)

        if (System.getProperty("start") == "true") {
            val root = activity.window.decorView
            // The News tab asks the servers for its tabs and stories: let them answer and the stream show them.
            val end = System.currentTimeMillis() + 15_000
            var settled = 0
            while (settled < 20 && System.currentTimeMillis() < end) {
                Thread.sleep(100)
                shadowOf(Looper.getMainLooper()).idle()
                if (server.calls.any { it.startsWith("GET /?extensions") }) settled++
            }
            println("Screen text:")
            printText(root)
            val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            val png = File("target/ProgramStart.png")
            png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("Screen saved: ${png.absolutePath}")
        }
    }

    /** Idles the main thread until [condition] holds, for 15 s at most (the caller asserts what it waited for). */
    private fun waitUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (System.currentTimeMillis() < end && !condition()) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    private fun printText(view: View) {
        if (!view.isShown) return
        if (view is TextView && view.text.isNotBlank()) println("  ${view.text}")
        if (view is ViewGroup) for (i in 0 until view.childCount) printText(view.getChildAt(i))
    }
}
