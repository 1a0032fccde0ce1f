package com.yahoo.mobile.client.android.abu.common.utils

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.yahoo.mobile.client.android.abu.common.CommonModule
import com.yahoo.mobile.client.android.abu.common.R
import com.yahoo.mobile.client.android.abu.common.TestNewsApp
import com.yahoo.widget.FujiSuperToast
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FujiToastUtilsTest {
    @Before
    fun setUp() {
        CommonModule.initForTest(TestNewsApp(), RuntimeEnvironment.getApplication())
    }

    @Test
    fun messageShowsInTheForegroundActivityAndGoesAfterItsDuration() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        FujiSuperToast.getInstance().attachToastsToActivity(activity, false)

        FujiToastUtils.showMessage("Saved to list", ToastType.SUCCESS_POSITIVE, durationMs = 1000)
        shadowOf(Looper.getMainLooper()).idle()

        val content = activity.findViewById<ViewGroup>(android.R.id.content)
        assertEquals("Saved to list", content.findViewById<TextView>(R.id.toast_message).text.toString())

        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1100))
        assertNull(content.findViewById<View>(R.id.toast_message))
    }
}
