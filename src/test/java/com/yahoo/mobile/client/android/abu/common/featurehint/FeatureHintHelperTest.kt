/*
 * Tests FeatureHintHelper popups in a Robolectric AppCompatActivity. showAHint builds the
 * activity, its single anchor view and a shown hint. Each test reads the newest popup from the
 * shadow application. A hint is checked to leave on a touch, at the end of its countdown, or when
 * its anchor is removed from the screen. showFeatureCue returns false while a hint shows and true
 * again once it is gone. The main looper is idled after each action because showing and dismissing
 * run through posted work.
 */
package com.yahoo.mobile.client.android.abu.common.featurehint

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class FeatureHintHelperTest {
    @Test
    fun oneHintAtATimeGoneOnTouchOrAfterItsCountdown() {
        val (_, anchor, helper) = showAHint()
        val popup = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow
        assertTrue(popup.isShowing)
        // The popup's content is a ViewGroup whose first child is the TextView holding the hint
        // text.
        assertEquals("Swipe for more", (popup.contentView as android.view.ViewGroup).getChildAt(0).let { (it as TextView).text.toString() })
        // A second hint is refused while one shows.
        assertFalse(helper.showFeatureCue(anchor, FeatureHintHelper.FeatureHintConfig("Other"), false))

        // The call takes no event at all, and it alone dismisses the popup.
        helper.dispatchTouchEvent()
        assertFalse(popup.isShowing)

        assertTrue(helper.showFeatureCue(anchor, FeatureHintHelper.FeatureHintConfig("Again", countdownMilli = 1000), false))
        // Idling lets the new popup be shown before it is fetched as the latest window.
        shadowOf(Looper.getMainLooper()).idle()
        val second = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow
        assertTrue(second.isShowing)
        // 1100 ms is 100 ms past the 1000 ms countdown, so the dismissal must have run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100))
        assertFalse(second.isShowing)
        // Gone by its countdown, it makes room for the next hint.
        assertTrue(helper.showFeatureCue(anchor, FeatureHintHelper.FeatureHintConfig("Next"), false))
    }

    @Test
    fun aHintGoesWithItsAnchorWhenTheAnchorLeavesTheScreen() {
        val (activity, anchor, helper) = showAHint()
        val popup = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow
        assertTrue(popup.isShowing)

        // The screen drops the anchor, as a list does when it recycles the row.
        activity.setContentView(View(activity))
        // Idling processes the anchor's removal from the window before the popup is checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(popup.isShowing)
        assertTrue(helper.showFeatureCue(anchor, FeatureHintHelper.FeatureHintConfig("Next"), false))
    }

    /** An activity whose one view anchors a shown "Swipe for more" hint: the activity, the anchor and the helper. */
    private fun showAHint(): Triple<AppCompatActivity, View, FeatureHintHelper> {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        // The AppCompat theme is set before setup creates the activity.
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light)
        val activity = controller.setup().get()
        val anchor = View(activity)
        activity.setContentView(anchor)
        // Idling lets the anchor attach to the window before a hint is shown on it.
        shadowOf(Looper.getMainLooper()).idle()
        val helper = FeatureHintHelper(activity)

        assertTrue(helper.showFeatureCue(anchor, FeatureHintHelper.FeatureHintConfig("Swipe for more"), false))
        shadowOf(Looper.getMainLooper()).idle()
        return Triple(activity, anchor, helper)
    }
}
