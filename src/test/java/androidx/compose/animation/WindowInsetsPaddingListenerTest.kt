/*
 * Builds insets that set one side for each type, applies them to a bare view through the listener
 * under test with Robolectric, and checks the view's padding and the insets returned.
 */
package androidx.compose.animation

import android.app.Application
import android.view.View
import androidx.core.graphics.Insets
import androidx.core.view.WindowInsetsCompat
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The mweb article screen's insets listener (q): bars and cutout become padding, and are consumed. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WindowInsetsPaddingListenerTest {

    @Test
    fun padsViewWithSystemBarsAndCutoutAndConsumesInsets() {
        val view = View(RuntimeEnvironment.getApplication())
        // Each type sets a different side: cutout left 30, status bar top 24, navigation bar
        // bottom 48, and nothing on the right.
        val insets = WindowInsetsCompat.Builder()
            .setInsets(WindowInsetsCompat.Type.statusBars(), Insets.of(0, 24, 0, 0))
            .setInsets(WindowInsetsCompat.Type.navigationBars(), Insets.of(0, 0, 0, 48))
            .setInsets(WindowInsetsCompat.Type.displayCutout(), Insets.of(30, 0, 0, 0))
            .build()

        val result = q().onApplyWindowInsets(view, insets)

        // The padding is listed as left, top, right, bottom, so the expected values are 30, 24, 0
        // and 48.
        assertEquals(listOf(30, 24, 0, 48), listOf(view.paddingLeft, view.paddingTop, view.paddingRight, view.paddingBottom))
        // assertSame requires the very CONSUMED instance, not just insets that are equal to it.
        assertSame(WindowInsetsCompat.CONSUMED, result)
    }
}
