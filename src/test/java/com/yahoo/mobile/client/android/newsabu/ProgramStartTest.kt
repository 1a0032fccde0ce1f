package com.yahoo.mobile.client.android.newsabu

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.startup.InitializationProvider
import com.yahoo.mobile.client.android.newsabu.activity.MainControlActivity
import com.yahoo.mobile.client.android.newsabu.view.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The program's start: the Application the manifest names, then the launcher Activity. With -Dstart=true
 * it also prints the text on the screen and saves a PNG of it to target/ProgramStart.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ProgramStartTest {

    @Test
    fun startReachesTheMainScreenWithItsTabs() {
        assertTrue(RuntimeEnvironment.getApplication() is ApplicationModule)
        // Robolectric creates no manifest provider: start App Startup's initializers (WorkManager, …) as a device does.
        Robolectric.setupContentProvider(InitializationProvider::class.java)

        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
            .setClassName(RuntimeEnvironment.getApplication(), MainControlActivity::class.java.name)
        val activity = Robolectric.buildActivity(MainControlActivity::class.java, launcher).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        val navigation = activity.findViewById<BottomNavigationView>(R.id.main_navigation)
        assertTrue(navigation.isShown)
        val menu = navigation.menu
        assertEquals(listOf("News", "TV", "My"), (0 until menu.size()).map { menu.getItem(it).title.toString() })

        if (System.getProperty("start") == "true") {
            val root = activity.window.decorView
            println("Screen text:")
            printText(root)
            val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            val png = File("target/ProgramStart.png")
            png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("Screen saved: ${png.absolutePath}")
        }
    }

    private fun printText(view: View) {
        if (!view.isShown) return
        if (view is TextView && view.text.isNotBlank()) println("  ${view.text}")
        if (view is ViewGroup) for (i in 0 until view.childCount) printText(view.getChildAt(i))
    }
}
