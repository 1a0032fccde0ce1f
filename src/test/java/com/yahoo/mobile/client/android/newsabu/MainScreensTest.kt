package com.yahoo.mobile.client.android.newsabu

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.FragmentActivity
import androidx.viewpager.widget.ViewPager
import com.google.android.material.navigation.NavigationView
import com.yahoo.mobile.client.android.abuwebbrowser.MiniBrowserActivity
import com.yahoo.mobile.client.android.newsabu.activity.ContactInfoActivity
import com.yahoo.mobile.client.android.newsabu.activity.MainControlActivity
import com.yahoo.mobile.client.android.newsabu.onboarding.OnboardingFragment
import com.yahoo.mobile.client.android.newsabu.onboarding.setShouldShowOnboarding
import com.yahoo.mobile.client.android.newsabu.popup.SuperAppPopupDialogActivity
import com.yahoo.mobile.client.android.newsabu.settings.MySettingActivity
import com.yahoo.mobile.client.android.newsabu.tabpreference.TabPreferenceActivity
import com.yahoo.mobile.client.android.newsabu.view.BottomNavigationView
import com.yahoo.android.yconfig.ConfigManager
import com.yahoo.android.yconfig.ConfigManagerError
import com.yahoo.android.yconfig.ConfigManagerForceFetchListener
import com.yahoo.android.yconfig.Environment
import com.yahoo.mobile.client.android.abu.common.view.BottomFragment
import java.io.File
import android.accounts.AccountManager
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.quatador.mobile.platform.phoenix.core.Account
import com.quatador.mobile.platform.phoenix.core.AuthManager
import com.quatador.mobile.platform.phoenix.core.CurrentAccount
import com.yahoo.mobile.client.android.abu.common.account.InterMediateActivity
import com.yahoo.mobile.client.android.newsabu.notification.mbox.MboxActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The screens a user reaches from the program's start (MainControlActivity): the first screens, the bottom tabs,
 * the toolbar's entries and the sidebar's. Each opened screen is built from the Intent the app itself started.
 */
@RunWith(RobolectricTestRunner::class)
class MainScreensTest {

    private val app get() = RuntimeEnvironment.getApplication()

    private fun start(onboarding: Boolean = false): MainControlActivity {
        app.setShouldShowOnboarding(onboarding)
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
            .setClassName(app, MainControlActivity::class.java.name)
        return Robolectric.buildActivity(MainControlActivity::class.java, launcher).setup().get().also { idle() }
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun tapTab(activity: MainControlActivity, index: Int) {
        val navigation = activity.findViewById<BottomNavigationView>(R.id.main_navigation)
        navigation.selectedItemId = navigation.menu.getItem(index).itemId
        idle()
    }

    /** The toolbar of the tab now shown. */
    private fun shownToolbar(activity: Activity): Toolbar =
        shownViews(activity.window.decorView).filterIsInstance<Toolbar>().first { it.id == R.id.toolbar }

    private fun shownViews(view: View): List<View> = if (!view.isShown) emptyList() else
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { shownViews(view.getChildAt(it)) } else emptyList()

    /** Builds the Activity the app started last, from that Intent, and shows it. */
    private inline fun <reified T : Activity> opened(from: Activity): T {
        val intent = shadowOf(from).nextStartedActivity
        assertNotNull("no screen started", intent)
        assertEquals(T::class.java.name, intent.component?.className)
        return Robolectric.buildActivity(T::class.java, intent).setup().get().also { idle() }
    }

    @Test
    fun onboardingLabelsEveryPageAndEndsOnTheLastOne() {
        val activity = start(onboarding = true)
        val onboarding = activity.supportFragmentManager.findFragmentByTag("OnboardingFragment") as OnboardingFragment
        val view = onboarding.requireView()
        val pager = view.findViewById<ViewPager>(R.id.onboarding_viewpager)
        val pages = pager.adapter!!.count
        assertTrue(pages > 1)
        assertEquals(app.getString(R.string.onboarding_skip), view.findViewById<TextView>(R.id.onboarding_skip).text.toString())
        // Every page is kept (offscreen limit), each with its title and description.
        val pageViews = onboarding.childFragmentManager.fragments.map { it.requireView() }
        assertEquals(pages, pageViews.size)
        for (page in pageViews) {
            assertTrue(page.findViewById<TextView>(R.id.title).text.isNotBlank())
            assertTrue(page.findViewById<TextView>(R.id.description).text.isNotBlank())
        }
        val action = view.findViewById<TextView>(R.id.onboarding_action_button)
        for (page in 0 until pages) {
            assertEquals(page, pager.currentItem)
            val label = if (page == pages - 1) R.string.onboarding_action_finish else R.string.onboarding_action_next
            assertEquals(app.getString(label), action.text.toString())
            action.performClick()
            idle()
        }
        assertEquals(View.GONE, activity.findViewById<View>(R.id.attached_container).visibility)
        assertTrue(activity.findViewById<View>(R.id.main_navigation).isShown)
    }

    @Test
    fun tvAndMyTabsOpenUnderTheirToolbars() {
        val activity = start()
        tapTab(activity, 1)
        assertEquals(app.getString(R.string.btm_nav_tv), shownToolbar(activity).title.toString())
        tapTab(activity, 2)
        assertEquals(app.getString(R.string.btm_nav_mine), shownToolbar(activity).title.toString())
        tapTab(activity, 0)
        assertEquals(app.getString(R.string.btm_nav_news), shownToolbar(activity).title.toString())
    }

}
