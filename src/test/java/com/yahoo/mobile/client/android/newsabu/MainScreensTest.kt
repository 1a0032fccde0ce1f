/*
 * Drives MainControlActivity through Robolectric from a launcher Intent and checks what each tab,
 * toolbar entry and sidebar entry shows or starts. The helpers work together: start sets the
 * onboarding flag and builds the activity, idle drains the main looper after each action, and
 * shownViews walks only visible views, so toolbars of hidden tabs are skipped. opened takes the
 * next Intent the app started and builds its target activity from it. Some tests replace
 * process-wide singletons that an earlier test's app created: the config manager, the account
 * store and the foreground tracker.
 */
package com.yahoo.mobile.client.android.newsabu

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.text.Spanned
import android.text.style.ClickableSpan
import android.webkit.WebView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.quatador.mobile.platform.phoenix.core.TermsAndPrivacyActivity
import com.yahoo.mobile.client.android.abuwebbrowser.AbuSimpleWebViewActivity
import org.robolectric.shadows.ShadowDialog
import server.StandInServer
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
import com.yahoo.android.yconfig.ConfigStandIn
import com.yahoo.mobile.client.android.abu.common.view.BottomFragment
import java.io.File
import com.yahoo.mobile.client.android.abu.common.CommonModule
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.quatador.mobile.platform.phoenix.core.Account
import com.quatador.mobile.platform.phoenix.core.AuthManager
import com.quatador.mobile.platform.phoenix.core.CurrentAccount
import com.yahoo.mobile.client.android.abu.common.account.AccountHelper
import com.yahoo.mobile.client.android.abu.common.account.InterMediateActivity
import com.yahoo.mobile.client.android.newsabu.notification.mbox.MboxActivity
import org.junit.Assert.assertEquals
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

    /**
     * A getter, so each access returns whatever application the runtime holds at that moment.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * The onboarding flag is written before the activity is built, because building it decides
     * whether onboarding shows.
     */
    private fun start(onboarding: Boolean = false): MainControlActivity {
        app.setShouldShowOnboarding(onboarding)
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
            .setClassName(app, MainControlActivity::class.java.name)
        return Robolectric.buildActivity(MainControlActivity::class.java, launcher).setup().get().also { idle() }
    }

    /**
     * Runs the main looper's pending tasks; every action whose effects are posted is followed by
     * this.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Setting selectedItemId goes through the navigation's selection handling, as a tap would.
     * Index 0 is news, 1 is TV and 2 is mine, as the tab test below checks.
     */
    private fun tapTab(activity: MainControlActivity, index: Int) {
        val navigation = activity.findViewById<BottomNavigationView>(R.id.main_navigation)
        navigation.selectedItemId = navigation.menu.getItem(index).itemId
        idle()
    }

    /** The toolbar of the tab now shown. */
    private fun shownToolbar(activity: Activity): Toolbar =
        shownViews(activity.window.decorView).filterIsInstance<Toolbar>().first { it.id == R.id.toolbar }

    /**
     * Depth-first and parent before children. A view that is not shown yields nothing and its
     * whole subtree is skipped, so first() picks the earliest visible match.
     */
    private fun shownViews(view: View): List<View> = if (!view.isShown) emptyList() else
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { shownViews(view.getChildAt(it)) } else emptyList()

    private fun shownTexts(activity: Activity) =
        shownViews(activity.window.decorView).filterIsInstance<TextView>().map { it.text.toString() }.filter { it.isNotBlank() }

    /** Builds the Activity the app started last, from that Intent, and shows it. */
    private inline fun <reified T : Activity> opened(from: Activity): T {
        // nextStartedActivity removes the Intent from the shadow's queue. Each call consumes one,
        // so a later call sees the next Intent or null.
        val intent = shadowOf(from).nextStartedActivity
        assertNotNull("no screen started", intent)
        // Comparing the component's class name confirms which screen the explicit Intent targets.
        assertEquals(T::class.java.name, intent.component?.className)
        // Building from the app's own Intent keeps its extras and data, as a real start would.
        return Robolectric.buildActivity(T::class.java, intent).setup().get().also { idle() }
    }

    @Test
    fun onboardingLabelsEveryPageAndEndsOnTheLastOne() {
        val activity = start(onboarding = true)
        // The cast fails if no fragment carries that tag, that is, if onboarding did not show.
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
        // Each click moves one page on. With 3 pages the labels read next, next, finish, and the
        // finishing click ends onboarding.
        for (page in 0 until pages) {
            assertEquals(page, pager.currentItem)
            val label = if (page == pages - 1) R.string.onboarding_action_finish else R.string.onboarding_action_next
            assertEquals(app.getString(label), action.text.toString())
            action.performClick()
            idle()
        }
        // Once onboarding ends, its overlay container is gone and the bottom navigation is
        // visible.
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

    @Test
    fun theChosenTabStaysWhenTheScreenIsRecreated() {
        app.setShouldShowOnboarding(false)
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
            .setClassName(app, MainControlActivity::class.java.name)
        // The controller is kept, because recreate needs it.
        val controller = Robolectric.buildActivity(MainControlActivity::class.java, launcher).setup()
        idle()
        tapTab(controller.get(), 2)
        // The item id is taken before recreation, so it can be compared with the restored
        // selection.
        val myTabId = controller.get().findViewById<BottomNavigationView>(R.id.main_navigation).menu.getItem(2).itemId

        // A rotation: the activity is rebuilt from its saved state.
        controller.recreate()
        idle()
        val activity = controller.get()
        assertEquals(myTabId, activity.findViewById<BottomNavigationView>(R.id.main_navigation).selectedItemId)
        assertEquals(app.getString(R.string.btm_nav_mine), shownToolbar(activity).title.toString())
    }

    @Test
    fun sidebarEntriesOpenTheirScreens() {
        val activity = start()
        val sidebar = activity.window.decorView.findViewById<NavigationView>(R.id.sidebar_nv_view)
        fun tap(item: Int) {
            // performIdentifierAction runs the item's selection handling without opening the
            // drawer.
            sidebar.menu.performIdentifierAction(item, 0)
            idle()
        }

        tap(R.id.menu_item_section_settings)
        // Each opened call consumes the Intent that the last tap started from the main activity.
        val settings = opened<MySettingActivity>(activity)
        assertEquals(app.getString(R.string.settings_app_menu_setting), shownToolbar(settings).title.toString())

        tap(R.id.menu_item_section_user_tab_order)
        val tabOrder = opened<TabPreferenceActivity>(activity)
        assertTrue(shownTexts(tabOrder).isNotEmpty())

        tap(R.id.menu_item_section_contact_us)
        val contact = opened<ContactInfoActivity>(activity)
        assertEquals(app.getString(R.string.sidebar_contact_us), shownToolbar(contact).title.toString())
        // The app's address, which a tap mails to.
        val address = shownViews(contact.window.decorView).filterIsInstance<TextView>()
            .single { it.text.toString() == app.getString(R.string.feedback_mail) }
        (address.text as Spanned).getSpans(0, address.text.length, ClickableSpan::class.java).single().onClick(address)
        // The span starts its mail Intent from the contact screen, not from the main activity.
        assertEquals("mailto:" + app.getString(R.string.feedback_mail), shadowOf(contact).nextStartedActivity.dataString)

        // The config's allow list does not name the search site: the mini browser hands the search page on to the browser.
        tap(R.id.menu_item_section_search)
        val search = opened<MiniBrowserActivity>(activity)
        val page = shadowOf(search).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, page.action)
        // Only the start of the page's address is checked, so the query after it may vary.
        assertTrue(page.dataString!!.startsWith("https://tw.search.yahoo.com/"))

        tap(R.id.menu_item_section_send_feedback)
        val feedback = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, feedback.action)
        // A chooser carries the Intent it offers in EXTRA_INTENT; this getParcelableExtra overload
        // takes the expected class.
        val mail = feedback.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        // The data is the bare mailto scheme; the recipient travels separately in EXTRA_EMAIL.
        assertEquals("mailto:", mail.dataString)
        assertEquals(app.getString(R.string.feedback_mail), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.single())

        tap(R.id.menu_item_section_share_this_app)
        val share = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, share.action)
        val text = share.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, text.action)
        // The shared text has to begin with an https link.
        assertTrue(text.getStringExtra(Intent.EXTRA_TEXT)!!.startsWith("https://"))
    }

    @Test
    fun sidebarFooterOpensTheTermsPrivacyAndCreditsPages() = StandInServer.start().use {
        val activity = start()
        val sidebar = activity.window.decorView.findViewById<NavigationView>(R.id.sidebar_nv_view)
        fun footer(entry: Int) {
            // The footer entry opens an AlertDialog list; this test reads positions 0, 1 and 2 as
            // terms, privacy and credits.
            sidebar.menu.performIdentifierAction(R.id.menu_item_section_footer, 0)
            idle()
            (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, entry, entry.toLong())
            idle()
        }
        // The row that offers them shows its label.
        val row = sidebar.menu.findItem(R.id.menu_item_section_footer).actionView!!
        assertEquals(app.getString(R.string.sidebar_terms_and_privacy), row.findViewById<TextView>(R.id.terms_and_privacy).text.toString())
        // Terms and privacy: the sign-in service names their pages, and the screen opens them in the browser.
        fun page(screen: Activity): String? {
            var page: Intent? = null
            val deadline = System.currentTimeMillis() + 30_000
            while (page == null && System.currentTimeMillis() < deadline) {
                idle()
                page = shadowOf(screen).nextStartedActivity
                Thread.sleep(20)
            }
            return page?.dataString
        }
        footer(0)
        // The expected address is the terms page that the server's data names.
        assertEquals("http://localhost:8096/terms", page(opened<TermsAndPrivacyActivity>(activity)))
        footer(1)
        assertEquals("http://localhost:8096/privacy", page(opened<TermsAndPrivacyActivity>(activity)))

        // Credits: the app's own page, from its assets.
        footer(2)
        val credits = opened<AbuSimpleWebViewActivity>(activity)
        assertEquals(app.getString(R.string.sidebar_credits), credits.getToolbarTitle())
        val page = shownViews(credits.window.decorView).filterIsInstance<WebView>().single()
        // Loading the asset adds a region query parameter, TW here, to the page address.
        assertEquals("file:///android_asset/credits.html?region=TW", shadowOf(page).lastLoadedUrl)
        // The asset file itself exists and holds the credits heading.
        assertTrue(credits.assets.open("credits.html").reader().readText().contains("<h1>Credits</h1>"))
    }

    @Test
    fun newsToolbarMenuOffersTheSuperAppPopupOnceThenTheSidebar() {
        val activity = start()
        val toolbar = shownToolbar(activity)
        // The navigation button is found as the toolbar's first ImageButton child.
        fun tapMenu() {
            (0 until toolbar.childCount).map { toolbar.getChildAt(it) }
                .first { it is android.widget.ImageButton }
                .performClick()
            idle()
        }
        tapMenu()
        // The first menu tap opens the popup instead of the sidebar.
        val popup = opened<SuperAppPopupDialogActivity>(activity)
        assertEquals(app.getString(R.string.superapp_popup_positive_button),
            popup.findViewById<TextView>(R.id.positive_button).text.toString())
        popup.findViewById<View>(R.id.close_icon).performClick()
        idle()
        // The close icon finishes the popup.
        assertTrue(popup.isFinishing)

        tapMenu()
        // The popup's own Intent was already consumed by opened, so null here means the second tap
        // started nothing new.
        assertEquals(null, shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun migrationSurveyPanelShowsOnceItsConfigIsOnAndItsButtonOpensTheSurvey() {
        // The config manager is the process's: made by the first test's app, or by a test that made one of its own.
        // As in a fresh process, this test's app makes it, and it fetches the survey turned on in the stand-in's data.
        val instance = ConfigManager::class.java.getDeclaredField("instance").apply { isAccessible = true }
        // The current instance is saved, so the finally block can put it back for later tests.
        val before = instance.get(null)
        // With the field nulled, ConfigStandIn.setUp makes a new manager from this test's app.
        instance.set(null, null)
        // A temporary copy, named with nanoTime so repeated runs do not collide, keeps the shared
        // data untouched.
        val data = File(System.getProperty("java.io.tmpdir"), "survey-" + System.nanoTime())
        // The data root comes from the standin.data property, with the repository's path as the
        // fallback.
        File(System.getProperty("standin.data", "stubs/server/data")).copyRecursively(data)
        val config = File(data, "config/production.json")
        // The pattern stops at the first closing brace, so it replaces the whole survey entry only
        // while that entry has no nested object. The replacement turns the survey on and sets its
        // number and link.
        config.writeText(config.readText().replace(Regex("\"NewsMigrationSurvey\": \\{[^}]*}"),
            "\"NewsMigrationSurvey\": {\"isEnable\": true, \"SurveyNumber\": 7, \"SurveyLink\": \"https://survey.example/7\"}"))
        // The server serves the edited copy instead of the shared data.
        val server = StandInServer.start(data)
        try {
            ConfigStandIn.setUp(app)
            val activity = start()
            // single() fails unless exactly one bottom panel is shown.
            val panel = activity.supportFragmentManager.fragments.filterIsInstance<BottomFragment>().single().requireView()
            assertEquals(app.getString(R.string.migration_survey_title), panel.findViewById<TextView>(R.id.tvTitle).text.toString())
            assertEquals(app.getString(R.string.migration_survey_description), panel.findViewById<TextView>(R.id.tvDescription).text.toString())
            val ok = panel.findViewById<TextView>(R.id.tvOk)
            assertEquals(app.getString(R.string.migration_survey_ok), ok.text.toString())
            ok.performClick()
            idle()
            assertEquals("https://survey.example/7", shadowOf(activity).nextStartedActivity.dataString)
            assertTrue(activity.supportFragmentManager.fragments.none { it is BottomFragment })

            // Answered once, the survey is not offered again.
            val again = start()
            assertTrue(again.supportFragmentManager.fragments.none { it is BottomFragment })
        } finally {
            // The manager is restored before the server closes and the copy is deleted, even if an
            // assertion failed.
            instance.set(null, before)
            server.close()
            data.deleteRecursively()
        }
    }

    @Test
    fun bellAsksToSignInThenOpensTheMessageBox() {
        // The process's foreground tracker and account store were made at its first start (an earlier test's app).
        app.registerActivityLifecycleCallbacks(CommonModule.currentForegroundActivityRef)
        val process = CommonModule.application
        // A new user: no account is current (an earlier test's sign-in stays in the process's account helper).
        AccountHelper.getInstance().processUnCurrent()
        // Points AuthManager back at the helper's account store, so the account added below lands
        // where the app looks.
        useTheProcessAccountStore()
        val activity = start()
        val bell = shownViews(activity.window.decorView).first { it.id == R.id.toolbar_mbox_entry }
        bell.performClick()
        idle()
        // Without a current account, the bell routes through InterMediateActivity to ask for a
        // sign-in.
        assertEquals(InterMediateActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)

        // Signed in (an account on the device, made current, as the sign-in screen leaves it), the bell opens the box.
        val store = AuthManager.getInstance(process).accountManager
        val account = android.accounts.Account("alice", AuthManager.ACCOUNT_TYPE)
        store.addAccountExplicitly(account, null, null)
        store.setUserData(account, Account.KEY_ACTIVE, "true")
        // The expiry is given in seconds: the present second plus 86,400, one day ahead.
        store.setUserData(account, Account.KEY_EXPIRY, (System.currentTimeMillis() / 1000 + 86_400).toString())
        CurrentAccount.set(process, "alice")
        // The broadcast tells the app that a sign-in happened, so it picks up the new current
        // account before the next tap.
        LocalBroadcastManager.getInstance(app).sendBroadcast(Intent("action_account_sign_in"))
        idle()
        bell.performClick()
        idle()
        // Signed in, the same bell now starts the message box activity.
        val mbox = opened<MboxActivity>(activity)
        assertEquals(app.getString(R.string.app_message_center), shownToolbar(mbox).title.toString())
    }
}
